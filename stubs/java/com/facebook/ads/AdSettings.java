package com.facebook.ads;

/**
 * Stand-in for Audience Network's settings (see AudienceNetworkAds): no requests are made, so a
 * test device changes nothing.
 */
public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
