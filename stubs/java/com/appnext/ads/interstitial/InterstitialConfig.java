package com.appnext.ads.interstitial;

/**
 * Stand-in for AppNext's interstitial settings (see com.appnext.base.Appnext).
 */
public class InterstitialConfig {

    public Boolean backButtonCanClose;
    public String creativeType;
    public String orientation;
}
