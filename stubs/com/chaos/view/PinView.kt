// Stands in for com.chaos.view.PinView (a PIN entry field; not served by any registry here):
// an EditText for the code whose underline colour the caller sets.
package com.chaos.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat

class PinView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    fun setLineColor(color: Int) = ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
}
