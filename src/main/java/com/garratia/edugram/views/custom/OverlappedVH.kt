/*
 * Binds one String item, used as an image source, into the holder's image_view_tool view, passing
 * R.drawable.user_8 to load and rounding the corners with the overlappedCorner dimension.
 */
package com.garratia.edugram.views.custom

import android.view.View
import com.google.android.material.imageview.ShapeableImageView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.util.load
import com.garratia.edugram.util.setCornerRadius

class OverlappedVH(view: View) : BaseViewHolder<String>(view) {
    override fun initialize(item: String) {
        super.initialize(item)
        itemView.findViewById<ShapeableImageView>(R.id.image_view_tool)?.load(item, R.drawable.user_8)
        itemView.findViewById<ShapeableImageView>(R.id.image_view_tool)?.setCornerRadius(R.dimen.overlappedCorner)
    }
}
