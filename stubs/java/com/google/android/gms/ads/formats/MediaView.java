package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.a80;

/**
 * Stand-in for AdMob's native media view (see unnamed.g70): shows the ad's media image, if any.
 */
public class MediaView extends ImageView {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(a80.b mediaContent) {
        setImageDrawable(mediaContent == null ? null : mediaContent.a());
    }
}
