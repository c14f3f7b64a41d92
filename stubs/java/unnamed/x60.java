package unnamed;

/**
 * Stand-in for AdMob's ad request and its builder (d builds); see g70.
 */
public class x60 {

    public static class a {

        public x60 d() {
            return new x60();
        }
    }
}
