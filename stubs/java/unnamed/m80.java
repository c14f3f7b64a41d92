package unnamed;

/**
 * Stand-in for AdMob's initialisation listener (see g70).
 */
public interface m80 {

    void a(l80 status);
}
