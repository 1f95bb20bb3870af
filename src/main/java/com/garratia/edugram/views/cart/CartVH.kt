/*
 * Binds one EachCartItem to a cart row: image, title, discount percentage, prices and promo-code
 * area. It reports row actions through listenerVH as tuples the listener must tell apart. Delete
 * sends Pair(data, position), applying a code sends Triple(data, position, code), and removing an
 * applied code sends Triple(data, position, null). Price views appear only when is_price_hidden is
 * exactly false, and the promo area switches between its input and applied states by coupon and
 * isInvalidCoupon.
 */
package com.garratia.edugram.views.cart

import android.graphics.Paint
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.EachCartItem
import com.garratia.edugram.util.doClickListenerWithANim
import com.garratia.edugram.util.doubleOneDigitCurrency
import com.garratia.edugram.util.load

class CartVH(view: View) : BaseViewHolder<EachCartItem>(view) {

    val logo: ImageView = itemView.findViewById(R.id.imTechnology)
    val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    val tvCouponValue: TextView = itemView.findViewById(R.id.tvCouponValue)
    val tvOriginalPrice: TextView = itemView.findViewById(R.id.tvOriginalPrice)
    val tvFinalPrice: TextView = itemView.findViewById(R.id.tvFinalPrice)
    val tvPriceHead: TextView = itemView.findViewById(R.id.tvPriceHead)

    /**
     * Holds the index passed to initializeItem; it is -1 until the first bind.
     */
    var mIndex = -1

    /**
     * The listeners are set once per holder but read data and bindingAdapterPosition at click
     * time, so they follow the holder when it is rebound to another item.
     */
    init {
        itemView.findViewById<ImageView>(R.id.imDelete).doClickListenerWithANim {
            listenerVH?.invoke(Pair(data, bindingAdapterPosition))
        }

        itemView.findViewById<Button>(R.id.btn_cart_item_promo_code_apply).doClickListenerWithANim {
            val tvInvalid = itemView.findViewById<TextView>(R.id.tv_cart_item_promo_code_invalid)
            val etPromoCode = itemView.findViewById<EditText>(R.id.et_cart_item_promo_code)
            // A blank code shows the error; a filled one is passed on to the listener
            val isCodeBlank = etPromoCode.text.isNullOrBlank()
            if (!isCodeBlank) {
                listenerVH?.invoke(Triple(data, bindingAdapterPosition, etPromoCode.text.toString()))
            }
            // INVISIBLE keeps the message's space in the layout when no error is shown.
            tvInvalid.visibility = if (isCodeBlank) View.VISIBLE else View.INVISIBLE
        }

        itemView.findViewById<ImageView>(R.id.iv_cart_item_promo_code_applied_remove).doClickListenerWithANim {
            listenerVH?.invoke(Triple(data, bindingAdapterPosition, null))
        }
    }

    fun initializeItem(item: EachCartItem, index: Int)
    {
        mIndex = index
        initialize(item)
    }

    override fun initialize(item: EachCartItem) {
        super.initialize(item)

        logo.load(
                item.product?.classified_product?.image_url,
                R.drawable.ic_course_placeholder
        )

        tvTitle.text = item.product?.classified_product?.title
        // A null discount_percentage is formatted as 0.0.
        tvCouponValue.text =
                itemView.context.getString(R.string.off_percentage, item.product?.discount_percentage ?: 0.0)

        // A null product or a null is_price_hidden counts as hidden, because only an exact false
        // passes this check.
        if (item.product?.is_price_hidden == false) {
            tvOriginalPrice.visibility = View.VISIBLE
            tvFinalPrice.visibility = View.VISIBLE
            tvPriceHead.visibility = View.VISIBLE

            // The promo input is hidden only when the final amount is exactly 0.0; a null amount
            // keeps it visible. When isInvalidCoupon is false, the coupon block below overrides
            // this.
            itemView.findViewById<ConstraintLayout>(R.id.constraint_cart_item_promo_code).visibility =
                if (item.finalPrice?.amount != 0.0) View.VISIBLE else View.GONE

            // With original 100.0 and final 80.0, the final view shows 80.0 in the final currency
            // and the original 100.0 is struck through; when the two are equal, only the original
            // price shows, in the final view.
            if (item.product?.original_price != item.finalPrice?.amount) {
                tvFinalPrice.doubleOneDigitCurrency(
                    item.finalPrice?.amount,
                    item.finalPrice?.currency
                )
                tvOriginalPrice.doubleOneDigitCurrency(
                    item.product?.original_price,
                    item.product?.original_price_currency
                )
                // OR adds the strike-through while keeping the other paint flags.
                tvOriginalPrice.paintFlags = tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                tvFinalPrice.doubleOneDigitCurrency(
                    item.product?.original_price,
                    item.product?.original_price_currency
                )
                tvOriginalPrice.visibility = View.INVISIBLE
            }
        } else {
            tvOriginalPrice.visibility = View.INVISIBLE
            tvFinalPrice.visibility = View.GONE
            tvPriceHead.visibility = View.INVISIBLE
        }

        // With an invalid coupon the block below is skipped, so both promo areas keep the
        // visibility they already had.
        itemView.findViewById<TextView>(R.id.tv_cart_item_promo_code_invalid).visibility =
            if (item.isInvalidCoupon) View.VISIBLE else View.GONE
        if (!item.isInvalidCoupon) {
            if (item.coupon == null) {
                itemView.findViewById<ConstraintLayout>(R.id.constraint_cart_item_promo_code).visibility = View.VISIBLE
                itemView.findViewById<ConstraintLayout>(R.id.constraint_cart_item_promo_code_applied).visibility = View.GONE
                // Clears any text left in the input from a previous binding.
                itemView.findViewById<EditText>(R.id.et_cart_item_promo_code).setText("")
            }else {
                itemView.findViewById<ConstraintLayout>(R.id.constraint_cart_item_promo_code).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.constraint_cart_item_promo_code_applied).visibility = View.VISIBLE
                // The saved amount is original minus final, with nulls counted as 0.0; for
                // example, 100.0 and 80.0 show 20.0 in the final price's currency.
                itemView.findViewById<TextView>(R.id.tv_cart_item_promo_code_applied_saved_amount).text = context.getString(
                    R.string.you_saved_amount,
                    (item.product?.original_price ?: 0.0) - (item.finalPrice?.amount ?: 0.0),
                    item.finalPrice?.currency
                )
            }
        }
    }
}
