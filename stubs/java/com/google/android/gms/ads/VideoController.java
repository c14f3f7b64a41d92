package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's video controller of a native ad (see MobileAds): the ads here carry no
 * video.
 */
public class VideoController {
}
