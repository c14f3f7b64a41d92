package com.facebook.ads;

/**
 * Stand-in for Audience Network's load configs and their builders (see AudienceNetworkAds):
 * carries the listener that a load answers.
 */
public class AdLoadConfig<L extends AdListener> {

    L listener;

    public AdLoadConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public AdLoadConfig<L> build() {
        return this;
    }
}
