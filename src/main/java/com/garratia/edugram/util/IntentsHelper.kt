/*
 * Launches other apps through implicit intents: sharing text, opening web and chat links, the
 * dialer, email, and a social page. openEmailTo checks that a handler exists before launching, and
 * sendMailByGoogle catches a failed launch; each shows a toast in that case. The other methods
 * start their intent directly, several through a chooser so the user picks the app each time.
 */
package com.garratia.edugram.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.NameNotFoundException
import android.net.Uri
import android.widget.Toast

object IntentsHelper {
    fun share(ctx: Context, link: String) {
        val send = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, link)
            type = "text/plain"
        }
        // A chooser with a null title still makes the user pick the target app each time, instead
        // of reusing a remembered default.
        ctx.startActivity(Intent.createChooser(send, null))
    }

    fun openUrl(ctx: Context, url: String) {
        ctx.startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_VIEW, Uri.parse(url)),
                "Select Browser App"
            )
        )
    }

    fun openWhats(ctx: Context, number: String) {
        var phone = number
        // Removes an international "00" or "+" prefix, because the link takes the number without
        // it. For example, "+15550001" and "0015550001" both become "15550001".
        if (number.startsWith("00")) {
            phone = number.substring(2)
        } else if (number.startsWith("+")) {
            phone = number.substring(1)
        }
        val url = "https://api.whatsapp.com/send?phone=${phone}"

        ctx.startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_VIEW, Uri.parse(url)),
                "Select Browser App"
            )
        )
    }

    fun openDialUp(ctx: Context, number: String) {
        val url = "tel:$number"
        ctx.startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_DIAL, Uri.parse(url)),
                "Select Dial up App"
            )
        )
    }

    fun openEmailTo(ctx: Context, email: String) {

        val intent = Intent(Intent.ACTION_SENDTO)
        // ACTION_SENDTO with a mailto URI matches only apps that handle mailto links.
        // resolveActivity returns null when none is installed, and that is when the toast appears.
        intent.data = Uri.parse("mailto:$email")

        if (intent.resolveActivity(ctx.packageManager) != null) {
            ctx.startActivity(intent)
        } else {
            Toast.makeText(ctx, "There are no email clients installed.", Toast.LENGTH_LONG).show()
        }
    }

    fun newFacebookIntent(ctx: Context, url: String) {
        var urlNew: String? = null
        val facebookUrl = url
        val index = facebookUrl.lastIndexOf('/')
        if (index > -1) {
            urlNew = facebookUrl.substring(index + 1)
        }

        val manager = ctx.packageManager
        var uri = Uri.parse(facebookUrl)
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent. In that
            // case, and when the app is disabled, uri keeps the original web URL.
            val info = manager.getApplicationInfo("com.facebook.katana", 0)
            if (info.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=$urlNew")
            }
        } catch (e: NameNotFoundException) {
            // Facebook app not installed: open the plain url
        }
        ctx.startActivity(Intent(Intent.ACTION_VIEW, uri))    }

    fun linkedInIntent(ctx: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        ctx.startActivity(intent)
    }

    fun sendMailByGoogle(ctx: Context) {
        // The recipient, subject and body are all fixed here; the caller supplies only the
        // context.
        val emailIntent = Intent(Intent.ACTION_SEND)
        // Here you declare the mime type, for example:
        emailIntent.type = "message/rfc822"
        // Then you put the different parameters. The subject for example will be done this way:
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@mail.example"))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "User Mail")
        emailIntent.putExtra(Intent.EXTRA_TEXT, "My Email message ...")

        // Now you specify the app.
        emailIntent.setPackage("com.google.android.gm")
        try {
            // Then you start the activity with the help of this intent.
            ctx.startActivity(Intent.createChooser(emailIntent,"Send mail..."))
        } catch (ex: ActivityNotFoundException) {
            // Handle situation if gmail is not installed.
            Toast.makeText(ctx,"There are no email clients installed.", Toast.LENGTH_SHORT).show()
        }
    }

}
