/*
 * Shows a screen that tells the user to update the app and sends them to its store listing. The
 * title is filled in with the app name. The button first tries the store app's market link, then
 * opens the same listing over https when no app can handle that link.
 */
package com.garratia.edugram.views.start

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.garratia.edugram.R

class AppOutDatedFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_app_out_dated, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().apply {
            // The please_update_app string takes the app name as its format argument.
            findViewById<TextView>(R.id.tvTitleUpdate).text =
                getString(R.string.please_update_app, getString(R.string.app_name))
            // A market: link needs an installed store app to open it. When no activity handles the
            // link, startActivity throws ActivityNotFoundException and the https page is opened
            // instead.
            findViewById<AppCompatButton>(R.id.btnUpdateApp).setOnClickListener {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity?.packageName)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + activity?.packageName)
                        )
                    )
                }
            }
        }
    }
}
