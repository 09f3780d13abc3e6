package com.zalnodex.cutcut.piccutout.editor;

import android.app.Activity;
import android.view.View;

import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * Hides the screen's ad container when no banner or native ad came, so it takes no room.
 */
class AdContainerListener implements StartAppAd.AdEventListener {
    final Activity activity;

    AdContainerListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailedToReceiveAd() {
        // Every screen using this listener needs a view with the id adView.
        activity.findViewById(R.id.adView).setVisibility(View.GONE);
    }
}
