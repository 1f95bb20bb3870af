// Replacement for ExpandableLayout (net.cachapa.expandablelayout, JCenter-only): a FrameLayout that expands to
// its content's height or collapses to nothing, animated or at once. It starts collapsed.
package net.cachapa.expandablelayout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.roundToInt

class ExpandableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var fraction = 0f
    private var animator: ValueAnimator? = null

    var isExpanded = false
        private set

    init {
        visibility = GONE
    }

    fun toggle(animate: Boolean) = if (isExpanded) collapse(animate) else expand(animate)

    fun expand(animate: Boolean) = setExpanded(true, animate)

    @JvmOverloads
    fun collapse(animate: Boolean = true) = setExpanded(false, animate)

    private fun setExpanded(expand: Boolean, animate: Boolean) {
        isExpanded = expand
        val target = if (expand) 1f else 0f
        animator?.cancel()
        if (!animate || fraction == target) {
            setFraction(target)
            return
        }
        animator = ValueAnimator.ofFloat(fraction, target).apply {
            duration = 300
            addUpdateListener { setFraction(it.animatedValue as Float) }
            start()
        }
    }

    private fun setFraction(value: Float) {
        fraction = value
        visibility = if (value == 0f) GONE else VISIBLE
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, (measuredHeight * fraction).roundToInt())
    }
}
