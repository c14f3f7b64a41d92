package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK's entry point; not an ad network. The Audience Network
 * stand-ins (AdView, InterstitialAd, NativeAd, NativeBannerAd) answer on the main looper: with an
 * ad, or with AdError.NO_FILL while noFill is set.
 */
public class AudienceNetworkAds {

    /** Set only by tests: every Audience Network load answers no-fill. */
    public static boolean noFill = false;
    public static boolean initialized = false;

    public static void initialize(Context context) {
        initialized = true;
    }
}
