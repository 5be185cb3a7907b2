/*
 * Runs a runtime permission request inside its own short-lived activity and reports the outcome by
 * broadcast. onCreate reads the permission list and the optional rationale and denied messages
 * from the intent. onPostCreate then checks which permissions are denied and either shows the
 * rationale dialog or requests them directly. After the runtime request, requestSystemWindow
 * handles the overlay permission through its settings screen, and finishRequest re-checks
 * everything to either show the denied dialog or broadcast PERMISSION_FINISH and finish.
 * deniedPermissions and shouldShowRationale are shared state that checkPermissions rebuilds on
 * every pass, so the dialogs and the result read the most recent check.
 */
package com.quadaren.common.module.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.config.StringResources;

import com.zendelio.module.common.CcLog;
import com.zendelio.module.common.CcPreferences;

import java.util.ArrayList;

import com.zendelio.module.common.permission.CcPermissionUtils;

public class DoPermissionActivity extends Activity {
    /**
     * Read from the cc_permissions extra in onCreate and iterated by checkPermissions and
     * requestSystemWindow.
     */
    protected ArrayList<String> permissions; // 요청할 권한 목록
    protected String rationaleMsg; // 권한별 필요한 이유 메시지 (빈 문자열도 여기 해당됨)
    protected String deniedMsg; // 거부함 상태 경고창 메시지
    /**
     * Rebuilt by checkPermissions. requestPermissions asks only for these, and the final broadcast
     * carries them when the list is non-empty.
     */
    protected ArrayList<String> deniedPermissions = new ArrayList<>(); // 거부된 권한 목록
    /**
     * False after a denial means the system will no longer show its prompt, so the denied dialog
     * sends the user to a settings screen instead of asking again.
     */
    protected boolean shouldShowRationale; // 일상적인 거부인지 사용자가 거부함으로 인지 판별

    // Android 10 이상이면 true
    private boolean canSkipStoragePermission() {
        // checkPermissions uses this to leave a denied WRITE_EXTERNAL_STORAGE out of the denied
        // list on these versions.
        if (Build.VERSION.SDK_INT >= 29) return true;
        return false;
    }

    /**
     * Positive button of the denied dialog. It asks again while the system still allows it;
     * otherwise it opens a settings screen, whose return reaches onActivityResult with request
     * code 3 or 2.
     */
    private void onSettingsClick(DialogInterface dialog, int which) {
        if (shouldShowRationale) requestPermissions();
        else {
            // 오버레이 권한만 거부된 경우 오버레이 설정으로, 그 외에는 앱 설정으로 이동
            if (deniedPermissions.size() == 1 && !CcPermissionUtils.hasSystemWindowPermission(this) && deniedPermissions.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                CcPermissionUtils.startSystemWindowSetting(this, 3);
            }
            else {
                CcPermissionUtils.startAppSetting(this, 2);
            }
        }
    }
    private void onCloseClick(DialogInterface dialog, int which) {
        finishWithResult();
    }
    private void onRationaleConfirm(DialogInterface dialog, int which) { requestPermissions(); }
    private void onOverlayConfirm(DialogInterface dialog, int which) { CcPermissionUtils.startSystemWindowSetting(this, 3); }
    /**
     * Stores the do-not-ask flag and goes to the final check, so requestSystemWindow skips the
     * overlay dialog on later runs while the overlay permission stays denied.
     */
    private void onOverlayNeutral(DialogInterface dialog, int which) {
        CcPreferences.put("cc_skip_system_window", true);
        finishRequest();
    }

