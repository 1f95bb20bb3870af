/*
 * Fills one order row from an EachCartItem: the course image with a placeholder, the title, the
 * level tag, the final price with its currency, and the payment status. Every field is read
 * through a null-safe chain, so a missing field gives null text, or an empty URL for the image.
 */
package com.garratia.edugram.views.orders

import android.content.res.ColorStateList
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.EachCartItem
import com.garratia.edugram.util.doubleOneDigitCurrency
import com.garratia.edugram.util.load
import kotlinx.android.synthetic.main.item_ordered.view.*

class OrdersViewHolder(view: View) : BaseViewHolder<EachCartItem>(view) {
    private val defaultTypeTint: ColorStateList? = view.tvType.backgroundTintList
    override fun initialize(item: EachCartItem) {
        super.initialize(item)

        Log.i("TestTest", "OrdersViewHolder initialize $item")
        // Image
        itemView.imSavedItem.load(item.product?.classified_product?.image_url ?: "", R.drawable.ic_course_placeholder)

        // Name
        itemView.tvSavedName?.text = item.product?.classified_product?.title

        // Type
        val type = item.product?.classified_product?.level?.value
        // Only these three level values tint the tag with mainColor. Any other value, including
        // null, restores the tag's original tint from the layout.
        if (type == "intermediate" || type == "beginner" || type == "advanced") {
            itemView.tvType.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.mainColor
                    )
                )
            )
        } else {
            itemView.tvType.setBackgroundTintList(defaultTypeTint)
        }

        // Tag
        itemView.tvType?.text = item.product?.classified_product?.level?.translation

        // Price
        itemView.price.doubleOneDigitCurrency(item.finalPrice?.amount, item.finalPrice?.currency)

        // Payment case
        itemView.paymentCase.text = item.payment?.status?.translation

        // The price stays visible unless is_price_hidden is exactly true, so null and false both
        // show it.
        val isPriceShow = (item.product?.is_price_hidden == true).not()
        itemView.price.visibility = if (isPriceShow) View.VISIBLE else View.GONE
    }
}
