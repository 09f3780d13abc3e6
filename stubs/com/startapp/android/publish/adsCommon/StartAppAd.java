// Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: it has no ads to give,
// so a banner stays empty and a load or an interstitial tells its listener that no ad came.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.view.View;

public class StartAppAd {

    public enum AdMode {
        AUTOMATIC
    }

    /** Hears how loading a banner or a native ad ended. */
    public interface AdEventListener {
        void onFailedToReceiveAd();
    }

    /** Hears how showing an interstitial ended. */
    public interface AdDisplayListener {
        void adHidden();

        void adNotDisplayed();
    }

    public StartAppAd(Context context) {
    }

    /**
     * Fails before returning; a real load answers later, not within the call.
     */
    public void loadAd(AdEventListener listener) {
        if (listener != null) {
            listener.onFailedToReceiveAd();
        }
    }

    public void showAd(AdMode mode, AdDisplayListener listener) {
        if (listener != null) {
            listener.adNotDisplayed();
        }
    }

    /** An empty banner view. */
    public static class Banner extends View {
        public Banner(Context context, AdEventListener listener) {
            super(context);
            if (listener != null) {
                listener.onFailedToReceiveAd();
            }
        }
    }
}
