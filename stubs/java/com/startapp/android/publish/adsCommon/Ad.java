package com.startapp.android.publish.adsCommon;

/**
 * Stand-in for StartApp's ad (see StartAppSDK).
 */
public class Ad {
}
