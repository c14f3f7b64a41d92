package unnamed;

/**
 * Stand-in for AdMob's initialisation status (see g70).
 */
public class l80 {
}
