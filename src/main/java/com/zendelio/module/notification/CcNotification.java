/*
 * Process-wide notification helper. The singleton keeps a context, registers the default channel
 * when it is first built, and hands out automatic ids from a counter saved through CcPreferences,
 * so numbering continues across restarts. The static with methods start a
 * CcNotificationManager.Builder, and automatic-id shows return here through get and
 * getAtomicNotifyId. Only the first get, cancel, cancelAll or automatic-id show builds the
 * singleton and its channel.
 */
package com.zendelio.module.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zendelio.module.common.CcAppContext;
import com.zendelio.module.common.CcPreferences;

import java.util.concurrent.atomic.AtomicInteger;

public class CcNotification {
    private static volatile CcNotification sNotification;

    /**
     * Only the first caller's context is used; once the instance exists, later contexts are
     * ignored.
     */
    public static CcNotification get(Context context) {
        if (sNotification == null) {
            synchronized (CcNotification.class) {
                if (sNotification == null) {
                    sNotification = new CcNotification(context);
                }
            }
        }
        return sNotification;
    }

    public static void cancel(Context context, int notifyId) {
        get(context).cancel(notifyId);
    }

    public static void cancelAll(Context context) {
        get(context).cancelAll();
    }

    public static CcNotificationManager.Builder with(Context context) {
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        // The BigTextStyle passed along lets title and text fill both the collapsed and the
        // expanded view. The overload that takes a builder passes a null style, so only the
        // content fields are set.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID);
        builder.setStyle(style);
        return new CcNotificationManager.Builder(context, builder, style);
    }

    public static CcNotificationManager.Builder with(Context context, NotificationCompat.Builder builder) {
        return new CcNotificationManager.Builder(context, builder, null);
    }

    /**
     * Also serves as a sentinel: a show carrying this id asks for an allocated one, and explicit
     * ids must stay below it.
     */
    public final static int ATOMIC_NOTIFICATION_ID = 100001;
    public final static String NOTIFICATION_ID_KEY = "cc_notification_id_key";
    public final static String DEFAULT_CHANNEL_ID = "cc_channel_id";

    Context mContext;
    private final AtomicInteger mIdMaker = new AtomicInteger(ATOMIC_NOTIFICATION_ID);

    private CcNotification(Context context) {
        this.mContext = CcAppContext.set(context);
        if(CcPreferences.has(NOTIFICATION_ID_KEY))
            mIdMaker.set(CcPreferences.getInt(NOTIFICATION_ID_KEY));
        createChannel(DEFAULT_CHANNEL_ID, "기본 알림", "기본 알림");
    }

    public void createChannel(String channelId, String channelName, String channelDescription) {
        // Channels exist only from API 26 on; on older releases this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(channelDescription);

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Returns the current counter and saves the next value, keeping ids in the range 100001 to
     * 200001. For example, handing out 200001 moves the counter to 200002, which resets it and
     * stores 100001. Synchronization keeps the increment, the reset and the save together.
     */
    synchronized int getAtomicNotifyId() {
        int id = mIdMaker.getAndIncrement();
        int currentId = mIdMaker.get();
        if (currentId >= ATOMIC_NOTIFICATION_ID * 2) {
            currentId = ATOMIC_NOTIFICATION_ID;
            mIdMaker.set(currentId);
        }
        CcPreferences.put(NOTIFICATION_ID_KEY, currentId);
        return id;
    }

    public void cancel(int notifyId) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notifyId);
    }

    public void cancelAll() {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
