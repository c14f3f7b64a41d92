package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for AdMob's media content of a native ad (see MobileAds).
 */
public interface MediaContent {

    Drawable getMainImage();
}
