package unnamed;

import android.view.animation.Interpolator;

/**
 * Swings around 1 and settles there: amplitude sets how fast the swings die down, frequency how
 * many there are.
 */
public class OscillatingInterpolator implements Interpolator {

    private final double amplitude;
    private final double frequency;

    public OscillatingInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
