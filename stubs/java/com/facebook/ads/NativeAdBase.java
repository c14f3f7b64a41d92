/*
 * Loading makes no request: the noFill flag alone picks the answer, and the constructor ignores
 * its context.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for what Audience Network's native and native banner ads share (see
 * AudienceNetworkAds). It carries no invented content: the advertiser name is the placement id,
 * the other texts are absent and there is no call to action. Registered views report clicks.
 */
public abstract class NativeAdBase implements Ad {

    final Handler handler = new Handler(Looper.getMainLooper());
    final String placementId;
    NativeAdListener listener;
    private boolean loaded;
    private List<View> registeredViews = new ArrayList<>();

    NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public AdLoadConfig<NativeAdListener> buildLoadAdConfig() {
        return new AdLoadConfig<>();
    }

    public void loadAd(AdLoadConfig<NativeAdListener> config) {
        listener = config.listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (AudienceNetworkAds.noFill) {
                    listener.onError(NativeAdBase.this, AdError.NO_FILL);
                } else {
                    loaded = true;
                    listener.onAdLoaded(NativeAdBase.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void destroy() {
        unregisterView();
        loaded = false;
    }

    public String getAdvertiserName() {
        return placementId;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    /**
     * A click only calls onAdClicked; the real SDK also opens the ad's destination.
     */
    void registerClicks(List<View> clickableViews) {
        unregisterView();
        registeredViews = new ArrayList<>(clickableViews);
        for (View view : registeredViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(NativeAdBase.this);
                }
            });
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }
}
