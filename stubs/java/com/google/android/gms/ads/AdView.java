package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import unnamed.g70;
import unnamed.u60;
import unnamed.x60;
import unnamed.y60;

/**
 * Stand-in for AdMob's banner view (see unnamed.g70): b loads, and the listener hears Q (loaded)
 * or K (no-fill) on the main looper.
 */
public class AdView extends FrameLayout {

    private u60 listener = new u60();
    private y60 adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(y60 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(u60 listener) {
        this.listener = listener;
    }

    public void b(x60 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (g70.noFill) {
                    listener.K(3);
                } else {
                    listener.Q();
                }
            }
        });
    }
}
