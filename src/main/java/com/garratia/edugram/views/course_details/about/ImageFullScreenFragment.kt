/*
 * Shows one image full screen from a URL passed in the arguments. newInstance stores the URL under
 * IMAGE_URL, onCreate reads it back, and onViewCreated loads it into the image view once the
 * layout exists.
 */
package com.garratia.edugram.views.course_details.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.garratia.edugram.R
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.load

class ImageFullScreenFragment : Fragment() {
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            url = it.getString(AppConstants.IMAGE_URL)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_image_full_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        url?.let {
            // A missing or empty URL leaves the image view as the layout defines it.
            if (it.isNotEmpty())
                view.findViewById<ImageView>(R.id.imCertificate).load(it)
        }
    }

    companion object {
        /**
         * Use this instead of the bare constructor so the URL survives fragment re-creation in the
         * arguments bundle.
         */
        @JvmStatic
        fun newInstance(url: String) =
            ImageFullScreenFragment().apply {
                arguments = Bundle().apply {
                    putString(AppConstants.IMAGE_URL, url)
                }
            }
    }
}
