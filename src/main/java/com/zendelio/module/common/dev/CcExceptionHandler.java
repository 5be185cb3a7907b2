/*
 * Debug-only crash capture that works in two phases. start installs a default uncaught-exception
 * handler once; that handler flattens the throwable into text, stores it in CcPreferences and then
 * passes the crash on to the handler that was set before. On a later call to start, any stored
 * text is posted as a notification that opens CcDevActivity with the trace. The stored text is
 * then removed, so each saved trace is reported once.
 */
package com.zendelio.module.common.dev;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zendelio.module.common.CcAppContext;
import com.zendelio.module.common.CcPreferences;
import com.zendelio.module.common.R;

import java.util.ArrayList;

public class CcExceptionHandler {
    /**
     * The handler that was in place before this one; once it is non-null it also marks the wrapper
     * as installed, so repeated start calls don't stack wrappers.
     */
    private static Thread.UncaughtExceptionHandler mHandler;

    public static final int REQUEST_CODE = 8566;
    /**
     * Same channel id as CcServerSwitcher, whose constructor creates the channel; this class posts
     * to it but does not create it.
     */
    public static final String CHANNEL_ID = "cc_dev";

    private static final String EXCEPTION = "cc_exception";

    /**
     * Uses the label resource when one is set; when labelRes is 0, it falls back to the
     * non-localized label.
     */
    static String getAppName(Context context) {
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;

        return stringId == 0
                ? applicationInfo.nonLocalizedLabel.toString()
                : context.getString(stringId);
    }

    /**
     * Builds lines in printStackTrace style: the throwable, one tab-indented "at" line per frame,
     * then the same for the direct cause only, so deeper causes are not included. Example: an
     * exception with 2 frames and a cause with 1 frame gives 5 lines.
     */
    static ArrayList<String> getPrintStackTraces(Throwable e) {
        ArrayList<String> lines = new ArrayList<>();

        lines.add(e.toString());

        for (StackTraceElement element : e.getStackTrace()) {
            lines.add(String.format("\tat %s", element.toString()));
        }

        if (e.getCause() != null) {
            Throwable cause = e.getCause();

            lines.add(String.format("Cause by: %s", cause.toString()));

            for (StackTraceElement element : cause.getStackTrace()) {
                lines.add(String.format("\tat %s", element.toString()));
            }
        }

        return lines;
    }

    static void initDefaultHandler() {
        if (mHandler == null) {
            mHandler = Thread.getDefaultUncaughtExceptionHandler();

            Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                StringBuffer buffer = new StringBuffer();
                for (String string : getPrintStackTraces(e)) {
                    buffer.append(string).append("\n");
                }

                // Saved before delegating, because the previous handler on Android normally ends
                // the process.
                CcPreferences.put(EXCEPTION, buffer.toString());

                mHandler.uncaughtException(t, e);
            });
        }
    }

    static void showNotification(Context context, String message) {
        // FLAG_UPDATE_CURRENT with a fixed request code lets a newer trace replace the extras of
        // an earlier pending intent, and REQUEST_CODE as the notification id keeps one crash
        // notification at a time.
        Intent intent = new Intent(context, CcDevActivity.class)
                .putExtra(CcDevActivity.EXTRA_STRING_EXCEPTION, message)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.bug)
                .setContentTitle(getAppName(context) + " 에러")
                .setContentText("에러를 확인하려면 클릭하세요")
                .setContentIntent(PendingIntent.getActivity(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build();

        NotificationManagerCompat.from(context).notify(REQUEST_CODE, notification);
    }

    public static void start(Context context) {
        // Does nothing in release builds: no handler is installed and no notification is posted.
        if (CcAppContext.isDebug()) {
            initDefaultHandler();

            // Removing the trace after the notification is posted means the next launch won't show
            // it again.
            if (CcPreferences.has(EXCEPTION)) {
                showNotification(context, CcPreferences.getString(EXCEPTION));
                CcPreferences.remove(EXCEPTION);
            }
        }
    }
}
