/*
 * Implements ValueAnimatorCompat.Impl by forwarding each call to a single framework ValueAnimator,
 * so timing, interpolation and listener dispatch all come from the platform.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import com.selvetor.android.fawryplugin.views.cutomviews.ValueAnimatorCompat;

/**
 * Implementation which proxies to the framework's {@link ValueAnimator} functionality
 */
public class PlatformValueAnimator extends ValueAnimatorCompat.Impl {
    public final ValueAnimator mValueAnimator = new ValueAnimator();

    @Override
    public void setInterpolator(Interpolator interpolator) {
        mValueAnimator.setInterpolator(interpolator);
    }

    @Override
    public float getAnimatedValue() {
        // Unboxes the animated value, which is a Float only after setFloatValues has supplied the
        // range.
        return (float) mValueAnimator.getAnimatedValue();
    }

    @Override
    public float getAnimatedFraction() {
        return mValueAnimator.getAnimatedFraction();
    }

    @Override
    public boolean isRunning() {
        return mValueAnimator.isRunning();
    }

    @Override
    public void start() {
        mValueAnimator.start();
    }

    @Override
    public void addUpdateListener(final AnimatorUpdateListenerProxy listener) {
        // Each call wraps the proxy in a new framework listener and adds it, so repeated calls
        // accumulate listeners, unlike HandlerValueAnimator, which keeps only one.
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                listener.onAnimationUpdate();
            }
        });
    }

    @Override
    public void setFloatValues(float fraction, float fraction1) {
        mValueAnimator.setFloatValues(fraction, fraction1);
    }

    @Override
    public void setDuration(int duration) {
        mValueAnimator.setDuration(duration);
    }

    @Override
    public void cancel() {
        mValueAnimator.cancel();
    }
}
