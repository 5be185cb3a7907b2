/*
 * Turns incoming Firebase Cloud Messaging pushes into system notifications and logs registration
 * token refreshes in masked form. onMessageReceived acts only when the message has a notification
 * payload with a body. It reads the optional data keys imgUrl and customParam, builds a text or
 * picture notification that opens the intent from DeepLinkUtils.createMainIntent, posts it, and
 * then wakes the screen. When an image URL is present, loadBitmap downloads and decodes it
 * synchronously before the notification is built. onNewToken passes the new token to logToken,
 * which writes only a prefix of it.
 */
package com.quadaren.common.module;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.config.DeepLinkUtils;
import app.config.SwitcherRes;

public class FirebaseMessageHandler extends FirebaseMessagingService {

    /**
     * Downloads the image at url over an HttpURLConnection wrapped by Firebase Performance
     * instrumentation and decodes it with BitmapFactory. Returns null when the URL is malformed,
     * the request fails with an IOException, or the stream cannot be decoded; once opened, the
     * connection is disconnected in every case.
     */
    private Bitmap loadBitmap(String url) {
        Bitmap bm = null;
        HttpURLConnection conn = null;
        try {
            URL aURL = new URL(url);
            conn =  (HttpURLConnection)
                    FirebasePerfUrlConnection.instrument(aURL.openConnection());
            conn.setDoInput(true);
            conn.connect();

            // try-with-resources closes the stream before the finally block disconnects the
            // connection.
            try (InputStream is = conn.getInputStream()) {
                bm = BitmapFactory.decodeStream(is);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return bm;
    }

    /**
     * Keeps the first six characters and appends "***", so a token "abcdefgh1234" is logged as
     * "abcdef***"; null or a token of six characters or fewer becomes just "***".
     */
    private void logToken(String token) {
        String TAG = "TAG-CARGOLY-TOKEN-1";
        // the registration token is masked so that it does not end up in the log
        String masked = (token == null || token.length() <= 6) ? "***" : token.substring(0, 6) + "***";
        Log.d(TAG, masked);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Data-only messages, or notifications without a body, fall through and produce nothing.
        if(message.getNotification() != null && message.getNotification().getBody() != null) {
            Log.d("Cargoly FCM Handler","From : " + message.getFrom());

            String messageBody = message.getNotification().getBody();
            Log.d("Cargoly FCM Handler","Message Body : " + messageBody);

            String messageImage = ( message.getData().get("imgUrl") == null ? "" : message.getData().get("imgUrl").toString() );
            Log.d("Cargoly FCM Handler","Message Image : " + messageImage);

            String messageParam = ( message.getData().get("customParam") == null ? "" : message.getData().get("customParam").toString() );
            Log.d("Cargoly FCM Handler","Message Custom Param : " + messageParam);

            String title 			= message.getNotification().getTitle();
            String text 			= message.getNotification().getBody();
            // An absent imgUrl key becomes "", which the branch below uses to choose the text-only
            // style.
            String imageUrl 		= ( message.getData().get("imgUrl") == null ? "" : message.getData().get("imgUrl").toString() );
            // Request code 0 with FLAG_UPDATE_CURRENT makes every push reuse the same
            // PendingIntent slot, so its extras are replaced by the latest customParam;
            // FLAG_IMMUTABLE stops fill-in intents supplied at send time from changing it.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, DeepLinkUtils.createMainIntent(this, message.getData().get("customParam") == null ? "" : message.getData().get("customParam").toString()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder builder;
            if( "".equals( imageUrl ) ) {

                builder = new NotificationCompat.Builder(this, "shipget_channel")
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                        .setSmallIcon(SwitcherRes.switcherRes)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setContentIntent(pendingIntent);
            } else {

                // The picture style is built only when imgUrl is non-empty; loadBitmap blocks here
                // until the download finishes, and a failed download passes null to bigPicture.
                builder = new NotificationCompat.Builder(this, "shipget_channel")
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(loadBitmap(imageUrl))
                                .setBigContentTitle(title)
                                .setSummaryText(text))
                        .setSmallIcon(SwitcherRes.switcherRes)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setContentIntent(pendingIntent);
            }

            NotificationManager notificationManager 	= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Every push is posted under the same id 1, so a new notification replaces the
            // previous one instead of stacking.
            Notification notification = builder.build();
            // 푸시 알림 보내기
            notificationManager.notify(1, notification);

            /*
             * 화면을 켜줍니다.
             */
            PowerManager powerManager 					= (PowerManager) getSystemService(Context.POWER_SERVICE);
            // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on; the 15 000 ms timeout
            // given to acquire releases the lock automatically, which is why no release call
            // follows.
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP, "cargoly:FcmWakeLock");
            // acquire()함수를 사용하여 잠금을 설정합니다
            wakeLock.acquire(15 * 1000L);

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onNewToken(String token) {
        // Only a fixed message and the masked prefix are logged; this method neither stores nor
        // sends the token.
        super.onNewToken(token);
        Log.d("Cargoly FCM Handler", "Refreshed token received");
        logToken(token);
    }
}
