/*
 * Extends the permission flow with a rationale for each permission, split into required and
 * optional sets. The entries arrive as parcelable data, and onCreate derives the plain permission
 * list from them. Empty, non-null messages make the inherited flow take its rationale and denied
 * branches, which this class overrides with its own screen and text. Only required permissions
 * decide isGranted, so those dialogs appear only when a required permission is denied. The finish
 * broadcast still lists every denied permission, optional ones included.
 */
package com.zendelio.module.common.permission;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zendelio.module.common.CcUtils;
import com.zendelio.module.common.R;

import java.util.ArrayList;

public class CcPermissionRationaleActivity extends CcPermissionActivity {
    public static final String EXTRA_PARCELABLE_LIST_PERMISSIONS = "cc_permission_datas";
    public static final String EXTRA_INT_BUTTON_COLOR = "cc_permission_button_color";

    ArrayList<CcPermissionRationaleData> mPermissionDatas;
    int mButtonColor;

    /**
     * Builds the denied dialog text from required permissions only, checking them live instead of
     * reading mDeniedPermissions. Each one is mapped to its group name, and the names are joined
     * with commas after the prefix; for example, two denied required permissions give two names
     * separated by a comma.
     */
    protected String getDeniedRequiredPermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        for (CcPermissionRationaleData data : mPermissionDatas) {
            if (data.isRequired()) {
                String permission = data.getPermission();
                if (permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                    if (!CcPermissionUtils.hasSystemWindowPermission(this))
                        permissions.add(permission);

                    continue;
                }

                if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED)
                    permissions.add(permission);
            }
        }

        return "필수권한: " + CcPermissionUtils.getGroupNames(this, permissions);
    }

    /**
     * Builds one section of the rationale screen, for either required or optional entries. A
     * half-height blank line and a bulleted group heading are added whenever the group name
     * differs from the previous matching entry, then each entry adds a dash line with its
     * rationale. Example: entries in groups A, B, A produce three headings, so entries of the same
     * group should be added next to each other. An empty result means no entries of that kind.
     */
    protected Spannable getRationaleMessage(boolean isRequired) {
        SpannableStringBuilder message = new SpannableStringBuilder();
        String categoryName = "";
        for (CcPermissionRationaleData data : mPermissionDatas) {
            if (data.isRequired() != isRequired)
                continue;

            String name = CcPermissionUtils.getGroupName(this, data.getPermission());
            if (!categoryName.equals(name)) {
                {
                    SpannableString newline = new SpannableString("\n");
                    newline.setSpan(new RelativeSizeSpan(0.5f), 0, newline.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    message.append(newline);
                }
                {
                    SpannableString category = new SpannableString(name + "\n");
                    category.setSpan(new BulletSpan(CcUtils.dp2px(8.0f)), 0, category.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    message.append(category);
                }
                categoryName = name;
            }
            message.append("- " + data.getRationale() + "\n");
        }

        return message;
    }

    /**
     * True only when at least one required permission is denied and every denied required one is
     * the overlay permission. Denied optional permissions are ignored; for example, a denied
     * required overlay plus a denied optional CAMERA gives true.
     */
    private boolean isOnlySystemWindowRequiredDenied() {
        boolean systemWindow = false;
        for (CcPermissionRationaleData data : mPermissionDatas) {
            if (!data.isRequired() || !mDeniedPermissions.contains(data.getPermission()))
                continue;
            if (!data.getPermission().equals(Manifest.permission.SYSTEM_ALERT_WINDOW))
                return false;
            systemWindow = true;
        }
        return systemWindow;
    }

    @Override
    protected boolean isGranted() {
        for (CcPermissionRationaleData data : mPermissionDatas) {
            if (data.isRequired() && mDeniedPermissions.contains(data.getPermission()))
                return false;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Rebuilt from the parcelable list in the same order, so the inherited checks see exactly
        // these permissions. The extra must be present.
        mPermissions = new ArrayList<>();
        mPermissionDatas = getIntent().getParcelableArrayListExtra(EXTRA_PARCELABLE_LIST_PERMISSIONS);
        for (CcPermissionRationaleData data : mPermissionDatas)
            mPermissions.add(data.getPermission());

        mButtonColor = getIntent().getIntExtra(EXTRA_INT_BUTTON_COLOR, 0);

        // Non-null empty values send the inherited flow to the dialog branches, where the
        // overrides build the real content.
        mRationaleMessage = "";
        mDeniedMessage = "";
    }

    @Override
    protected void sendFinish() {
        // Decides by the denied list rather than isGranted, so denied optional permissions still
        // reach onDenied even when every required one is granted.
        if (mDeniedPermissions.size() == 0)
            sendBroadcast(new Intent(ACTION_PERMISSION_FINISH).setPackage(getPackageName()));
        else
            sendBroadcast(new Intent(ACTION_PERMISSION_FINISH).setPackage(getPackageName())
                    .putStringArrayListExtra(RESULT_LIST_DENIED_PERMISSIONS, mDeniedPermissions));

        finish();
    }

    @Override
    protected void showDeniedAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(getDeniedRequiredPermissions());

        String positive = mHasRequestablePermission ? "다시 설정" : "설정창 이동";

        builder.setPositiveButton(positive, (dialog, which) -> {
                    if (mHasRequestablePermission) {
                        requestPermission();
                    } else {
                        // Opens the overlay screen only when the overlay is the sole required
                        // permission still denied; otherwise opens app details, whose return
                        // re-runs the request.
                        if (isOnlySystemWindowRequiredDenied() && !CcPermissionUtils.hasSystemWindowPermission(this))
                            CcPermissionUtils.startSystemWindowSetting(this, REQUEST_SYSTEM_WINDOW_SETTING);
                        else
                            CcPermissionUtils.startAppSetting(this, REQUEST_APP_SETTING);
                    }
                })
                .setNegativeButton("닫기", (dialog, which) -> sendFinish())
                .show();
    }

    @Override
    protected void showRationaleAlert() {
        // Shows a full layout instead of a dialog, and it stays on screen until the button starts
        // the request.
        setContentView(R.layout.cc_permission_activity);

        {
            Spannable message = getRationaleMessage(true);
            // A section with no entries is hidden entirely.
            if (message.length() != 0)
                ((TextView) findViewById(R.id.required)).append(message);
            else
                findViewById(R.id.required_layout).setVisibility(View.GONE);
        }

        {
            Spannable message = getRationaleMessage(false);
            if (message.length() != 0)
                ((TextView) findViewById(R.id.optional)).append(message);
            else
                findViewById(R.id.optional_layout).setVisibility(View.GONE);
        }

        {
            View btn = findViewById(R.id.check);
            btn.setOnClickListener(v -> requestPermission());
            // Zero means no color was given, so the layout's default background is kept.
            if (mButtonColor != 0)
                btn.setBackgroundColor(mButtonColor);
        }
    }
}
