/*
 * Runs a float animation by polling on the main thread. start records the start time and posts
 * mAnimationRunnable, which calls onFrame every 10 ms until the elapsed time reaches mDuration.
 * Each frame recomputes the eased fraction and notifies the update listener; the final frame
 * clears mRunning and reports the end. getAnimatedValue combines that fraction with the two values
 * from setFloatValues through AnimationUtils.lerp. Each listener slot holds a single listener, so
 * addUpdateListener replaces the previous one rather than adding to it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.selvetor.android.fawryplugin.views.cutomviews.ValueAnimatorCompat;

public class HandlerValueAnimator extends ValueAnimatorCompat.Impl {
    /**
     * Shared by all instances, so every frame runs on the main looper whichever thread called
     * start.
     */
    public static final Handler sHandler = new Handler(Looper.getMainLooper());
    public float mFraction;
    public final float[] mValues = new float[2];
    public int mDuration = 200;
    public long mStartTime;
    public boolean mRunning;

    public Interpolator mInterpolator;

    public AnimatorUpdateListenerProxy mListener;

    public AnimatorListenerProxy mListener2;

    public final Runnable mAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            dispatchFrame(HandlerValueAnimator.this);
        }
    };

    @Override
    public float getAnimatedValue() {
        return AnimationUtils.lerp(mValues[0], mValues[1], getAnimatedFraction());
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void start() {
        // Calls made while already running are ignored, so the start time is not reset
        // mid-animation.
        if (!mRunning) {
            if (mInterpolator == null) {
                mInterpolator = new AccelerateDecelerateInterpolator();
            }
            mStartTime = SystemClock.uptimeMillis();
            mRunning = true;
            if (mListener2 != null) {
                mListener2.onAnimationStart();
            }
            sHandler.postDelayed(mAnimationRunnable, 10);
        }
    }

    @Override
    public float getAnimatedFraction() {
        return mFraction;
    }

    public final void onFrame() {
        if (mRunning) {
            // The linear fraction is elapsed time divided by duration, capped at 1. With the
            // default interpolator and a duration of 200, 50 ms elapsed gives a linear 0.25 and an
            // eased fraction of about 0.146.
            final float linearFraction = Math.min(1f,
                    (float) (SystemClock.uptimeMillis() - mStartTime) / (float) mDuration);
            mFraction = mInterpolator != null
                    ? mInterpolator.getInterpolation(linearFraction) : linearFraction;
            if (mListener != null) {
                mListener.onAnimationUpdate();
            }
            if (SystemClock.uptimeMillis() >= mStartTime + mDuration) {
                mRunning = false;
                if (mListener2 != null) {
                    mListener2.onAnimationEnd();
                }
            }
        }
        // Re-posts only while still running, so both the final frame and cancel stop the loop.
        if (mRunning) {
            sHandler.postDelayed(mAnimationRunnable, 10);
        }
    }

    public static void dispatchFrame(HandlerValueAnimator animator) {
        animator.onFrame();
    }


    @Override
    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    @Override
    public void addUpdateListener(AnimatorUpdateListenerProxy updateListenerProxy) {
        mListener = updateListenerProxy;
    }

    @Override
    public void setFloatValues(float fraction, float fraction1) {
        mValues[0] = fraction;
        mValues[1] = fraction1;
    }

    @Override
    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void cancel() {
        mRunning = false;
        // Removing the pending runnable stops further frames; the cancel callback fires even if
        // the animator was not running.
        sHandler.removeCallbacks(mAnimationRunnable);
        if (mListener2 != null) {
            mListener2.onAnimationCancel();
        }
    }
}
