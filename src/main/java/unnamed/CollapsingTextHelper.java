/*
 * Lays out and draws a title that moves and resizes between an expanded and a collapsed rectangle
 * as a fraction goes from 0 to 1. Callers set both bounds, the text sizes, gravity and text, then
 * call recalculate, directly or through a setter, once the view has a size. calculateBaseOffsets
 * turns gravity and sizes into a baseline for each state, and calculateCurrentOffsets interpolates
 * left, right, baseline and text size for the current fraction. setInterpolatedTextSize lays the
 * text out at one of the two real sizes and keeps a scale factor that draw applies to the canvas;
 * below API 18 a scaled title is drawn from a cached bitmap instead.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.text.TextDirectionHeuristicsCompat;
import androidx.core.view.ViewCompat;

import com.selvetor.android.fawryplugin.R;

/**
 * Draws a title that animates between an expanded and a collapsed state.
 */
public class CollapsingTextHelper {
    // text paint
    public final TextPaint textPaint;

    // limits
    public final Rect expandedBounds;
    /**
     * Both rectangles are set by the caller, and setting them does not recalculate, so recalculate
     * must follow any change.
     */
    public final Rect collapsedBounds;

    // view
    public final View view;

    // text
    public CharSequence text;
    /**
     * displayedText is ellipsized to the active state's width at currentTextSize; setting it to
     * null forces setInterpolatedTextSize to rebuild it.
     */
    public CharSequence displayedText; // ellipsized
    /**
     * Holds the text rendered at expandedTextSize. It is built only for the texture path and is
     * recycled whenever base offsets or text change.
     */
    public Bitmap expandedTextBitmap;
    public float expandedTextSize;
    public float collapsedTextSize;
    /**
     * The expanded and collapsed baselines come from gravity in calculateBaseOffsets, and
     * currentDrawY is interpolated between them.
     */
    public float expandedDrawY;
    public float collapsedDrawY;
    public float currentDrawY;
    public boolean drawTexture;
    public float currentTextSize;
    /**
     * Both metrics are captured at the expanded size in calculateBaseOffsets and are used by draw
     * to place the texture; Paint reports ascent as a negative number.
     */
    public float ascent; // Distance from top of text to the baseline
    public float descent; // Distance from bottom of text to the baseline

    //animator
    public float currentBoundsLeft;
    public float currentBoundsRight;
    public float displayedTextWidth;
    /**
     * The ratio of the requested size to expandedTextSize while between the two states, and 1 at
     * either end; draw scales the canvas by it.
     */
    public float scale;
    /**
     * Kept in 0 (fully expanded) to 1 (fully collapsed) by the clamp in setExpandedFraction.
     */
    public float expandedFraction;
    public int textColor;

    public Paint bitmapPaint;
    /**
     * A null interpolator means linear change; when set, each one reshapes the fraction before
     * lerp is applied.
     */
    public Interpolator positionInterpolator;
    public Interpolator textSizeInterpolator;

    // scaled text is drawn from a bitmap texture below API 18
    public static final boolean BELOW_API_18 = Build.VERSION.SDK_INT < 18;

    public static final Paint NO_PAINT = null;

    // gravity
    public int collapsedGravity = Gravity.CENTER_VERTICAL;
    /**
     * Only vertical gravity is used, and both states start out centering the baseline vertically.
     */
    public int expandedGravity = Gravity.CENTER_VERTICAL;

    /**
     * Set from the displayed text's first strong character; when true, draw anchors at the right
     * bound and lays the text out leftwards.
     */
    public boolean isRtl;

    // Set when either rectangle is replaced, so the next layout re-ellipsizes for the new width.
    private boolean boundsChanged;

    /**
     * Bounds start empty and sizes at zero, so nothing is laid out until the caller sets them and
     * recalculate runs on a sized view.
     */
    public CollapsingTextHelper(View view) {
        this.view = view;

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);

