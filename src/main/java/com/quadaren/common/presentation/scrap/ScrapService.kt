/*
 * Runs a foreground service that keeps a hidden web view attached to a window, queues scrape
 * requests from start intents, and handles them one at a time. For each request it loads the URL
 * and waits for the page to finish. It then reads the HTML through the injected fetcher, sends
 * that HTML with the request's fields to the use case, and broadcasts the returned script. One
 * coroutine on the main thread drains the queue, guarded by the running flag, and stops the
 * service once the queue is empty. Rx subscriptions are collected so that onDestroy can dispose of
 * them when it removes the view.
 */
package com.quadaren.common.presentation.scrap

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.view.WindowManager
import androidx.core.app.NotificationCompat
import app.scrap.ScrapEvents
import com.zendelio.module.common.CcLog
import com.zendelio.module.common.CcUtils
import com.quadaren.common.domain.entity.ScrapEntity
import app.injection.AndroidInjection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.window.FloatingWindowParams
import io.reactivex.disposables.Disposable
import com.quadaren.modagi.R
import app.script.HtmlFetcher
import app.scrap.ScrapUseCase
import java.util.LinkedList
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ScrapService : Service() {
    companion object {
        private val NOTIFICATION_ICON_RES = R.drawable.icon_notification
        private val ID = 1001
    }

    @Inject
    lateinit var useCase: ScrapUseCase

    @Inject
    lateinit var webViewScrapService: HtmlFetcher

    private lateinit var windowManager: WindowManager
    private lateinit var webView: ScrapWebView
    private var running = false
    /**
     * Lazy, so getSystemService is not called during construction but on first use in onCreate. On
     * API 26+ that first access also registers the channel the notification posts to.
     */
    private val notificationManagerLazy: Lazy<NotificationManager>
    /**
     * Pending requests in arrival order. It is only touched from onStartCommand and the
     * Main-dispatched loop, both on the main thread.
     */
    private val scrapQueue: LinkedList<ScrapData>
    private var disposables: ArrayList<Disposable>

    init {
        notificationManagerLazy = lazy {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(
                    NotificationChannel("shipget_channel", "파셀로", NotificationManager.IMPORTANCE_DEFAULT)
                )
            }
            return@lazy manager
        }

        scrapQueue = LinkedList()
        disposables = ArrayList()
    }

    override fun onCreate() {
        // Injection comes first so useCase and webViewScrapService are set before the rest of
        // onCreate uses them.
        AndroidInjection.inject(this)

        super.onCreate()
        webView = ScrapWebView(applicationContext)
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        // The web view has to be attached to a window so that it can load pages in the background
        windowManager.addView(webView, FloatingWindowParams())
        // The fetcher keeps this view and later reads the loaded page's HTML from it in
        // loadPageHtml.
        webViewScrapService.attach(webView)

        showForegroundNotification()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading an unset lateinit throws, so this skips cleanup if onCreate failed before
        // assigning these.
        if (this::windowManager.isInitialized && this::webView.isInitialized) {
            windowManager.removeView(webView)
            webView.destroy()
        }
        for (disposable in disposables) {
            if (!disposable.isDisposed) disposable.dispose()
        }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // An intent without the extra still starts the loop when idle; with an empty queue the
        // loop ends at once and calls stopSelf.
        val data = intent.getParcelableExtra<ScrapData?>("scrap_data")
        if (data != null) {
            scrapQueue.add(data)
        }
        // While a loop is running, a new request is only queued, and that loop's while check picks
        // it up.
        if (!running) {
            startScrap()
        }
        // With START_NOT_STICKY, the system does not recreate the service after its process is
        // killed, so the in-memory queue is not restored.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private fun getNotificationManager(): NotificationManager {
        return notificationManagerLazy.value
    }

    private fun broadcastScrapFinish(entity: ScrapEntity) {
        // A failed result is shown as a toast with its code and message, but the finish event is
        // still broadcast.
        if (!entity.result) {
            CcUtils.toast("${entity.code} : ${entity.msg}")
        }
        val intent = Intent("action_scrap_finish").putExtra("script", entity.script)
        ScrapEvents.send(intent, this)
    }

    private fun showForegroundNotification() {
        val notification =
            NotificationCompat.Builder(this, "shipget_channel")
                .setContentTitle("배송신청서 자동작성중")
                .setDefaults(4)
                .setSmallIcon(NOTIFICATION_ICON_RES).build()
        getNotificationManager().notify(ID, notification)
        startForeground(ID, notification)
    }

    private fun startScrap() {
        CcLog.d("@@@ startScrap() ")
        // Set before the launch, which only posts the loop, so a second start command queues.
        running = true
        CoroutineScope(Dispatchers.Main).launch {
            // Handles the queued requests one after another until the queue is empty
            while (scrapQueue.size > 0) {
                val entity = scrapQueue.poll()
                CcLog.d("@@@ startScrap() entity = $entity")
                // Each call suspends until its callback resumes it, so the loop works through one
                // page at a time on the shared web view.
                val html = loadPageHtml(entity)
                val response = requestScrapEntity(entity, html)
                CcLog.d("@@@ startScrap() response = $response")
                // A null response means the request errored, and nothing is broadcast for that
                // entry.
                response?.let { broadcastScrapFinish(it) }
            }
            // Reached only after the queue is found empty.
            stopSelf()
            running = false
        }
    }

    // Loads the page and, once it has finished, resumes with the HTML read from the web view
    private suspend fun loadPageHtml(data: ScrapData): String {
        return suspendCoroutine { continuation ->
            webView.loadUrlWithCallback(data.url) {
                // The HTML is requested only after the finish callback, so it is read from the
                // newly loaded page.
                webViewScrapService.requestHtml {
                    continuation.resume(it)
                }
            }
        }
    }

    // Resumes with null when the request fails
    private suspend fun requestScrapEntity(data: ScrapData, html: String): ScrapEntity? {
        return suspendCoroutine { continuation ->
            val disposable =
                useCase.fetchScrap(data.server, data.data, data.domain, data.userId, html)
                    .subscribe({
                        continuation.resume(it)
                    }, {
                        continuation.resume(null)
                    })

            // Kept so that onDestroy can dispose of a request that is still in flight.
            disposables.add(disposable)
        }
    }
}
