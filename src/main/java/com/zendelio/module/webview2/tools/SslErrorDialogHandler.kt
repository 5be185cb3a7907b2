/*
 * Turns an SslError into a localized warning dialog and settles the SslErrorHandler by the user's
 * choice: Continue calls proceed() and Cancel calls cancel(). Back press and outside touch cannot
 * dismiss the dialog, so it is closed only through a button.
 */
package com.zendelio.module.webview2.tools

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.net.http.SslError
import android.webkit.SslErrorHandler
import androidx.fragment.app.Fragment
import com.zendelio.module.webview.R

class SslErrorDialogHandler (val handler: SslErrorHandler, val error: SslError) {
  /**
   * Maps the primary error code to a string resource; any code other than the five listed falls
   * back to cc_ssl_error.
   */
  fun getPrimaryErrorResource(error: SslError) : Int {
      return when (error.primaryError) {
        SslError.SSL_NOTYETVALID -> R.string.cc_ssl_notyetvalid
        SslError.SSL_EXPIRED -> R.string.cc_ssl_expired
        SslError.SSL_IDMISMATCH -> R.string.cc_ssl_idmismatch
        SslError.SSL_UNTRUSTED -> R.string.cc_ssl_untrusted
        SslError.SSL_DATE_INVALID -> R.string.cc_ssl_date_invalid
        else -> R.string.cc_ssl_error
      }
  }

  fun show(fragment: Fragment) {
    // With no attached activity, no dialog appears and the handler is neither proceeded nor
    // cancelled.
    fragment.activity?.let { show(it) }
  }

  fun show(activity: Activity) {
    val errorMessage = activity.getString(getPrimaryErrorResource(error))
    // The per-error text is passed as the format argument of the general SSL error message.
    val message = activity.getString(R.string.cc_webview_ssl_error_message, errorMessage)
    val builder = AlertDialog.Builder(activity)
    builder.setIcon(android.R.drawable.ic_dialog_alert)
    builder.setTitle(R.string.cc_webview_ssl_error_title)
    builder.setMessage(message)
    builder.setPositiveButton(R.string.cc_webview_dialog_continue) {
      _: DialogInterface, _: Int -> handler.proceed()
    }
    builder.setNegativeButton(R.string.cc_webview_dialog_cancel) {
      _: DialogInterface, _: Int -> handler.cancel()
    }
    builder.setCancelable(false)
    builder.show()
  }
}
