/*
 * Process-wide crash handling. initialize makes one shared instance the default uncaught-exception
 * handler, keeps the previous handler, and registers the activity tracker. On a crash, the handler
 * opens CcExceptionActivity from the last tracked activity, passing the stack trace. If no
 * activity is tracked, it hands the crash to the previous handler. In both cases it then ends the
 * process.
 */
package com.zendelio.module.common.tools

import android.app.Application
import com.zendelio.module.common.CcLog
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.system.exitProcess

class CcExceptionHandler : Thread.UncaughtExceptionHandler {
	companion object {
		private val handler: CcExceptionHandler = CcExceptionHandler()
		private val lifecycleCallback: CcActivityLifecycleCallback = CcActivityLifecycleCallback()

		@JvmStatic
		@JvmOverloads
		fun initialize(application: Application, printStackTrace: Boolean = false) {
			CcLog.i(this, "initialize()")
			debug = printStackTrace
			val current = Thread.getDefaultUncaughtExceptionHandler()
			// The identity check stops a repeated initialize from saving this handler as its own
			// fallback, which would make it call itself.
			if (current !== handler) defaultHandler = current
			Thread.setDefaultUncaughtExceptionHandler(handler)
			// Unregistering first keeps repeated initialize calls from registering the same
			// tracker twice.
			application.unregisterActivityLifecycleCallbacks(lifecycleCallback)
			application.registerActivityLifecycleCallbacks(lifecycleCallback)
		}

		private var debug: Boolean = false
		private var defaultHandler: Thread.UncaughtExceptionHandler? = null
	}

	override fun uncaughtException(t: Thread, e: Throwable) {
		CcLog.i(this, "uncaughtException()")
		val lastActivity = lifecycleCallback.lastActivity

		if (lastActivity != null) {
			val intent = lastActivity.intent
			CcExceptionActivity.start(lastActivity, intent, getStackTraceString(e), debug)
			lastActivity.finish()
		} else {
			defaultHandler?.uncaughtException(t, e)
		}

		// This runs in both branches, so the process ends even if the previous handler returns.
		killProcess()
	}

	private fun killProcess() {
		CcLog.i(this, "killProcess()")
		android.os.Process.killProcess(android.os.Process.myPid())
		// exitProcess runs only if killProcess has not already ended the process.
		exitProcess(-1)
	}

	private fun getStackTraceString(e: Throwable): String {
		val sw = StringWriter()
		e.printStackTrace(PrintWriter(sw))
		return sw.toString()
	}
}
