/*
 * Binds one EachProduct to a course card and reports taps through listenerVH. The init block wires
 * the card, add-to-cart, enroll and save clicks once per holder; each sends a pair ending in an
 * action code, so the receiver can tell the taps apart. initialize runs on every bind and fills
 * title, rating, level tag, place tag, buttons, prices and the first instructor from the item. The
 * bookmark icon's selected state is only written while SharedPreferencesManager.isSigned() is
 * true, both when binding and when tapped.
 */
package com.garratia.edugram.views.home

import android.content.res.ColorStateList
import android.graphics.Paint
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.EachProduct
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.util.doubleOneDigit
import com.garratia.edugram.util.doubleOneDigitCurrency
import com.garratia.edugram.util.load

/**
 * Action code sent as the second element of the pair when the cart button is tapped.
 */
const val ADD_TO_CART_CLICKED =1200

/**
 * Action code sent when the enroll button is tapped; it is one above ADD_TO_CART_CLICKED.
 */
const val ENROLL_CLICKED =1201

class PopularCoursesViewHolder(containerView: View) : BaseViewHolder<EachProduct>(containerView) {
    /**
     * Read from the inflated layout before any bind, so the else branch of the level switch can
     * put back the layout's own tint on a reused holder.
     */
    private val defaultLevelTint: ColorStateList? = itemView.findViewById<TextView>(R.id.advanced).backgroundTintList

    init {
        itemView.setOnClickListener {
            // data is whatever item was last passed to initialize, so a tap reports the course
            // currently shown.
            listenerVH?.invoke(data to AppConstants.CLICKED_COURSE)
        }

        itemView.findViewById<AppCompatImageButton>(R.id.btnAddToCart).setOnClickListener {
            listenerVH?.invoke(data  to ADD_TO_CART_CLICKED)
        }

        itemView.findViewById<AppCompatButton>(R.id.btnEnroll).setOnClickListener {
            listenerVH?.invoke(data  to ENROLL_CLICKED)
        }



        itemView.findViewById<ImageView>(R.id.save_image_view).setOnClickListener {
            // The selected state and data's isBookmarked are flipped only for a signed-in user,
            // but the listener below fires either way.
            if (SharedPreferencesManager.isSigned()){
                itemView.findViewById<ImageView>(R.id.save_image_view).isSelected =
                    !itemView.findViewById<ImageView>(R.id.save_image_view).isSelected
                data?.isBookmarked = itemView.findViewById<ImageView>(R.id.save_image_view).isSelected

            }
            // Because infix to groups from the left, this sends ((isSelected, product_id),
            // CLICKED_SAVE), for example ((true, id), CLICKED_SAVE) after a tap that selects the
            // icon.
            listenerVH?.invoke(itemView.findViewById<ImageView>(R.id.save_image_view).isSelected to data?.product_id to AppConstants.CLICKED_SAVE)
        }
    }

    override fun initialize(item: EachProduct) {
        super.initialize(item)
        Log.i("TestTest","PopularCoursesViewHolder initialize")
        if (SharedPreferencesManager.isSigned()) {
            // When the user is not signed in, the icon keeps whatever selected state it already
            // had.
            itemView.findViewById<ImageView>(R.id.save_image_view).isSelected = item?.isBookmarked == true
        }

        val list = arrayListOf<String>()
        item?.purchasedUsersImages?.forEach {
            if (it.isNullOrEmpty()) {
                list.add("")
            } else {
                list.add(it)
            }
        }

        itemView.findViewById<ImageView>(R.id.course_icon)?.apply {
            load(item?.classified_product?.image_url ?: "",R.drawable.course_placeholder)
        }
        itemView.findViewById<TextView>(R.id.course_title).text = item?.classified_product?.title
        itemView.findViewById<TextView>(R.id.rate_number).doubleOneDigit(item?.final_rating_from_reviews)

        // Participant count, its icon and the view with id view are hidden on every bind.
        itemView.findViewById<TextView>(R.id.participants).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.image_view_participants).visibility = View.GONE
        itemView.findViewById<View>(R.id.view).visibility = View.GONE

