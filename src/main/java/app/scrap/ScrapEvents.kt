package app.scrap

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import io.reactivex.Observable

/**
 * The scrap service's results, sent as app-only broadcasts and received as an Observable whose
 * receiver is unregistered on dispose.
 */
object ScrapEvents {
    @JvmStatic
    fun send(intent: Intent, context: Context) {
        context.sendBroadcast(intent.setPackage(context.packageName))
    }

    @JvmStatic
    fun receive(context: Context, action: String): Observable<Intent> = Observable.create { emitter ->
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                emitter.onNext(intent)
            }
        }
        ContextCompat.registerReceiver(context, receiver, IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED)
        emitter.setCancellable { context.unregisterReceiver(receiver) }
    }
}
