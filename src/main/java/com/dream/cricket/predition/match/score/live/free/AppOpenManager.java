/*
 * Loads one Google Mobile Ads app-open ad for a single activity and shows it later. loadAd reads
 * the unit id from the package-named private preferences and keeps the ad it gets, and showAd
 * hands that kept ad to the screen. Both report through AppOpenCallback, so a caller goes on from
 * onFinished or onError alike. The appOpenAd field is the only state the two methods share.
 */
package com.dream.cricket.predition.match.score.live.free;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads and shows the app-open ad whose unit id AdManager stores under "AppOpenID".
 */
public class AppOpenManager {

    public interface AppOpenCallback {
        void onFinished();

        void onError(String error);
    }

    private final Activity activity;
    private AppOpenAd appOpenAd;

    public AppOpenManager(Activity activity) {
        this.activity = activity;
    }

    public void loadAd(final AppOpenCallback callback) {
        String unitId = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .getString("AppOpenID", "");
        AppOpenAd.load(activity, unitId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Replaces any ad kept from an earlier load; onFinished here only means the ad is
                // ready, not that it was seen.
                appOpenAd = ad;
                callback.onFinished();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                callback.onError("app open ad failed to load: " + errorCode);
            }
        });
    }

    /**
     * An ad is shown once: onFinished when it is closed, onError when none is loaded or it can't
     * be shown.
     */
    public void showAd(final AppOpenCallback callback) {
        if (appOpenAd == null) {
            callback.onError("no app open ad loaded");
            return;
        }
        AppOpenAd ad = appOpenAd;
        // Cleared before showing, so a second showAd call reports an error rather than reusing the
        // same ad.
        appOpenAd = null;
        ad.show(activity, new AppOpenAd.FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                callback.onFinished();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(String error) {
                callback.onError(error);
            }
        });
    }
}
