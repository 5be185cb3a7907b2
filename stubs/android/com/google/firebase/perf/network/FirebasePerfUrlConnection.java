// Stand-in for firebase-perf, which no registry serves here: instrument hands the connection back
// as it is, so the app's requests run unmeasured.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
