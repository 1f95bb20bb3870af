/*
 * Shows a header text above a Spinner in a ConstraintLayout inflated from spinner_with_head. The
 * header text comes from styleable attribute index 0 and is set once, during construction. Later,
 * setData fills the spinner and keeps selectedItem in step with the user's choice, and tapping the
 * im image opens the dropdown through show().
 */
package com.garratia.edugram.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garratia.edugram.R

class SpinnerWithHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Holds the chosen string itself, not its position. It stays empty until setData has run and
     * onItemSelected has fired.
     */
    var selectedItem:String = ""
    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.spinner_with_head, this, true)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.SpinnerWithHeader)
        val head = attributes.getString(0) ?: ""
        attributes.recycle()

        val tvHeadView = findViewById<TextView>(R.id.tvHead)
        tvHeadView.text = head

        findViewById<ImageView>(R.id.im).setOnClickListener { show() }
    }

    /**
     * Each call replaces both the adapter and the selection listener, so the listener always reads
     * from the latest list.
     */
    fun setData(data:List<String>){
        val adapter = ArrayAdapter(
            context, android.R.layout.simple_dropdown_item_1line, data
        )
        findViewById<Spinner>(R.id.spinner_data).adapter = adapter
        findViewById<Spinner>(R.id.spinner_data).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, p3: Long) {
               // The same list is given to the adapter, so position indexes it directly. For
               // example, position 2 picks data[2].
               selectedItem = data[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }
    fun show(){
        // Calling performClick on the Spinner opens its dropdown, so the image acts as a second
        // way to open it.
        findViewById<Spinner>(R.id.spinner_data).performClick()
    }
}