    /**
     * Fills deniedPermissions in the order of permissions. SYSTEM_ALERT_WINDOW is checked through
     * the overlay helper and never sets shouldShowRationale; every other entry uses the runtime
     * check, and any denied one that the system would explain sets the flag.
     */
    protected void checkPermissions() {
        CcLog.d(this, "checkPermission");
        // Clearing first keeps repeated calls from adding duplicate entries.
        deniedPermissions.clear();
        shouldShowRationale = false;

        for(String permission: permissions) {
            if(permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                if (!CcPermissionUtils.hasSystemWindowPermission(this)) {
                    deniedPermissions.add(permission);
                    CcLog.d(this, "- " + permission + " denied");
                } else {
                    CcLog.d(this, "- " + permission + " granted");
                }
            }
            else if ( ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                // 조건에 따라 WRITE_EXTERNAL_STORAGE는 거부 목록에서 제외
                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && canSkipStoragePermission()) {
                    continue;
                }
                deniedPermissions.add(permission);
                CcLog.d(this, "- " + permission + " denied");

                if ( ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    shouldShowRationale = true;
                }
            } else {
                CcLog.d(this, "- " + permission + " granted");
            }
        }
    }

    /**
     * Last step of each pass. It shows the denied dialog only when a denied message was supplied
     * and something is still denied; otherwise it broadcasts and finishes.
     */
    protected void finishRequest() {
        CcLog.d(this, "finishRequestPermission");
        checkPermissions();

        if (deniedMsg != null && deniedPermissions.size() > 0) {
            showDeniedDialog();
        } else {
            finishWithResult();
        }
    }

    protected boolean isAllGranted() {
        return deniedPermissions.size() == 0;
    }

    /**
     * An empty denied list skips the system prompt and goes straight to the overlay step, which
     * then reaches finishRequest.
     */
    protected void requestPermissions() {
        CcLog.d(this, "requestPermission");
        String[] permissions = deniedPermissions.toArray(new String[0]);
        if (permissions.length > 0) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            requestSystemWindow();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CcLog.d(this, "onActivityResult");
        // Code 3 returns from the overlay settings screen and resumes at the overlay step. Code 2
        // returns from app settings, so the denied list is rebuilt before asking again, because
        // the user may have granted some permissions there.
        if (requestCode == 3) {
            requestSystemWindow();
        }
        else if (requestCode == 2) {
            // Manual 권한 체크
            checkPermissions();
            requestPermissions();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.permissions = getIntent().getStringArrayListExtra("cc_permissions");
        this.rationaleMsg = getIntent().getStringExtra("cc_rationale_msg");
        this.deniedMsg = getIntent().getStringExtra("cc_denied_msg");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs here rather than in onCreate so the extras, including those set by subclasses in
        // onCreate, are in place. Example: with CAMERA and SYSTEM_ALERT_WINDOW both denied and a
        // rationale message given, the rationale dialog appears first.
        checkPermissions();
        if (rationaleMsg != null && !isAllGranted()) {
            showRationaleDialog();
        } else {
            requestPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CcLog.d(this, "onRequestPermissionsResult");
        // The individual results are not read here; finishRequest reads the grant state again
        // through checkPermissions.
        requestSystemWindow();
    }

    protected void requestSystemWindow() {
        CcLog.d(this, "requestSystemWindowPermission");
        // 오버레이 권한이 허용되어 있으면 '다시 묻지 않기' 설정 초기화
        if (CcPermissionUtils.hasSystemWindowPermission(this)) {
            CcPreferences.put("cc_skip_system_window", false);
        }

        // The overlay dialog appears only when the overlay permission was asked for, is not held,
        // and the user has not opted out; every other case ends through finishRequest.
        boolean skipSystemWindow = CcPreferences.getBoolean("cc_skip_system_window");
        if (permissions.contains(Manifest.permission.SYSTEM_ALERT_WINDOW) && !CcPermissionUtils.hasSystemWindowPermission(this) && !skipSystemWindow) {
            showSystemWindowDialog();
        } else {
            finishRequest();
        }
    }

    /**
     * The denied list is attached only when it is non-empty, and the broadcast is limited to this
     * app's package.
     */
    protected void finishWithResult() {
        if (isAllGranted()) {
            sendBroadcast(new Intent("com.zendelio.module.intent.action.PERMISSION_FINISH").setPackage(getPackageName()));
        } else {
            sendBroadcast(new Intent("com.zendelio.module.intent.action.PERMISSION_FINISH").setPackage(getPackageName()).putStringArrayListExtra("cc_result_denied_permissions", deniedPermissions));
        }
        finish();
    }

    protected void showDeniedDialog() {
        // While a rationale is still possible the button asks again; otherwise it leads to
        // settings.
        String label = (shouldShowRationale)? "다시 설정": "설정창 이동";
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(deniedMsg)
                .setPositiveButton(label, this::onSettingsClick)
                .setNegativeButton("닫기", this::onCloseClick)
                .show();
    }

    protected void showRationaleDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(rationaleMsg)
                .setPositiveButton("확인", this::onRationaleConfirm)
                .show();
    }

    /**
     * Not cancelable, so the flow continues only through the settings button or the do-not-ask
     * button.
     */
    protected void showSystemWindowDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(StringResources.cc_system_alert_msg)
                .setPositiveButton(StringResources.cc_system_alert_ok, this::onOverlayConfirm)
                .setNeutralButton("다시 묻지 않기", this::onOverlayNeutral)
                .show();
    }
}
