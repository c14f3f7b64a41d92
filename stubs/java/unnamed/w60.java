package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AdMob's native ad loader (see g70) and its builder: e sets the native listener,
 * g the options, f the ad listener, a builds; the loader's a loads one native ad.
 */
public class w60 {

    private final String adUnitId;
    private final a80.a nativeListener;
    private final u60 listener;

    private w60(a builder) {
        adUnitId = builder.adUnitId;
        nativeListener = builder.nativeListener;
        listener = builder.listener;
    }

    public void a(x60 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (g70.noFill) {
                    listener.K(3);
                } else {
                    nativeListener.y(new a80(adUnitId));
                }
            }
        });
    }

    public static class a {

        private final String adUnitId;
        private a80.a nativeListener;
        private u60 listener = new u60();

        public a(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public a e(a80.a nativeListener) {
            this.nativeListener = nativeListener;
            return this;
        }

        public a g(v70 options) {
            return this;
        }

        public a f(u60 listener) {
            this.listener = listener;
            return this;
        }

        public w60 a() {
            return new w60(this);
        }
    }
}
