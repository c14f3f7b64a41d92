package unnamed;

/**
 * Stand-in for AdMob's ad listener (see g70): K failed to load (error code), Q loaded, S opened,
 * F closed.
 */
public class u60 {

    public void K(int errorCode) {
    }

    public void Q() {
    }

    public void S() {
    }

    public void F() {
    }
}
