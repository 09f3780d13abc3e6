package com.zalnodex.cutcut.piccutout.editor.Ads.adsconfig;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * The screens' one door to the ad SDK: banners for their ad containers, a native ad, and the
 * interstitial. The counters pace how often the screens try the interstitial.
 */
public class AdManager {
    public static int adCounter = 0;
    public static int interstitialCounter = 0;

    /**
     * The listener may be null, as the one-argument overloads pass it.
     */
    public static View createBanner(Activity activity, StartAppAd.AdEventListener listener) {
        return new StartAppAd.Banner(activity, listener);
    }

    public static View createBanner(Activity activity) {
        return createBanner(activity, null);
    }

    /**
     * Same as createBanner(activity): a banner with no listener.
     */
    public static View createDefaultBanner(Activity activity) {
        return createBanner(activity, null);
    }

    public static void loadNativeAd(Activity activity, RelativeLayout container, StartAppAd.AdEventListener listener) {
        // A new StartAppAd each call; the listener hears whether the ad loaded.
        new StartAppAd(activity).loadAd(listener);
    }

    public static void showInterstitial(StartAppAd.AdDisplayListener listener) {
        // Passes a null activity and automatic mode to the three-argument form.
        showInterstitial(null, StartAppAd.AdMode.AUTOMATIC, listener);
    }

    public static void showInterstitial(Activity activity, StartAppAd.AdMode mode, StartAppAd.AdDisplayListener listener) {
        // A new StartAppAd each call, so no state carries over between calls here.
        new StartAppAd(activity).showAd(mode, listener);
    }
}