        expandedBounds = new Rect();
        collapsedBounds = new Rect();
    }

    public void setPositionInterpolator(Interpolator interpolator) {
        positionInterpolator = interpolator;
        // The new curve is applied at once, but recalculate does nothing until the view has a
        // non-zero size.
        recalculate();
    }

    public void setTextSizeInterpolator(Interpolator interpolator) {
        textSizeInterpolator = interpolator;
        recalculate();
    }

    public void setTextColor(int color) {
        // Skips the recalculation when the color is unchanged.
        if (textColor != color) {
            textColor = color;
            recalculate();
        }
    }

    public final void ensureExpandedTextBitmap() {
        // The bitmap is built only once per text and layout, and only when there are bounds and
        // text to draw; clearTexture drops it to force a rebuild.
        if (expandedTextBitmap == null && !expandedBounds.isEmpty() && !TextUtils.isEmpty(displayedText)) {
            textPaint.setTextSize(expandedTextSize);
            textPaint.setColor(textColor);
            final int w = Math.round(textPaint.measureText(displayedText, 0, displayedText.length()));
            // Descent minus ascent is the full line height because ascent is negative; for
            // example, ascent -30 and descent 10 give a 40-pixel bitmap.
            final int h = Math.round(textPaint.descent() - textPaint.ascent());
            displayedTextWidth = w;

            if (w <= 0 && h <= 0) {
                return;    // If both the width and height are 0, return
            }
            expandedTextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(expandedTextBitmap);
            // Placing the baseline at h - descent makes the descenders end at the bitmap's bottom
            // edge and the ascenders reach its top.
            canvas.drawText(displayedText, 0, displayedText.length(), 0, h - textPaint.descent(), textPaint);
            if (bitmapPaint == null) {
                bitmapPaint = new Paint();
                bitmapPaint.setAntiAlias(true);
                // Bitmap filtering smooths the texture when draw scales it down.
                bitmapPaint.setFilterBitmap(true);
            }
        }
    }

    public int getTextColor() {
        return textColor;
    }

    public float getExpandedTextSize() {
        return expandedTextSize;
    }

    public float getExpandedFraction() {
        return expandedFraction;
    }

    public CharSequence getText() {
        return text;
    }

    public void recalculate() {

        // Nothing is computed until the view has been laid out with a positive size, so changes
        // made before layout take effect only at a later recalculate.
        if (view.getHeight() > 0 && view.getWidth() > 0) {
            // Base offsets must come first because the current offsets are interpolated between
            // them.
            calculateBaseOffsets();
            calculateCurrentOffsets();
        }
    }

    public void setExpandedTextSize(float textSize) {
        if (expandedTextSize != textSize) {
            expandedTextSize = textSize;
            recalculate();
        }
    }

    /**
     * Set current expanded text bounds.
     */
    public void setExpandedBounds(int left, int top, int right, int bottom) {
        // Only stores the rectangle; recalculate must be called to apply it.
        expandedBounds.set(left, top, right, bottom);
        boundsChanged = true;
    }

    public void setCollapsedTextGravity(int gravity) {
        // Keeps only the vertical bits, so TOP | START becomes TOP.
        gravity &= Gravity.VERTICAL_GRAVITY_MASK;
        if (collapsedGravity != gravity) {
            collapsedGravity = gravity;
            recalculate();
        }
    }

    /**
     * Chooses which real size to lay the text out at and the scale between that size and the
     * requested one. With collapsed 20 and expanded 40, a request of 20 uses the collapsed width
     * at scale 1. A request of 40 uses the expanded width at scale 1. A request of 30 lays the
     * text out at 40 with scale 0.75, and the canvas shrinks it.
     */
    public final void setInterpolatedTextSize(float textSize) {
        if (text == null) {
            return;
        }

        final float availableWidth;
        float newTextSize;
        boolean updateDrawText = false;

        // approximatelyEqual absorbs the float error left by interpolation.
        if (approximatelyEqual(textSize, collapsedTextSize)) {
            // If we have reached the collapsed state
            availableWidth = collapsedBounds.width();
            scale = 1f;
            newTextSize = collapsedTextSize;
        } else {
            // Else if we're closer to the expanded fraction
            newTextSize = expandedTextSize;
            availableWidth = expandedBounds.width();

            if (approximatelyEqual(textSize, newTextSize)) {
                // If we're close to the expanded text size, snap to it and use a scale of 1
                scale = 1f;
            } else {
                // Else, we'll scale down from the expanded text size
                scale = textSize / expandedTextSize;
            }
        }

        // A non-positive width leaves currentTextSize unchanged and suppresses re-ellipsizing.
        if (availableWidth > 0) {
            // The layout is redone only when switching between the two real sizes or after the
            // bounds change, not on every frame in between.
            updateDrawText = currentTextSize != newTextSize || boundsChanged;
            boundsChanged = false;
            currentTextSize = newTextSize;
        }

        if (displayedText == null || updateDrawText) {

            textPaint.setTextSize(currentTextSize);

            // Ellipsizes at the unscaled size against the active state's width, truncating at the
            // end.
            CharSequence title = TextUtils.ellipsize(text, textPaint, availableWidth, TextUtils.TruncateAt.END);
            if (displayedText == null || !displayedText.equals(title)) {
                displayedText = title;
            }

            // Direction and width are refreshed together with the text, so draw anchors RTL titles
            // at the right place.
            isRtl = isRtl2(displayedText);
            displayedTextWidth = textPaint.measureText(displayedText, 0, displayedText.length());
        }

        // Use our texture if the scale isn't 1.0
        drawTexture = BELOW_API_18 && scale != 1f;

        // Below API 18 a scaled title is drawn from the expanded bitmap; at scale 1, or on newer
        // APIs, the text is drawn directly.
        if (drawTexture) {
            // Make sure we have an expanded texture if needed
            ensureExpandedTextBitmap();
        }

        // Requests a redraw on the next animation frame.
        ViewCompat.postInvalidateOnAnimation(view);
    }

    /**
     * Set current collapsed text bounds.
     */
    public void setCollapsedBounds(int left, int top, int right, int bottom) {
        collapsedBounds.set(left, top, right, bottom);
        boundsChanged = true;
    }

    public void setCollapsedTextAppearance(int resId) {
        // Reads only the text size from the appearance and ignores every other attribute; the
        // TypedArray is recycled afterwards, as Android requires.
        TypedArray attributes = view.getContext().obtainStyledAttributes(resId, R.styleable.TextAppearance);

        if (attributes.hasValue(R.styleable.TextAppearance_android_textSize)) {
            // If the appearance has no size, the previous collapsedTextSize stays.
            collapsedTextSize = attributes.getDimensionPixelSize(R.styleable.TextAppearance_android_textSize, 0);
        }
        attributes.recycle();

        recalculate();
    }

    /**
     * Set the value indicating the current scroll value. This decides the title metrics/positioning.
     * <p>
     * A value of {@code 0.0} indicates that the layout is fully expanded.
     * A value of {@code 1.0} indicates that the layout is fully collapsed.
     */
    public void setExpandedFraction(float fraction) {
        // Out-of-range values are clamped, so 1.3 becomes 1.
        fraction = NumberFormatUtils.clamp(fraction, 0f, 1f);

        // An unchanged fraction skips all work. Base offsets are not recomputed here, so they must
        // already be current.
        if (fraction != expandedFraction) {
            expandedFraction = fraction;
            calculateCurrentOffsets();
        }
    }

    /**
     * Calculate current offsets for the title.
     */
    public final void calculateCurrentOffsets() {
        float fraction = expandedFraction;
        // Left, right and baseline share the position interpolator, while only the size uses the
        // size interpolator, so movement and resizing can ease differently.
        currentBoundsLeft = interpolate(expandedBounds.left, collapsedBounds.left, fraction, positionInterpolator);
        currentDrawY = interpolate(expandedDrawY, collapsedDrawY, fraction, positionInterpolator);
        currentBoundsRight = interpolate(expandedBounds.right, collapsedBounds.right, fraction, positionInterpolator);
        setInterpolatedTextSize(interpolate(expandedTextSize, collapsedTextSize, fraction, textSizeInterpolator));
        // Applies the latest textColor to the shared paint that draw uses.
        textPaint.setColor(textColor);
        ViewCompat.postInvalidateOnAnimation(view);
    }

    /**
     * Calculate collapsed and expanded bound offsets for title.
     */
    public final void calculateBaseOffsets() {

        // Metrics are measured at each state's size in turn on the shared paint, so each baseline
        // uses the matching ascent and descent.
        textPaint.setTextSize(collapsedTextSize);

        switch (collapsedGravity) {
            case Gravity.BOTTOM:
                // BOTTOM puts the baseline on the bottom edge, so descenders extend below the
                // bounds.
                collapsedDrawY = collapsedBounds.bottom;
                break;
            case Gravity.TOP:
                // Subtracting the negative ascent moves the baseline down, so the tallest glyphs
                // start at the top edge.
                collapsedDrawY = collapsedBounds.top - textPaint.ascent();
                break;
            case Gravity.CENTER_VERTICAL:
            default:
                float textHeight = textPaint.descent() - textPaint.ascent();
                // Centers the line box. With ascent -30 and descent 10 the height is 40 and the
                // offset 10, so a baseline at centerY + 10 places the text from centerY - 20 to
                // centerY + 20.
                float textOffset = (textHeight / 2) - textPaint.descent();
                collapsedDrawY = collapsedBounds.centerY() + textOffset;
                break;
        }

        textPaint.setTextSize(expandedTextSize);

        switch (expandedGravity) {
            case Gravity.BOTTOM:
                expandedDrawY = expandedBounds.bottom;
                break;
            case Gravity.TOP:
                expandedDrawY = expandedBounds.top - textPaint.ascent();
                break;
            case Gravity.CENTER_VERTICAL:
            default:
                float textHeight = textPaint.descent() - textPaint.ascent();
                float textOffset = (textHeight / 2) - textPaint.descent();
                expandedDrawY = expandedBounds.centerY() + textOffset;
                break;
        }

        // The paint is still at the expanded size here, so these values match the expanded bitmap
        // that draw positions.
        ascent = textPaint.ascent();
        descent = textPaint.descent();

        // Sizes or bounds may have changed, so any cached bitmap is discarded.
        clearTexture();
    }

    public void setText(CharSequence text) {
        // A null text always resets, while equal text is ignored to avoid a relayout.
        if (text == null || !text.equals(this.text)) {
            this.text = text;
            // Clearing displayedText forces the next layout to ellipsize the new text.
            displayedText = null;
            clearTexture();
            recalculate();
        }
    }

    public final void clearTexture() {
        if (expandedTextBitmap != null) {
            // recycle frees the pixel memory right away instead of waiting for garbage collection.
            expandedTextBitmap.recycle();
            expandedTextBitmap = null;
        }
    }

    /**
     * Draws the title.
     */
    public void draw(Canvas canvas) {

        // The save and restore pair undoes the scale, so later drawing on this canvas is
        // unaffected.
        final int saveCount = canvas.save();

        if (displayedText != null) {
            // RTL text is anchored at the right bound and is then shifted left by its width
            // further down.
            float currentdLeft = isRtl ? currentBoundsRight : currentBoundsLeft;
            float currentdY = currentDrawY;
            boolean isDrawingContentTexture = drawTexture && expandedTextBitmap != null;
            textPaint.setTextSize(currentTextSize);

            float dY;

            if (isDrawingContentTexture) {
                // On the texture path the bitmap is positioned by its top edge, so the baseline is
                // moved up by the scaled ascent.
                dY = ascent * scale;
            } else {
                dY = textPaint.ascent() * scale;
                textPaint.descent();
            }

            // The vertical draw coordinate: the baseline for direct text, or the bitmap's top for
            // the texture.
            float x = isDrawingContentTexture ? currentdY + dY : currentdY;

            if (scale != 1f) {
                // Scaling is pivoted at the draw point, so the title shrinks toward its anchor
                // instead of toward the canvas origin.
                canvas.scale(scale, scale, currentdLeft, x);
            }

            // For RTL the width is subtracted to find the left edge; a right bound of 300 and a
            // width of 120 draw from 180.
            currentdLeft = isRtl ? currentdLeft - displayedTextWidth : currentdLeft;
            if (isDrawingContentTexture) {
                canvas.drawBitmap(expandedTextBitmap, currentdLeft, x, bitmapPaint);
            } else { // note: this is default
                canvas.drawText(displayedText, 0, displayedText.length(), currentdLeft, x, textPaint);
            }
        }

        canvas.restoreToCount(saveCount);
    }

    public final boolean isRtl2(CharSequence text) {
        // A first-strong-character heuristic whose fallback follows the view's layout direction.
        // Arabic text in an LTR layout still counts as RTL, and text with no strong character
        // follows the layout.
        boolean rtlEnabled = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
        return (rtlEnabled
                ? TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL
                : TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR)
                .isRtl(text, 0, text.length());
    }

    public static boolean approximatelyEqual(float a, float b) {
        // The 0.001 tolerance absorbs rounding from interpolating float sizes.
        return Math.abs(a - b) < 0.001f;
    }

    public static float interpolate(float startValue, float endValue, float fraction,
                                     Interpolator interpolator) {

        // Without an interpolator the fraction is used as given, which gives linear motion.
        if (interpolator != null) {
            fraction = interpolator.getInterpolation(fraction);
        }

        return AnimationUtils.lerp(startValue, endValue, fraction);
    }
}
