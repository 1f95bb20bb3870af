package com.garratia.edugram.views.verification

import android.text.method.PasswordTransformationMethod
import android.view.View

/** Masks password fields with '*' instead of the default dot. */
class AsteriskPassMethod : PasswordTransformationMethod() {

    override fun getTransformation(source: CharSequence, view: View?): CharSequence =
        AsteriskSequence(source)

    private class AsteriskSequence(private val source: CharSequence) : CharSequence {
        override val length: Int get() = source.length
        override fun get(index: Int): Char = '*'
        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
            AsteriskSequence(source.subSequence(startIndex, endIndex))
        override fun toString(): String = "*".repeat(length)
    }
}
