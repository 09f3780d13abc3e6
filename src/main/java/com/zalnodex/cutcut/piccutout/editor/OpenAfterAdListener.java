package com.zalnodex.cutcut.piccutout.editor;

import android.app.Activity;
import android.content.Intent;

import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * Opens the next screen once the interstitial is closed or was not displayed, so the ad never
 * keeps the user from it.
 */
class OpenAfterAdListener implements StartAppAd.AdDisplayListener {
    final Activity activity;
    final Class<?> next;

    OpenAfterAdListener(Activity activity, Class<?> next) {
        this.activity = activity;
        this.next = next;
    }

    @Override
    public void adHidden() {
        // This screen stays open beneath the next one.
        activity.startActivity(new Intent(activity, next));
    }

    @Override
    public void adNotDisplayed() {
        // Same as adHidden, so a failed ad still moves on.
        activity.startActivity(new Intent(activity, next));
    }
}
