/*
 * A compound view that inflates a header label, an EditText and a hidden trailing image into
 * itself. Styled attributes set the label, input type and IME action at construction. The public
 * methods then adapt the field as an expiry-date mask, a tap-to-pick field or a plain text
 * accessor.
 */
package com.garratia.edugram.views.custom

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garratia.edugram.R

class EditWithHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.edit_with_head, this)
        // Values are read by index within the EditWithHeader styleable array, so these indices
        // must match that array's attribute order; missing attributes fall back to plain text
        // input and the Next action.
        val arr = context.obtainStyledAttributes(attrs, R.styleable.EditWithHeader)
        val headStr = arr.getString(0) ?: ""
        val inputType = arr.getInt(2, EditorInfo.TYPE_CLASS_TEXT)
        val imeOption = arr.getInt(1, EditorInfo.IME_ACTION_NEXT)

        // Recycling returns the TypedArray to the pool, so it must follow every read.
        arr.recycle()
        findViewById<TextView>(R.id.tvHead).apply { text = headStr }
        findViewById<EditText>(R.id.edField).apply { this.inputType = inputType }
        findViewById<EditText>(R.id.edField).apply { imeOptions = imeOption }
    }

    fun actAsExpiryDate() {
        val text = findViewById<EditText>(R.id.edField)
        text.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Appends "/" after two typed digits; deleting back to two characters drops the slash
            override fun onTextChanged(char: CharSequence?, p1: Int, before: Int, p3: Int) {
                // Typing "1" then "2" gives length 2 with before 0, so "/" is appended. The append
                // re-enters this method with length 3, which matches neither branch. Backspacing
                // "12/" gives length 2 with before 1, so the text is reset to "1" and the cursor
                // is placed after it.
                val charSize = char?.length ?: 0
                if(charSize == 2 && before == 0) {
                    findViewById<EditText>(R.id.edField).append("/")
                }else if (charSize == 2 && before == 1) {
                        findViewById<EditText>(R.id.edField).setText(char?.get(0).toString())
                        findViewById<EditText>(R.id.edField).setSelection(1)
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })
    }

    /**
     * The EditText is disabled so the field can't be typed into, and its text is then expected to
     * come from setText after the listener runs.
     */
    fun setEndViewWithListener(resId: Int = R.drawable.ic_arrow_down, listener: () -> Unit) {
        findViewById<EditText>(R.id.edField).isEnabled = false
        findViewById<ImageView>(R.id.im).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.im).setImageResource( resId)
        findViewById<ImageView>(R.id.im).setOnClickListener { listener() }
    }

    fun setText(text: String?) {
        // A null value clears the field instead of failing.
        findViewById<EditText>(R.id.edField).setText(text ?: "")
    }

    fun getText(): String {
        return findViewById<EditText>(R.id.edField).text.toString()
    }
}
