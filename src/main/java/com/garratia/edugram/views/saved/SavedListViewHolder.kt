/*
 * Binds one saved course row: the cover image, the title, a level badge with its tint, the review
 * count and rating, plus the buyers' avatar strip. Click handlers are wired once in init and
 * report through listenerVH. A row tap sends Pair(item, 0), and the remove icon sends
 * Pair(Pair(bookmark id, position), 1).
 */
package com.garratia.edugram.views.saved

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.EachSavedProduct
import com.garratia.edugram.util.doClickListenerWithANim
import com.garratia.edugram.util.load
import com.garratia.edugram.views.custom.OverlappedImages

class SavedListViewHolder(view: View) : BaseViewHolder<EachSavedProduct>(view) {
    /**
     * Captured from the inflated layout so that a recycled row whose level is not one of the three
     * known values gets its original badge tint back.
     */
    private val defaultTypeTint: ColorStateList? = view.findViewById<TextView>(R.id.tvType).backgroundTintList

    override fun initialize(item: EachSavedProduct) {
        super.initialize(item)
        val result = mutableListOf<String>()
        // Null or empty image entries become empty strings, keeping one entry per buyer; with no
        // product or list, result stays empty.
        item.product?.purchasedUsersImages?.forEach {
            if (it == null || it.isEmpty())
                result.add("")
            else
                result.add(it)
        }
        itemView.findViewById<OverlappedImages>(R.id.pic_user1).updateList(result)
        itemView.findViewById<ImageView>(R.id.imSavedItem)
            .load(item.product?.classified_product?.image_url ?: "", R.drawable.ic_course_placeholder)

        itemView.findViewById<TextView>(R.id.tvSavedName)?.text =
            item.product?.classified_product?.title

        // All three known levels currently use mainColor; any other value, including null,
        // restores defaultTypeTint.
        when (item.product?.classified_product?.level?.value) {
            "intermediate" -> itemView?.findViewById<TextView>(R.id.tvType)?.backgroundTintList =
                ColorStateList.valueOf(itemView.context?.let {
                    ContextCompat.getColor(it, R.color.mainColor)
                }!!)
            "beginner" -> itemView?.findViewById<TextView>(R.id.tvType)?.backgroundTintList =
                ColorStateList.valueOf(itemView.context?.let {
                    ContextCompat.getColor(
                        it,
                        R.color.mainColor
                    )
                }!!)
            "advanced" -> itemView?.findViewById<TextView>(R.id.tvType)?.backgroundTintList =
                ColorStateList.valueOf(itemView.context?.let {
                    ContextCompat.getColor(
                        it,
                        R.color.mainColor
                    )
                }!!)
            else -> itemView?.findViewById<TextView>(R.id.tvType)?.backgroundTintList = defaultTypeTint
        }
        itemView?.findViewById<TextView>(R.id.tvType)?.text =
            item.product?.classified_product?.level?.translation
        // Both participant views are hidden after the avatars are filled; INVISIBLE keeps their
        // space in the layout.
        itemView?.findViewById<TextView>(R.id.text_view_participants)?.visibility = View.INVISIBLE
        itemView?.findViewById<OverlappedImages>(R.id.pic_user1)?.visibility = View.INVISIBLE
        //review_number
        itemView?.findViewById<TextView>(R.id.tvCommentNum)?.text =
            item.product?.reviews_number.toString()
        //rate
        itemView?.findViewById<TextView>(R.id.tvRate)?.text =
            item.product?.final_rating_from_reviews.toString()
    }

    init {
        itemView?.findViewById<ImageView>(R.id.imUnselect)?.doClickListenerWithANim {
            // Data and bindingAdapterPosition are read at click time, so the payload follows
            // whichever item the holder is bound to; a missing bookmark id sends 0.
            listenerVH?.invoke(Pair(Pair(data?.user_bookmarked_product_id ?: 0, bindingAdapterPosition), 1))
        }
        itemView.setOnClickListener {
            listenerVH?.invoke(Pair(data,0))

        }
    }
}
