package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AdMob's interstitial (see g70): f sets the unit id, c loads, d sets the listener,
 * b tells whether an ad is loaded, i shows it (opened, then closed as if the user closed it).
 */
public class d70 {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private u60 listener = new u60();
    private boolean loaded;

    public d70(Context context) {
    }

    public void f(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void d(u60 listener) {
        this.listener = listener;
    }

    public void c(x60 request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (g70.noFill) {
                    listener.K(3);
                } else {
                    loaded = true;
                    listener.Q();
                }
            }
        });
    }

    public boolean b() {
        return loaded;
    }

    public void i() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.S();
                listener.F();
            }
        });
    }
}
