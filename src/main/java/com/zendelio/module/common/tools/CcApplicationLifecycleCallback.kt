/*
 * Counts started activities and reports FOREGROUND to appState when the count goes from 0 to 1. It
 * reports BACKGROUND when the count falls back to 0. initialize registers a new instance on the
 * Application.
 */
package com.zendelio.module.common.tools

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Reports when the application moves to the foreground or background, ignoring configuration changes.
 */
class CcApplicationLifecycleCallback (
	private val appState: (State) -> Unit) : Application.ActivityLifecycleCallbacks {
	enum class State { FOREGROUND, BACKGROUND }

	companion object {
		@JvmStatic
		fun initialize(application: Application, state: (State) -> Unit) {
			application.registerActivityLifecycleCallbacks(CcApplicationLifecycleCallback(state))
		}
	}

	private var activeCount: Int = 0
	/**
	 * Records whether the activity stopped last was stopping for a configuration change. On a
	 * rotation, the count drops to 0 with this flag true, so BACKGROUND is not sent. The recreated
	 * activity then brings the count back to 1 while the flag is still true, so FOREGROUND is not
	 * sent either.
	 */
	private var isChanging: Boolean = false

	override fun onActivityStarted(activity: Activity) {
		++activeCount
		if (activeCount == 1 && !isChanging) {
			appState(State.FOREGROUND)
		}
	}

	override fun onActivityStopped(activity: Activity) {
		isChanging = activity.isChangingConfigurations
		--activeCount
		if (activeCount == 0 && !isChanging) {
			appState(State.BACKGROUND)
		}
	}

	override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
	override fun onActivityResumed(activity: Activity) {}
	override fun onActivityPaused(activity: Activity) {}
	override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
	override fun onActivityDestroyed(activity: Activity) {}
}
