package com.facebook.ads;

/**
 * Stand-in for Audience Network's ad (see AudienceNetworkAds).
 */
public interface Ad {
}
