package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the AdMob SDK's entry point (its initialisation); not an ad network. The AdMob
 * stand-ins (AdView, InterstitialAd, AdLoader, AppOpenAd) answer on the main looper: with an ad,
 * or with no-fill (error 3) while noFill is set.
 */
public class MobileAds {

    /** Set only by tests: every AdMob load answers no-fill. */
    public static boolean noFill = false;
    public static boolean initialized = false;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        initialized = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }

    public static void initialize(Context context, String appId) {
        initialized = true;
    }
}
