/*
 * Trampoline activity that receives the switcher notification's PendingIntents. The list extra
 * shows the server dialog and finishes when it is dismissed, while the stop extra cancels the
 * notification and finishes. If no CcServerSwitcher has been constructed in this process, the
 * activity finishes at once.
 */
package com.zendelio.module.common.tools

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class CcServerSwitcherActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_BOOLEAN_LIST = "cc_server_list"
        const val EXTRA_BOOLEAN_STOP = "cc_server_stop"

        @JvmStatic
        fun createCloseIntent(context: Context, requestCode: Int): PendingIntent {
            return Intent(context, CcServerSwitcherActivity::class.java)
                .apply {
                    putExtra(EXTRA_BOOLEAN_STOP, true)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                .toPendingIntent(context, requestCode)
        }

        @JvmStatic
        fun createListIntent(context: Context, requestCode: Int): PendingIntent {
            return Intent(context, CcServerSwitcherActivity::class.java)
                .apply {
                    putExtra(EXTRA_BOOLEAN_LIST, true)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                .toPendingIntent(context, requestCode)
        }

        /**
         * FLAG_IMMUTABLE stops receivers from altering the intent. FLAG_UPDATE_CURRENT makes a
         * matching existing PendingIntent take this intent's extras.
         */
        private fun Intent.toPendingIntent(context: Context, requestCode: Int): PendingIntent =
            PendingIntent.getActivity(
                context,
                requestCode,
                this,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val switcher = CcServerSwitcher.instance
        // instance is set only by the CcServerSwitcher constructor, so a process that has not
        // built a switcher yet ends up here.
        if (switcher == null) {
            finish()
            return
        }
        if (intent.getBooleanExtra(EXTRA_BOOLEAN_LIST, false)) {
            switcher.showListDialog(this) { finish() }
        } else if (intent.getBooleanExtra(EXTRA_BOOLEAN_STOP, false)) {
            switcher.stop()
            finish()
        }
    }
}
