package unnamed;

/**
 * Stand-in for AdMob's native ad options and their builder (h sets the video options, a builds);
 * see g70.
 */
public class v70 {

    public final m70 videoOptions;

    private v70(m70 videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class a {

        private m70 videoOptions;

        public a h(m70 videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public v70 a() {
            return new v70(videoOptions);
        }
    }
}
