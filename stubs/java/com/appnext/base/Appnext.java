package com.appnext.base;

import android.content.Context;

/**
 * Stand-in for the AppNext SDK's entry point; not an ad network. The AppNext interstitial
 * stand-in answers on the main looper: with an ad, or with an error while noFill is set.
 */
public class Appnext {

    /** Set only by tests: every AppNext load answers an error. */
    public static boolean noFill = false;
    public static boolean initialized = false;

    public static void init(Context context) {
        initialized = true;
    }
}
