/*
 * Decides whether a URL loaded in a WebView is handed to another app. Any URL not starting with
 * "http" or "about" is parsed as an intent URI and launched; failing that, the store page for the
 * intent's package is opened, otherwise a toast is shown. True means the URL was handled.
 */
package com.zendelio.module.webview2.delegate

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.zendelio.module.common.CcUtils
import com.zendelio.module.webview.R

import java.net.URISyntaxException

class SchemeDelegateImpl(val context: Context) : SchemeDelegate {
    override fun start(url: String): Boolean {
        if (!url.startsWith("http") && !url.startsWith("about")) {
            var intent: Intent? = null
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // Dropping the component and selector leaves only action, data and categories to
                // pick the target app.
                intent.component = null
                intent.selector = null
                if (this.startActivity(intent)) {
                    return true
                }
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }

            // A parse failure leaves intent null, which skips this step and makes the next check
            // true, so the toast is shown.
            if (intent?.`package` != null) {
                val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${intent.`package`}"))
                if (this.startActivity(market)) {
                    return true
                }
            }

            if(intent?.resolveActivity(context.packageManager) == null) {
                CcUtils.toast(R.string.cc_webview_invalid_uri)
                return true
            }
        }
        return false
    }

    fun startActivity(intent:Intent) : Boolean {
        var startable = false
        // Required when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if(intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
            startable = true
        }
        return startable
    }
}
