// Stand-in for the session-tracking SDK that MainActivity reports to (not served by any
// registry): it keeps the current session's state, started on resume and ended on pause.
package session;

import android.app.Activity;
import android.util.Log;

public final class SessionTracker {
    private static Activity current;
    private static int sessions;

    public static void trackResume(Activity activity) {
        current = activity;
        sessions++;
        Log.d("SessionTracker", "resume " + activity.getLocalClassName() + " session " + sessions);
    }

    public static void trackPause(Activity activity) {
        if (current == activity) {
            current = null;
        }
        Log.d("SessionTracker", "pause " + activity.getLocalClassName());
    }

    public static boolean isActive() {
        return current != null;
    }

    public static int getSessionCount() {
        return sessions;
    }
}
