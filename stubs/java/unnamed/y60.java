package unnamed;

/**
 * Stand-in for AdMob's ad sizes (see g70): g is the 320x50 banner.
 */
public class y60 {

    public static final y60 g = new y60(320, 50);

    public final int width;
    public final int height;

    public y60(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
