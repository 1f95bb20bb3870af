/*
 * Adds header-bar setup to `BaseFragment` by looking up header views in `myView` by id and
 * configuring the start button, title, end icon and end text. Because it reads `myView`, it has to
 * be called after `onViewCreated`, for example from `initViews`. Views missing from the layout are
 * skipped through safe calls.
 */
package com.garratia.edugram.baseclasses

import android.widget.ImageButton
import android.widget.TextView
import com.garratia.edugram.R

abstract class BaseHeaderFragment<T> : BaseFragment<T>() {


    /**
     * With `showBack` false, the start button is made INVISIBLE, so it keeps its space. Otherwise
     * a click runs `actionBack`, or `doBack` when `actionBack` is null. A null title clears the
     * text. The end icon and end text both call `actionEnd`, and their visibility is left
     * unchanged when they are null. `backIcon` replaces the start image whatever `showBack` is.
     */
    open fun handleHeader(showBack: Boolean = true, backIcon: Int ?=null,
                     title: String?,
                     endIcon: Int? = null,
                     endText: String? = null,
                     actionBack: (() -> Unit)? = null,
                     actionEnd: (() -> Unit)? = null) {
        if (showBack) {
            myView?.findViewById<ImageButton>(R.id.imHeaderStart)?.setOnClickListener {
                if (actionBack != null) {
                    actionBack()
                } else
                    doBack()
            }
        }else{
            myView?.findViewById<ImageButton>(R.id.imHeaderStart)?.visibility =  android.view.View.INVISIBLE
        }
        myView?.findViewById<TextView>(R.id.tvHeaderTitle)?.text = title
        if (endIcon != null) {
            myView?.findViewById<ImageButton>(R.id.imHeaderEnd)?.visibility = android.view.View.VISIBLE
            myView?.findViewById<ImageButton>(R.id.imHeaderEnd)?.setImageResource(endIcon)
            myView?.findViewById<ImageButton>(R.id.imHeaderEnd)?.setOnClickListener {
                actionEnd?.invoke()
            }
        }

        if (backIcon != null) {

            myView?.findViewById<ImageButton>(R.id.imHeaderStart)?.setImageResource(backIcon)
        }

        if (endText != null) {
            myView?.findViewById<TextView>(R.id.tvHeaderEnd)?.visibility = android.view.View.VISIBLE
            myView?.findViewById<TextView>(R.id.tvHeaderEnd)?.text = endText
            myView?.findViewById<TextView>(R.id.tvHeaderEnd)?.setOnClickListener {
                actionEnd?.invoke()
            }
        }


    }
}
