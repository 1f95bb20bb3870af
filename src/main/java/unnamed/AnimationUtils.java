/*
 * Shared interpolators plus a linear interpolation helper; CollapsingTextHelper uses lerp to blend
 * its expanded and collapsed values.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class AnimationUtils {

    public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();

    static {
        new DecelerateInterpolator();
    }


    /**
     * Linear interpolation between {@code startValue} and {@code endValue} by {@code fraction}.
     */
    public static float lerp(float startValue, float endValue, float fraction) {
        // Fractions outside 0 to 1 extrapolate: lerp(10, 20, 0.25) gives 12.5, and lerp(10, 20,
        // 1.5) gives 25.
        float r = startValue + (fraction * (endValue - startValue));
        return r;
    }
}
