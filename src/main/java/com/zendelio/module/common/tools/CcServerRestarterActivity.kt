/*
 * Relaunches the app in a fresh process. start() opens this activity in a new task, carrying the
 * intent to launch as an extra. onCreate then launches that intent, finishes itself and ends the
 * process with exit code 0.
 */
package com.zendelio.module.common.tools

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class CcServerRestarterActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_RESTART_INTENT = "cc_server_intent"

        @JvmStatic
        fun start(context: Context, restartIntent: Intent) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the given context may not be an activity.
            context.startActivity(
                Intent(context, CcServerRestarterActivity::class.java)
                    .putExtra(EXTRA_RESTART_INTENT, restartIntent)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Launch the target, then kill this process so the app starts fresh
        startActivity(intent.getParcelableExtra<Intent>(EXTRA_RESTART_INTENT) as Intent)
        finish()
        Runtime.getRuntime().exit(0)
    }
}
