/*
 * Shows a non-cancelable alert about resending a form; Continue sends the resend Message to its
 * target and Cancel sends dontResend.
 */
package com.zendelio.module.webview2.tools

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Message
import androidx.fragment.app.Fragment
import com.zendelio.module.webview.R

/**
 * 다이얼로그 핸들러
 * */
class FormResubmissionDialogHandler (val dontResend: Message, val resend: Message) {
  fun show(fragment: Fragment) {
    // With no attached activity, no dialog appears and neither Message is sent.
    fragment.activity?.let { show(it) }
  }

  fun show(activity: Activity) {
    val builder = AlertDialog.Builder(activity)
    builder.setIcon(android.R.drawable.ic_dialog_alert)
    builder.setTitle(R.string.cc_webview_form_resubmission_title)
    builder.setMessage(R.string.cc_webview_form_resubmission_message)
    builder.setPositiveButton(R.string.cc_webview_dialog_continue) {
      _: DialogInterface, _: Int -> resend.sendToTarget()
    }
    builder.setNegativeButton(R.string.cc_webview_dialog_cancel) {
      _: DialogInterface, _: Int -> dontResend.sendToTarget()
    }
    // Back press and outside touch cannot close the dialog, so it cannot be closed without a
    // button sending a Message.
    builder.setCancelable(false)
    builder.show()
  }
}
