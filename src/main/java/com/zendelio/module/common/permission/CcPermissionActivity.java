/*
 * Runs a permission request flow inside a short-lived activity and reports the outcome by
 * broadcast. The caller's list arrives as intent extras in onCreate. onPostCreate checks which
 * permissions are denied, may show a rationale dialog, and then asks for the denied runtime
 * permissions. The runtime result hands control to the overlay step, which can send the user to
 * the overlay settings screen and loops back on return. A final re-check then either shows the
 * denied dialog or broadcasts ACTION_PERMISSION_FINISH and finishes. mDeniedPermissions and
 * mHasRequestablePermission are shared state that checkPermission rebuilds before each decision.
 */
package com.zendelio.module.common.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zendelio.module.common.CcLog;
import com.zendelio.module.common.CcPreferences;
import com.zendelio.module.common.R;

import java.util.ArrayList;

public class CcPermissionActivity extends Activity {
    /**
     * Preference flag that suppresses the overlay dialog while it is true; the overlay step resets
     * it to false whenever the overlay permission is found granted.
     */
    public static final String PREF_SKIP_SYSTEM_WINDOW = "cc_skip_system_window";

    public static final String ACTION_PERMISSION_FINISH = "com.zendelio.module.intent.action.PERMISSION_FINISH";
    public static final String EXTRA_STRING_LIST_PERMISSIONS = "cc_permissions";
    public static final String EXTRA_STRING_RATIONALE_MSG = "cc_rationale_msg";
    public static final String EXTRA_STRING_DENIED_MSG = "cc_denied_msg";
    /**
     * Extra carrying the denied list in the finish broadcast; it is added only when the result is
     * not granted, so receivers read its absence as success.
     */
    public static final String RESULT_LIST_DENIED_PERMISSIONS = "cc_result_denied_permissions";

    /**
     * onActivityResult routes on the two settings codes, while the runtime permission callback
     * ignores its code.
     */
    public static final int REQUEST_PERMISSION = 1;
    public static final int REQUEST_APP_SETTING = 2;
    public static final int REQUEST_SYSTEM_WINDOW_SETTING = 3;

    protected ArrayList<String> mPermissions;
    protected ArrayList<String> mDeniedPermissions = new ArrayList<>();
    protected String mRationaleMessage;
    protected String mDeniedMessage;
    /**
     * True when at least one denied runtime permission still gets a system rationale, so asking
     * again in the app can still show the system dialog. The denied dialog uses it to choose
     * between re-requesting and opening settings.
     */
    protected boolean mHasRequestablePermission;

