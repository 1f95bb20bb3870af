/*
 * Shows a titled page whose body is either plain text or a web page in a WebView, chosen by
 * arguments that newInstance stores in the fragment's Bundle. The three properties read those
 * arguments lazily on first use in onViewCreated. onViewCreated then sets the header title and
 * makes visible only the views for the chosen mode.
 */
package com.garratia.edugram.views.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseHeaderFragment

class AboutFragment : BaseHeaderFragment<Unit>() {

    /**
     * Each string falls back to "default" when the arguments or the key are missing.
     */
    private val title by lazy {
        arguments?.getString("title") ?: "default"
    }
    private val bodyOrUrl by lazy {
        arguments?.getString("bodyOrUrl") ?: "default"
    }
    /**
     * Bundle.getBoolean already returns false for a missing key, so the elvis default only applies
     * when arguments itself is null.
     */
    private val isUrl by lazy {
        arguments?.getBoolean("isUrl") ?: false

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleHeader(false, null, title)
        // The about_p view is hidden first so that only the branch below can show it.
        view.findViewById<TextView>(R.id.about_p)!!.visibility = View.GONE

        if (!isUrl) {
            // The titles are compared as text, so the app description appears only when the title
            // equals the about string.
            if(title == getString(R.string.about)){
                view.findViewById<TextView>(R.id.about_p)!!.visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.about_p)!!.text = getString(R.string.about_app,getString(R.string.app_name))
            }

            view.findViewById<TextView>(R.id.textBody)!!.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.textBody)!!.text = bodyOrUrl

        } else {
            view.findViewById<WebView>(R.id.webview)!!.visibility = View.VISIBLE
            view.findViewById<WebView>(R.id.webview)!!.webViewClient = object : WebViewClient() {
                // Keeps followed links inside the WebView
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    url?.let { view?.loadUrl(it) }
                    return false
                }
                }
            view.findViewById<WebView>(R.id.webview)!!.loadUrl(bodyOrUrl)
        }

    }


    companion object {
        /**
         * These keys must match the ones the lazy properties read, or those properties fall back
         * to their defaults.
         */
        fun newInstance(title: String, bodyOrUrl: String, isUrl: Boolean) = AboutFragment().apply {
            val b = Bundle();
            b.putString("title", title)
            b.putString("bodyOrUrl", bodyOrUrl)
            b.putBoolean("isUrl", isUrl)
            arguments = b
        }
    }
}
