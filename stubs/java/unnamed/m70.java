package unnamed;

/**
 * Stand-in for AdMob's video options and their builder (b sets start-muted, a builds); see g70.
 */
public class m70 {

    public final boolean startMuted;

    private m70(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class a {

        private boolean startMuted = true;

        public a b(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public m70 a() {
            return new m70(startMuted);
        }
    }
}