    /**
     * Rebuilds the denied list from scratch on each call. The overlay permission is checked
     * through Settings and never sets the requestable flag. Example: CAMERA denied with a
     * rationale plus the overlay not granted puts both in the list and sets the flag true.
     */
    protected void checkPermission() {
        CcLog.d(this, "checkPermission");

        mDeniedPermissions.clear();
        mHasRequestablePermission = false;
        for (String permission : mPermissions) {
            if (permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                if (!CcPermissionUtils.hasSystemWindowPermission(this)) {
                    mDeniedPermissions.add(permission);
                    CcLog.d(this, "- " + permission + " denied");
                } else
                    CcLog.d(this, "- " + permission + " granted");

                continue;
            }

            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                mDeniedPermissions.add(permission);
                CcLog.d(this, "- " + permission + " denied");
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    mHasRequestablePermission = true;
                }
            } else
                CcLog.d(this, "- " + permission + " granted");
        }
    }

    /**
     * Last step of the flow: it re-checks so that changes made in settings are seen. The denied
     * dialog appears only when a denied message was supplied; otherwise the current result is
     * reported.
     */
    protected void finishRequestPermission() {
        CcLog.d(this, "finishRequestPermission");

        checkPermission();
        if (mDeniedMessage != null && !isGranted())
            showDeniedAlert();
        else
            sendFinish();
    }

    protected boolean isGranted() {
        return mDeniedPermissions.size() == 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        CcLog.d(this, "onActivityResult");

        // Returning from the overlay screen re-enters the overlay step, which shows its dialog
        // again until the permission is granted or skipped.
        if (requestCode == REQUEST_SYSTEM_WINDOW_SETTING) {
            requestSystemWindowPermission();

        } else if (requestCode == REQUEST_APP_SETTING) {
            // After the app details screen, refreshes the denied list and restarts from the
            // runtime request.
            checkPermission();
            requestPermission();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This extra must be present, because checkPermission and the overlay step use the list
        // directly.
        mPermissions = getIntent().getStringArrayListExtra(EXTRA_STRING_LIST_PERMISSIONS);
        mRationaleMessage = getIntent().getStringExtra(EXTRA_STRING_RATIONALE_MSG);
        mDeniedMessage = getIntent().getStringExtra(EXTRA_STRING_DENIED_MSG);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Starts the flow once onCreate has loaded the extras; the rationale dialog appears only
        // when a rationale message was given and isGranted is false.
        checkPermission();
        if (mRationaleMessage != null && !isGranted())
            showRationaleAlert();
        else
            requestPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        CcLog.d(this, "onRequestPermissionsResult");
        // The grant results are not read here; the overlay step and the later re-check decide the
        // outcome.
        requestSystemWindowPermission();
    }

    protected void requestPermission() {
        CcLog.d(this, "requestPermission");

        {
            // Requests only what checkPermission last found denied; with nothing denied, the
            // system dialog is skipped and the flow goes straight to the overlay step.
            String[] permissions = mDeniedPermissions.toArray(new String[0]);
            if (permissions.length > 0)
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION);
            else
                requestSystemWindowPermission();
        }
    }

    protected void requestSystemWindowPermission() {
        CcLog.d(this, "requestSystemWindowPermission");

        if (CcPermissionUtils.hasSystemWindowPermission(this))
            CcPreferences.put(PREF_SKIP_SYSTEM_WINDOW, false);

        boolean skipSystemWindow = CcPreferences.getBoolean(PREF_SKIP_SYSTEM_WINDOW);
        // The overlay dialog appears only if the caller listed the overlay permission, it is still
        // missing, and the skip flag is off; otherwise the flow finishes.
        if (mPermissions.contains(Manifest.permission.SYSTEM_ALERT_WINDOW) && !CcPermissionUtils.hasSystemWindowPermission(this) && !skipSystemWindow)
            showSystemWindowAlert();
        else
            finishRequestPermission();
    }

    protected void sendFinish() {
        // The broadcast is limited to this app's package, and the denied extra is attached only on
        // failure.
        if (isGranted())
            sendBroadcast(new Intent(ACTION_PERMISSION_FINISH).setPackage(getPackageName()));
        else
            sendBroadcast(new Intent(ACTION_PERMISSION_FINISH).setPackage(getPackageName()).putStringArrayListExtra(RESULT_LIST_DENIED_PERMISSIONS, mDeniedPermissions));

        finish();
    }

    protected void showDeniedAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(mDeniedMessage);

        String positive = mHasRequestablePermission ? "다시 설정" : "설정창 이동";

        // The positive button either re-requests in the app or opens a settings screen, and the
        // label above matches that choice; the close button reports the current denied list as
        // final.
        builder.setPositiveButton(positive, (dialog, which) -> {
                    if (mHasRequestablePermission) {
                        requestPermission();
                    } else {
                        // When the overlay, not granted, is the only denial, the overlay screen is
                        // opened instead of app details.
                        if (mDeniedPermissions.size() == 1 && mDeniedPermissions.contains(Manifest.permission.SYSTEM_ALERT_WINDOW) && !CcPermissionUtils.hasSystemWindowPermission(this))
                            CcPermissionUtils.startSystemWindowSetting(this, REQUEST_SYSTEM_WINDOW_SETTING);
                        else
                            CcPermissionUtils.startAppSetting(this, REQUEST_APP_SETTING);
                    }
                })
                .setNegativeButton("닫기", (dialog, which) -> sendFinish())
                .show();
    }

    protected void showRationaleAlert() {
        // The dialog cannot be cancelled, and its only button continues to the runtime request.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(mRationaleMessage)
                .setPositiveButton("확인", (dialog, which) -> requestPermission())
                .show();
    }

    protected void showSystemWindowAlert() {
        // The dialog cannot be cancelled and has a single button, so the user leaves the overlay
        // step only through the overlay settings screen.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.cc_system_alert_msg)
                .setPositiveButton(R.string.cc_system_alert_ok, (dialog, which) -> CcPermissionUtils.startSystemWindowSetting(this, REQUEST_SYSTEM_WINDOW_SETTING))
                .show();
    }
}
