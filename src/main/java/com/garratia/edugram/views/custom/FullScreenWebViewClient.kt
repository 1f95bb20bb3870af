/*
 * Lets a WebView's page go full screen. When the page asks to show a custom view, that view is
 * stretched over the parent and the normal content is hidden, and hiding the custom view reverses
 * both. The system UI is toggled only when the parent's context is a BaseActivity.
 */
package com.garratia.edugram.views.custom

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import com.garratia.edugram.baseclasses.BaseActivity
import com.garratia.edugram.util.FullScreenHelper

class FullScreenWebViewClient(val parent: ViewGroup, val content: ViewGroup) : WebChromeClient() {

    /**
     * Kept so onHideCustomView removes the same view that was added.
     */
    var customView: View? = null

    private val matchParentLayout = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {

        customView = view?.apply {
            layoutParams = matchParentLayout
        }
        parent.addView(view)
        content.visibility = View.GONE
        if (parent.context is BaseActivity) {
            FullScreenHelper.enterFullScreen(parent.context as BaseActivity)
        }
    }

    override fun onHideCustomView() {
        content.visibility = View.VISIBLE
        parent.removeView(customView)
        customView = null
        if (parent.context is BaseActivity) {
            FullScreenHelper.exitFullScreen(parent.context as BaseActivity)
        }
    }
}
