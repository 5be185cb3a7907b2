/*
 * Crash screen that start() opens in a new, cleared task. It receives three extras: the crashed
 * activity's intent, the stack-trace text and a debug flag. In debug mode, the trace is shown in
 * small left-aligned text and can be shared. Back reopens the app, and restart launches only the
 * app's launcher entry.
 */
package com.zendelio.module.common.tools

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zendelio.module.common.R

class CcExceptionActivity : AppCompatActivity() {
	companion object {
		/**
		 * These are the extra keys written by start() and read back in onCreate and the back
		 * handler.
		 */
		private const val EXTRA_INTENT = "intent"
		private const val EXTRA_MSG = "msg"
		private const val EXTRA_DEBUG = "debug"

		fun start(context: Context, intent: Intent, msg: String, isDebug: Boolean) {
			val activityIntent = Intent(context, CcExceptionActivity::class.java)
			activityIntent.putExtra(EXTRA_INTENT, intent)
			activityIntent.putExtra(EXTRA_MSG, msg)
			activityIntent.putExtra(EXTRA_DEBUG, isDebug)
			// NEW_TASK allows start() to be called from any Context. Together with CLEAR_TASK, it
			// removes the crashed task's activities before this screen opens.
			activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
			context.startActivity(activityIntent)
		}
	}

	/**
	 * The lazy lookups run only after setContentView in onCreate. The !! throws if the layout
	 * lacks one of these ids.
	 */
	private val msgView: TextView by lazy { findViewById<TextView>(R.id.msg)!! }
	private val shareBtn: Button by lazy { findViewById<Button>(R.id.share)!! }
	private val backBtn: Button by lazy { findViewById<Button>(R.id.back)!! }
	private val restartBtn: Button by lazy { findViewById<Button>(R.id.restart)!! }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.exception_activity)

		val msg = intent.getStringExtra(EXTRA_MSG)
		val isDebug = intent.getBooleanExtra(EXTRA_DEBUG, false)

		// Outside debug mode, the message view and the share button stay as the layout defines
		// them.
		if (isDebug) {
			msgView.apply {
				text = msg
				gravity = Gravity.START
				setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f)
				setLineSpacing(1.0f, 1.0f)
			}

			shareBtn.apply {
				visibility = View.VISIBLE
				setOnClickListener(object : View.OnClickListener {
					override fun onClick(v: View) {
						// Sends the trace as plain text through a system chooser.
						val intent = Intent(Intent.ACTION_SEND)
						intent.addCategory(Intent.CATEGORY_DEFAULT)
						intent.putExtra(Intent.EXTRA_TEXT, msg)
						intent.type = "text/plain"
						startActivity(Intent.createChooser(intent,
							getString(R.string.cc_exception_share)))
					}
				})
			}
		}

		backBtn.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				// If the crashed intent was a launcher entry, only the launch intent is started.
				// Otherwise, the launch intent is started underneath the crashed intent, so
				// pressing back afterwards returns to the start screen.
				val lastIntent = intent.getParcelableExtra<Intent>(EXTRA_INTENT)
				val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
				val categories = lastIntent?.categories

				if (lastIntent != null && categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
					startActivity(launchIntent)
				} else if (launchIntent != null) {
					startActivities(arrayOf(launchIntent, lastIntent))
				}

				// Finishing runs on every path, including when no launch intent exists.
				finish()
			}
		})

		restartBtn.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				// Restart ignores the crashed intent. If the package has no launch intent, it only
				// finishes.
				val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
				if (launchIntent != null) {
					startActivity(launchIntent)
				}
				finish()
			}
		})
	}
}
