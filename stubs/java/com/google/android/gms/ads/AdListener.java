package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad listener (see MobileAds).
 */
public class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
