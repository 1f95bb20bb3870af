/*
 * Wraps an Impl and forwards each call to it, so callers use one animator type whatever timing
 * engine backs it. ViewUtils picks which Impl goes in. Update listeners are adapted so they
 * receive this wrapper, not the Impl. Creator is the factory type that builds these wrappers.
 */
package com.selvetor.android.fawryplugin.views.cutomviews;

import android.view.animation.Interpolator;

public class ValueAnimatorCompat {

    public final Impl impl;

    public ValueAnimatorCompat(Impl impl) {
        this.impl = impl;
    }

    public void setInterpolator(Interpolator interpolator) {
        impl.setInterpolator(interpolator);
    }

    public float getAnimatedFraction() {
        return impl.getAnimatedFraction();
    }

    public boolean isRunning() {
        return impl.isRunning();
    }

    public void start() {
        impl.start();
    }

    /**
     * The proxy has no argument, so this wrapper supplies itself to the caller's listener; a null
     * listener is passed to the Impl unchanged.
     */
    public void addUpdateListener(final AnimatorUpdateListener animatorUpdateListener) {
        if (animatorUpdateListener != null) {
            impl.addUpdateListener(new Impl.AnimatorUpdateListenerProxy() {
                @Override
                public void onAnimationUpdate() {
                    animatorUpdateListener.onAnimationUpdate(ValueAnimatorCompat.this);
                }
            });
        } else {
            impl.addUpdateListener(null);
        }
    }

    public void setFloatValues(float startValue, float endValue) {
        impl.setFloatValues(startValue, endValue);
    }

    public void setDuration(int duration) {
        impl.setDuration(duration);
    }

    public void cancel() {
        impl.cancel();
    }

    /**
     * Contract each timing engine must fulfil. Its listener proxies take no animation argument,
     * leaving ValueAnimatorCompat to add the wrapper object when calling back.
     */
    public static abstract class Impl {
        public abstract void setInterpolator(Interpolator interpolator);

        public abstract void addUpdateListener(final AnimatorUpdateListenerProxy animatorUpdateListenerProxy);

        public abstract void cancel();

        public abstract void setFloatValues(float startValue, float endValue);

        public abstract float getAnimatedFraction();

        public abstract float getAnimatedValue();

        public abstract boolean isRunning();

        public abstract void start();

        public abstract void setDuration(int duration);

        public interface AnimatorUpdateListenerProxy {
            void onAnimationUpdate();
        }

        public interface AnimatorListenerProxy {
            void onAnimationStart();

            void onAnimationEnd();

            void onAnimationCancel();
        }

    }

    /**
     * Caller-side start, end and cancel callbacks, each given the wrapper that fired them.
     */
    public interface AnimatorListener {
        void onAnimationStart(ValueAnimatorCompat animation);

        void onAnimationEnd(ValueAnimatorCompat animation);

        void onAnimationCancel(ValueAnimatorCompat animator);
    }


    public interface AnimatorUpdateListener {
        void onAnimationUpdate(ValueAnimatorCompat animator);
    }


    public interface Creator {
        ValueAnimatorCompat createAnimator();
    }
}
