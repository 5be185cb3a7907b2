/*
 * Records the activity that was created or started most recently, and counts how many activities
 * are started. CcExceptionHandler reads lastActivity to launch its crash screen. The reference is
 * cleared once every started activity has stopped again.
 */
package com.zendelio.module.common.tools

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zendelio.module.common.CcLog

/**
 * Keeps track of the most recently created or started activity; CcExceptionActivity is never recorded.
 */
internal class CcActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {

	/**
	 * Counts starts minus stops. When it returns to 0, no started activity is left, and
	 * lastActivity is set to null.
	 */
	private var activeCount: Int = 0

	var lastActivity: Activity? = null
		set(value) {
			// Assigning the activity that is already stored is ignored, with no log line. Null
			// passes this check, which lets onActivityStopped clear the field.
			if (field != value && (value !is CcExceptionActivity)) {
				field = value
				CcLog.i(this, "lastActivityChanged: ${value?.javaClass?.name}")
			}
		}

	override fun onActivityStarted(activity: Activity) {
		lastActivity = activity
		++activeCount
	}

	override fun onActivityStopped(activity: Activity) {
		--activeCount
		if (activeCount == 0) {
			lastActivity = null
		}
	}

	override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
		lastActivity = activity
	}

	override fun onActivityResumed(activity: Activity) {}
	override fun onActivityPaused(activity: Activity) {}
	override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
	override fun onActivityDestroyed(activity: Activity) {}
}
