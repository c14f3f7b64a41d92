package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for AdMob's unified native ad (see g70). It carries no invented content: the headline
 * (d) is its unit id, and the optional assets (body b, call to action c, icon e, media g, rating
 * i, advertiser a) are absent, so the caller hides their views.
 */
public class a80 {

    /** The loaded-ad listener. */
    public interface a {
        void y(a80 nativeAd);
    }

    /** An image asset; a gives its drawable. */
    public abstract static class b {
        public abstract Drawable a();
    }

    private final String headline;

    public a80(String headline) {
        this.headline = headline;
    }

    public String d() {
        return headline;
    }

    public String b() {
        return null;
    }

    public String c() {
        return null;
    }

    public b e() {
        return null;
    }

    public b g() {
        return null;
    }

    public Double i() {
        return null;
    }

    public String a() {
        return null;
    }

    /** Records the impression: there is nothing to record in this stand-in. */
    public void k() {
    }
}
