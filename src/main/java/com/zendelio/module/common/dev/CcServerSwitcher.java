/*
 * Debug helper that keeps a list of named server URLs and shows the current choice in an ongoing
 * notification. Callers build the list with with, add and show, which store it in the process-wide
 * instance and post the notification. Tapping the notification opens CcDevActivity to pick another
 * entry, and its close action cancels it. The chosen position lives in CcPreferences, and getUrl
 * returns the matching URL only in debug builds. show must run before getUrl or getCurrentIndex,
 * which throw while the list is unset or empty.
 */
package com.zendelio.module.common.dev;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zendelio.module.common.CcAppContext;
import com.zendelio.module.common.CcPreferences;
import com.zendelio.module.common.utils.CcAppUtils;

import java.util.ArrayList;

@Deprecated
public class CcServerSwitcher {
    public static final int REQUEST_CODE = 8565;
    public static final String CHANNEL_ID = "cc_dev";

    private static final String INDEX = "cc_switcher_index";

    /**
     * Lazily created singleton; stop clears it, so the next get builds a new instance with no
     * servers.
     */
    private static CcServerSwitcher sSwitcher;

    Context mContext;
    ArrayList<Pair<String, String>> mServers;

    private CcServerSwitcher(Context context) {
        mContext = context;

        // Creates the cc_dev channel that both this class and CcExceptionHandler post to.
        CcAppUtils.createNotificationChannel(CHANNEL_ID, "switcher", "");
    }

    /**
     * Double-checked creation: the context from the first call is kept until stop clears the
     * instance, and contexts passed later are ignored.
     */
    public static CcServerSwitcher get(Context context) {
        if (sSwitcher == null) {
            synchronized (CcServerSwitcher.class) {
                if (sSwitcher == null) {
                    sSwitcher = new CcServerSwitcher(context);
                }
            }
        }

        return sSwitcher;
    }

    int getCurrentIndex() {
        throwEmptyException();

        int current = CcPreferences.getInt(INDEX);
        // A saved index past the end falls back to the first server; for example, 3 with two
        // servers returns 0.
        return current < mServers.size() ? current : 0;
    }

    public String getUrl() {
        // In release builds it returns null without touching the list, so nothing is thrown there.
        return CcAppContext.isDebug() ? mServers.get(getCurrentIndex()).second : null;
    }

    void throwEmptyException() {
        if (mServers == null || mServers.size() == 0) {
            throw new IllegalStateException("switcher is empty");
        }
    }

    ArrayList<Pair<String, String>> list() {
        return mServers;
    }

    /**
     * Stores the raw position; getCurrentIndex limits it when reading.
     */
    void setCurrentIndex(int index) {
        CcPreferences.put(INDEX, index);
    }

    void show(Builder builder) {
        // Takes the builder's list object itself, so later add calls on that builder change this
        // list too.
        mServers = builder.mServers;

        // Throws IllegalStateException when the builder added no servers.
        int current = getCurrentIndex();
        String name = mServers.get(current).first;

        showNotification(mContext, name, builder.mIcon);
    }

    void stop() {
        // After this, get returns a fresh instance whose getUrl throws until show runs again.
        NotificationManagerCompat.from(mContext).cancel(REQUEST_CODE);

        sSwitcher = null;
    }

    void showNotification(Context context, String name, int icon) {
        Intent intent = new Intent(context, CcDevActivity.class)
                .putExtra(CcDevActivity.EXTRA_BOOLEAN_CHANGE, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The tap intent uses REQUEST_CODE and the close action uses request code 1; both target
        // CcDevActivity, so distinct codes keep the two PendingIntents from overwriting each
        // other's extras.
        Intent stopIntent = new Intent(context, CcDevActivity.class)
                .putExtra(CcDevActivity.EXTRA_BOOLEAN_STOP, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(name)
                .setContentText("변경하려면 클릭하세요")
                .setContentIntent(PendingIntent.getActivity(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .addAction(0, "닫기", PendingIntent.getActivity(context, 1, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setOngoing(true)
                .build();

        NotificationManagerCompat.from(context).notify(REQUEST_CODE, notification);
    }

    /**
     * Collects name and URL pairs in insertion order; that order defines the index saved by
     * setCurrentIndex.
     */
    public static class Builder {
        Context mContext;
        ArrayList<Pair<String, String>> mServers;
        int mIcon;

        public Builder(Context context, int icon) {
            mServers = new ArrayList<>();

            mContext = context;
            mIcon = icon;
        }

        public Builder add(String name, String url) {
            mServers.add(Pair.create(name, url));
            return this;
        }

        /**
         * Works on the shared instance, so a second builder's show replaces the first builder's
         * list.
         */
        public CcServerSwitcher show() {
            CcServerSwitcher switcher = CcServerSwitcher.get(mContext);
            switcher.show(this);
            return switcher;
        }
    }

    public static Builder with(Context context, int icon) {
        return new Builder(context, icon);
    }
}
