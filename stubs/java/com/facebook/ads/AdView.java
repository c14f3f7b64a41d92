/*
 * Posts onAdLoaded, or NO_FILL while AudienceNetworkAds.noFill is set; fetches and shows nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for Audience Network's banner view (see AudienceNetworkAds).
 */
public class AdView extends FrameLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdLoadConfig<AdListener> buildLoadAdConfig() {
        return new AdLoadConfig<>();
    }

    public void loadAd(final AdLoadConfig<AdListener> config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AudienceNetworkAds.noFill) {
                    config.listener.onError(AdView.this, AdError.NO_FILL);
                } else {
                    config.listener.onAdLoaded(AdView.this);
                }
            }
        });
    }
}
