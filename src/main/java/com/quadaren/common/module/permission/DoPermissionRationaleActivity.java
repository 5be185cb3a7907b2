/*
 * Runs the same permission flow but takes its permissions from a list of PermissionData entries.
 * Instead of a plain rationale dialog, it shows a full-screen list giving each entry's icon, name,
 * required or optional tag and description. onCreate builds the parent's permissions list from
 * those entries in order. It also sets both messages to empty strings, so the parent's non-null
 * checks let the list screen and the denied dialog appear whenever something is denied. The denied
 * dialog's text is built from the required entries that are still denied.
 */
package com.quadaren.common.module.permission;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.config.ResourceIds;
import app.config.ResourceLayouts;

import util.IconLabel;

import java.util.ArrayList;

import permissions.PermissionData;
import permissions.PermissionUtils;

public class DoPermissionRationaleActivity extends DoPermissionActivity {
    ArrayList<PermissionData> permissionDatas;
    /**
     * Zero, the extra's default, leaves the layout's own button background in place.
     */
    int buttonColor;

    /**
     * Same settings routing as the parent but through PermissionUtils. It is reached from this
     * class's denied dialog, and request codes 3 and 2 match the parent's onActivityResult.
     */
    private void onSettingsClick(DialogInterface dialog, int which) {
        if (shouldShowRationale) requestPermissions();
        else {
            // 오버레이 권한만 거부된 경우 오버레이 설정으로, 그 외에는 앱 설정으로 이동
            if (deniedPermissions.size() == 1 && !PermissionUtils.canDrawOverlays(this) && deniedPermissions.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                PermissionUtils.openOverlaySettings(this, 3);
            }
            else {
                PermissionUtils.openAppSettings(this, 2);
            }
        }
    }
    private void onCloseClick(DialogInterface dialog, int which) {
        finishWithResult();
    }
    /**
     * The list screen's button starts the runtime request for whatever checkPermissions last found
     * denied.
     */
    private void onCheckClick(View view) { requestPermissions(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = new ArrayList<>();
        permissionDatas = getIntent().getParcelableArrayListExtra("cc_permission_datas");
        // The parent's flow and the result broadcast work on plain permission strings, so each
        // entry's permission is copied out in the order of the extra.
        for(PermissionData pd: permissionDatas) permissions.add(pd.getPermission());
        buttonColor = getIntent().getIntExtra("cc_permission_button_color", 0);
        rationaleMsg = "";
        deniedMsg = "";
    }

    @Override
    protected void finishWithResult() {
        if (deniedPermissions.size() == 0) {
            sendBroadcast(new Intent("com.zendelio.module.intent.action.PERMISSION_FINISH").setPackage(getPackageName()));
        } else {
            sendBroadcast(new Intent("com.zendelio.module.intent.action.PERMISSION_FINISH").setPackage(getPackageName()).putStringArrayListExtra("cc_result_denied_permissions", deniedPermissions));
        }
        finish();
    }

    @Override
    protected void showDeniedDialog() {
        String label = (shouldShowRationale)? "다시 설정": "설정창 이동";
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(buildRationaleMessage())
                .setPositiveButton(label, this::onSettingsClick)
                .setNegativeButton("닫기", this::onCloseClick)
                .show();
    }

    @Override
    protected void showRationaleDialog() {
        // Replaces the activity's content with the list layout; nothing proceeds until the check
        // button is tapped.
        setContentView(ResourceLayouts.permission_activity);

        LinearLayout root = findViewById(ResourceIds.root);

        for(int i = 0; i < permissionDatas.size(); i++) {
            PermissionData pd = permissionDatas.get(i);

            // 아이콘, 이름, 설명
            IconLabel il = pd.getIconLabel();
            View view = getLayoutInflater().inflate(ResourceLayouts.permission_item, null);
            ImageView img = view.findViewById(ResourceIds.permission_img);
            TextView name = view.findViewById(ResourceIds.permission_name);
            TextView desc = view.findViewById(ResourceIds.permission_desc);
            TextView exp = view.findViewById(ResourceIds.choice_permission);

            // The casts mean the IconLabel must hold a drawable resource id as its icon and text
            // as its label, or a ClassCastException is thrown.
            img.setImageResource((Integer) il.icon);
            name.setText((CharSequence) il.label);
            exp.setText(pd.isRequired()? "(필수)": "(선택)");
            desc.setText(pd.getDescription());
            root.addView(view);
        }

        TextView check = findViewById(ResourceIds.check);
        check.setOnClickListener(this::onCheckClick);
        // Only a non-zero color overrides the background.
        if (buttonColor != 0)  check.setBackgroundColor(buttonColor);
    }

    /**
     * Lists only required entries that are still denied, checking the overlay permission through
     * canDrawOverlays and the rest through the runtime check, and prefixes the described list.
     * Optional entries never appear, even when denied.
     */
    protected String buildRationaleMessage() {
        ArrayList<String> desc = new ArrayList<>();
        for(PermissionData pd: permissionDatas) {
            if (pd.isRequired()) {
                String name = pd.getPermission();
                if (name.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                    if (!PermissionUtils.canDrawOverlays(this)) desc.add(name);
                } else {
                    if ( ContextCompat.checkSelfPermission(this, name) == PackageManager.PERMISSION_DENIED) {
                        desc.add(name);
                    }
                }
            }
        }
        return "필수권한: " + PermissionUtils.describe(this, desc);
    }
}
