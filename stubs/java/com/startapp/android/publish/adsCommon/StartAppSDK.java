package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for the StartApp SDK's entry point; not an ad network. The StartAppAd stand-in answers
 * on the main looper: displayed then hidden, or not displayed while noFill is set.
 */
public class StartAppSDK {

    /** Set only by tests: every StartApp ad answers not displayed. */
    public static boolean noFill = false;
    public static String appId;

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
    }
}
