/*
 * Builds a horizontal, centered row from the social_view layout. It reads the styled attributes
 * once, during construction, to set a tinted background and a label with a leading icon on
 * tvLabel.
 */
package com.garratia.edugram.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.garratia.edugram.R

class SocialView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.social_view, this, true)

        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.SocialView)
        setBackgroundResource(R.drawable.social_kit_background)
        // When attribute index 0 is unset, this falls back to appleColor. The tint is then applied
        // over the social_kit_background drawable set on the line above.
        val backgroundColorResId = attributes.getResourceId(0, R.color.appleColor)
        backgroundTintList = context.getColorStateList(backgroundColorResId)
        val label =
            attributes.getString(2) ?: ""
        val tvLabelView = findViewById<TextView>(R.id.tvLabel)
        tvLabelView.text = label
        val drawable =
            attributes.getDrawable(1)
        // If attribute index 1 is unset, the drawable is null and the start position stays empty.
        // Start and end follow the layout direction.
        tvLabelView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)


        // Recycle only after the last read, because the TypedArray must not be read once it is
        // recycled.
        attributes.recycle()
    }
}
