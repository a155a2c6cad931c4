package interpolator;

import android.view.animation.Interpolator;

/**
 * A damped spring: overshoots and settles at 1. amplitude sets how fast the swing dies out,
 * frequency how many swings there are.
 */
public class SpringInterpolator implements Interpolator {

    private final double amplitude;
    private final double frequency;

    public SpringInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
