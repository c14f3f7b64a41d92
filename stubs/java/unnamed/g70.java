package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AdMob SDK's entry point (its initialisation), under the obfuscated name that
 * AdManager calls; not an ad network. The AdMob stand-ins (AdView, d70, w60, AppOpenAd) answer on
 * the main looper: with an ad, or with no-fill (error 3) while noFill is set.
 */
public class g70 {

    /** Set only by tests: every AdMob load answers no-fill. */
    public static boolean noFill = false;
    public static boolean initialized = false;

    public static void a(Context context, final m80 listener) {
        initialized = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new l80());
            }
        });
    }

    public static void b(Context context, String appId) {
        initialized = true;
    }
}
