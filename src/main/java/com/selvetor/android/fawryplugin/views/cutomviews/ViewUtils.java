/*
 * Builds ValueAnimatorCompat instances, backing them with PlatformValueAnimator on API 12
 * (HONEYCOMB_MR1) and later and with HandlerValueAnimator on older devices.
 */
package com.selvetor.android.fawryplugin.views.cutomviews;

import android.os.Build;
import android.view.View;

import unnamed.HandlerValueAnimator;
import unnamed.PlatformValueAnimator;

public class ViewUtils {

    /**
     * Hook for giving a view an outline that follows its bounds.
     */
    public interface ViewUtilsImpl {
        void setBoundsViewOutlineProvider(View view);
    }

    public final static ValueAnimatorCompat.Creator animatorCreator = new ValueAnimatorCompat.Creator() {
        @Override
        public ValueAnimatorCompat createAnimator() {
            ValueAnimatorCompat animatorCompat = new ValueAnimatorCompat(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ?
                    new PlatformValueAnimator() : new HandlerValueAnimator());
            return animatorCompat;
        }
    };

    static {
        int sdkVersion = Build.VERSION.SDK_INT;
    }

    /**
     * Each call builds a new animator, so callers do not share animation state.
     */
    public static ValueAnimatorCompat createValueAnimator() {
        return animatorCreator.createAnimator();
    }


}