        // Level values are compared as exact lowercase strings; any other value, or null, falls
        // back to defaultLevelTint.
        when {
            item?.classified_product?.level?.value == "intermediate" ->
                itemView.findViewById<TextView>(R.id.advanced).backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.mainColor
                        )
                    )
            item?.classified_product?.level?.value == "beginner" ->
                itemView.findViewById<TextView>(R.id.advanced).backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.mainColor
                        )
                    )
            item?.classified_product?.level?.value == "advanced" ->
                itemView.findViewById<TextView>(R.id.advanced).backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.mainColor
                        )
                    )
            else -> itemView.findViewById<TextView>(R.id.advanced).backgroundTintList = defaultLevelTint
        }
        // The tag shows the level's translation, not its raw value.
        itemView.findViewById<TextView>(R.id.advanced).text = item?.classified_product?.level?.translation
        when {
            // Only "incenter" and "online" change the tag; any other place value leaves its
            // visibility and text as they were.
            item?.classified_product?.place?.value == "incenter" ->
                itemView.findViewById<TextView>(R.id.online).visibility = View.INVISIBLE
            item?.classified_product?.place?.value == "online" -> {
                itemView.findViewById<TextView>(R.id.online).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.online).text = item?.classified_product?.place?.translation
            }
        }
        // Purchase state is checked with == true, so null counts as not purchased and both buttons
        // are shown.
        if (item?.isPurchased == true) {
            itemView.findViewById<AppCompatButton>(R.id.btnEnroll).visibility = View.GONE
            itemView.findViewById<AppCompatImageButton>(R.id.btnAddToCart).visibility = View.GONE
        } else {
            itemView.findViewById<AppCompatButton>(R.id.btnEnroll).visibility = View.VISIBLE
            itemView.findViewById<AppCompatImageButton>(R.id.btnAddToCart).visibility = View.VISIBLE
        }

        // Prices show only when is_price_hidden is exactly false; a null value hides them, as true
        // does.
        if(false == item?.is_price_hidden){
            itemView.findViewById<TextView>(R.id.price).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.prev_price).visibility = View.VISIBLE
            // A null discount_percentage also passes this check, because null != 0.0.
            if(item?.discount_percentage != 0.0){
                itemView.findViewById<TextView>(R.id.price).doubleOneDigitCurrency(item?.price_after_discount,item?.original_price_currency, colorizeCurrency = true)
                itemView.findViewById<TextView>(R.id.prev_price).doubleOneDigitCurrency(item?.original_price,item?.original_price_currency)
                // The strike-through flag is ORed into the existing paint flags so other flags on
                // the old price stay set.
                itemView.findViewById<TextView>(R.id.prev_price).paintFlags = itemView.findViewById<TextView>(R.id.prev_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }else {
                itemView.findViewById<TextView>(R.id.price).doubleOneDigitCurrency(item?.original_price,item?.original_price_currency, colorizeCurrency = true)
                itemView.findViewById<TextView>(R.id.prev_price).visibility = View.INVISIBLE
                // With no discount and a price_after_discount of 0.0, the text set above is
                // replaced with the free label in mainColor.
                if(0.0 ==item?.price_after_discount){
                    with(itemView.findViewById<TextView>(R.id.price)){
                        setTextColor(context.getColor(R.color.mainColor))
                        text=context.getString(R.string.free)
                    }
                }
            }

        }else {
            itemView.findViewById<TextView>(R.id.price).visibility = View.INVISIBLE
            itemView.findViewById<TextView>(R.id.prev_price).visibility = View.INVISIBLE
        }

        // Only the first instructor is shown; when the list is null or empty, this block is
        // skipped.
        item?.classified_product?.instructors?.firstOrNull()?.apply {
            itemView.findViewById<TextView>(R.id.tvTeachName).text = this.name
            itemView.findViewById<ImageView>(R.id.imTeacher)?.apply {
                // profilePictureUrl resolves to the instructor receiver
                load(profilePictureUrl ?: "",R.drawable.ic_course_teacher, radCorner = 16)
            }
        }
    }
}
