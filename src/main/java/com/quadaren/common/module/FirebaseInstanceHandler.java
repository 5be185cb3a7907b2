/*
 * Receives Firebase instance ID token refreshes, saves the current token in the main activity's
 * preferences and, when a web bridge exists, passes it to page script through
 * updateFCMDeviceToken.
 */
package com.quadaren.common.module;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.quadaren.common.MainActivity;

public class FirebaseInstanceHandler extends FirebaseInstanceIdService {

    private static String deviceToken;
    /**
     * Static, so every handler instance shares the activity captured by the latest constructor
     * call.
     */
    private static MainActivity mainActivity;

    public FirebaseInstanceHandler() {
        this.mainActivity = MainActivity.instance;
    }

    /**
     * 새 디바이스 토큰이 발급되었을 때 호출
     */
    @Override
    public void onTokenRefresh() {
        // new Instance ID token
        Log.d("Shipget IID Handler", "Refreshed FCM Device Token : " + FirebaseInstanceId.getInstance().getToken());

        // Tokens refreshed before the activity exists are only logged, not stored.
        if(this.mainActivity != null) {
            this.registerDeviceToken();
        }
    }
    public void registerDeviceToken() {

        this.deviceToken = FirebaseInstanceId.getInstance().getToken();
        // A null or empty token takes the else branch and is stored as the "!none!" marker.
        if(this.deviceToken != null && !"".equals(this.deviceToken))
        {
            mainActivity.putPreference("isFcm", "true");
            mainActivity.putPreference("PushNotiDeviceToken", deviceToken);
            if(mainActivity.getBridge() != null) {
                // The try/catch lets pages without that function log a message instead of
                // throwing.
                String js = "try{ f.util.updateFCMDeviceToken('" + this.deviceToken + "'); } " +
                    "catch(e){ console.log('f.util.updateFCMDeviceToken is not exists'); }";
                mainActivity.getBridge().runJsInControl(js);
            }
        }
        else {
            mainActivity.putPreference("PushNotiDeviceToken", "!none!");
            this.deviceToken = "";
        }

        Log.d("Shipget IID Handler", "FCM Device Token : " + deviceToken);
    }
}
