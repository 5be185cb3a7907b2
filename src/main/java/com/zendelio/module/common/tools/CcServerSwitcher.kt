/*
 * Keeps a list of named server URLs and a selected index stored in the default shared preferences,
 * and each public function does nothing or returns null unless CcAppContext.isDebug() is true.
 * Constructing a switcher stores it in the companion instance, which CcServerSwitcherActivity
 * reads when the ongoing notification posted by start() is tapped. Picking a server in
 * showListDialog saves the index with a blocking commit. It then hands the app's main-activity
 * intent to CcServerRestarterActivity and exits the current process.
 */
package com.zendelio.module.common.tools

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.zendelio.module.common.CcAppContext
import com.zendelio.module.common.CcUtils

import android.preference.PreferenceManager

class CcServerSwitcher(private val context: Context, private val icon: Int, val list: List<Server>) {
    data class Server(val name: String, val url: String)
    class Builder constructor(private val context: Context, private val icon: Int) {
        private val list = arrayListOf<Server>()

        fun add(name: String, url: String): Builder {
            list.add(Server(name, url))
            return this
        }

        fun build(): CcServerSwitcher = CcServerSwitcher(context, icon, list)
    }

    private val preference = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * The index is read only once, at construction. An index saved while the list was longer can
     * be out of range, which getUrl and getName treat as an empty list.
     */
    private var index = preference.getInt(SERVER_INDEX, 0)

    init {
        // The most recently constructed switcher replaces any earlier one, and the notification
        // activity depends on this reference.
        instance = this
    }

    fun start() {
        if (!isDebug()) return

        val title = getName()
        if (title != null) {
            val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText("변경하려면 클릭하세요")
                .setContentIntent(CcServerSwitcherActivity.createListIntent(context, 5050))
                .addAction(0, "닫기", CcServerSwitcherActivity.createCloseIntent(context, 5051))
                .setOngoing(true)
            notification.notify(ID, builder.build())
        }
    }

    fun stop() {
        if (!isDebug()) return

        NotificationManagerCompat.from(context).cancel(ID)
    }

    fun showListDialog(activity: Activity, onDismiss: () -> Unit) {
        if (!isDebug()) return

        AlertDialog.Builder(activity)
            .setTitle("서버변경")
            .setItems(list.map { it.name }.toTypedArray()) { _, which ->
                setIndex(which)
                restart(activity)
            }
            .setOnDismissListener { onDismiss() }
            .show()
    }

    fun getUrl(): String? {
        if (!isDebug()) return null

        // For example, with three servers and a stored index of 5, this shows a toast and returns
        // null, and start() then posts no notification.
        return if (index < list.size) list[index].url else run { CcUtils.toast("server is empty"); null }
    }

    fun getName(): String? {
        if (!isDebug()) return null

        return if (index < list.size) list[index].name else run { CcUtils.toast("server is empty"); null }
    }

    private fun isDebug(): Boolean {
        return CcAppContext.isDebug()
    }

    private fun restart(activity: Activity) {
        val intent = getMainIntent()
        if (intent != null) {
            CcServerRestarterActivity.start(context, intent)
            activity.finish()
            // The process exits right after the restarter start is requested, so the restarter
            // comes up in a fresh process.
            Runtime.getRuntime().exit(0)
        } else {
            CcUtils.toast("restart failed")
        }
    }

    @SuppressLint("ApplySharedPref")
    private fun setIndex(value: Int) {
        index = value
        // commit() writes synchronously, so the new index is stored before restart() kills the
        // process.
        preference.edit().putInt(SERVER_INDEX, value).commit()
    }

    private fun getMainIntent(): Intent? {
        val intent = Intent(Intent.ACTION_MAIN)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Takes the first ACTION_MAIN activity belonging to this package. If there is none,
        // restart() only shows a toast. NEW_TASK with CLEAR_TASK makes that activity the root of a
        // new task.
        val resolveInfo = context.packageManager.queryIntentActivities(intent, 0).find { it.activityInfo.packageName == context.packageName }
        return resolveInfo?.let { intent.setComponent(ComponentName(context.packageName, it.activityInfo.name)) }
    }

    private val notification by lazy {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).also {
            // Notification channels exist only from API 26, and lazy creates this one on the first
            // start() call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW))
            }
        }
    }

    companion object {
        const val CHANNEL_ID = "cc_server"
        const val CHANNEL_NAME = "서버변경"
        const val SERVER_INDEX = "cc_server_index"
        const val ID = 5050
        var instance: CcServerSwitcher? = null
            private set
    }
}
