package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * Stand-in for AdMob's app-open ad (see MobileAds): load answers on the main looper with an ad,
 * or no-fill (error 3) while MobileAds.noFill is set or the unit id is empty; show answers as if the
 * user closed the ad.
 */
public class AppOpenAd {

    public abstract static class AppOpenAdLoadCallback {
        public abstract void onAdLoaded(AppOpenAd ad);

        public abstract void onAdFailedToLoad(int errorCode);
    }

    public abstract static class FullScreenContentCallback {
        public abstract void onAdDismissedFullScreenContent();

        public abstract void onAdFailedToShowFullScreenContent(String error);
    }

    public static void load(Context context, final String adUnitId, AdRequest request, final AppOpenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (MobileAds.noFill || adUnitId.isEmpty()) {
                    callback.onAdFailedToLoad(3);
                } else {
                    callback.onAdLoaded(new AppOpenAd());
                }
            }
        });
    }

    public void show(Activity activity, final FullScreenContentCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
