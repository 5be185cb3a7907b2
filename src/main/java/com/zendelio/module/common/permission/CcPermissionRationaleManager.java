/*
 * Fluent entry point for the rationale-based flow. It passes the permission entries and an
 * optional button color to CcPermissionRationaleActivity and delivers the result to a Target. A
 * one-shot receiver for the finish broadcast is registered before the activity starts. No API
 * level check is made here, so the activity is launched on every version.
 */
package com.zendelio.module.common.permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class CcPermissionRationaleManager {
    public interface Target {
        void onGranted();
        void onDenied(ArrayList<String> deniedPermissions);
    }

    public static class Builder {
        Context mContext;

        ArrayList<CcPermissionRationaleData> mPermissions = new ArrayList<>();
        Target mTarget;
        /**
         * Stays zero unless set, and the activity reads zero as no custom color.
         */
        int mButtonColor;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Entries keep their insertion order, which decides how the rationale screen groups its
         * headings.
         */
        public Builder add(String permission, String rationale, boolean isRequired) {
            mPermissions.add(new CcPermissionRationaleData(permission, rationale, isRequired));
            return this;
        }

        public void check() {
            new CcPermissionRationaleManager(mContext).check(this);
        }

        public Builder into(Target target) {
            mTarget = target;
            return this;
        }

        public Builder setButtonColor(int color) {
            mButtonColor = color;
            return this;
        }
    }

    Context mContext;

    public CcPermissionRationaleManager(Context context) {
        mContext = context;
    }

    public void check(Builder builder) {
        // Registered before the launch so the finish broadcast is not missed.
        registerReceiver(builder);

        mContext.startActivity(new Intent(mContext, CcPermissionRationaleActivity.class)
                .putExtra(CcPermissionRationaleActivity.EXTRA_PARCELABLE_LIST_PERMISSIONS, builder.mPermissions)
                .putExtra(CcPermissionRationaleActivity.EXTRA_INT_BUTTON_COLOR, builder.mButtonColor)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION));
    }

    protected void dispatchTarget(Builder builder, Intent intent) {
        // Reads the key defined on the base activity, which the rationale activity's sendFinish
        // also uses; an absent list means nothing was denied.
        ArrayList<String> deniedPermissions = intent.getStringArrayListExtra(CcPermissionActivity.RESULT_LIST_DENIED_PERMISSIONS);
        if (deniedPermissions == null)
            builder.mTarget.onGranted();
        else
            builder.mTarget.onDenied(deniedPermissions);
    }

    protected void registerReceiver(Builder builder) {
        // Android 14 requires an export flag; not exported, since only this app sends the broadcast.
        ContextCompat.registerReceiver(mContext, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dispatchTarget(builder, intent);
                // Each check gets one callback, after which its receiver is removed.
                mContext.unregisterReceiver(this);
            }
        }, new IntentFilter(CcPermissionActivity.ACTION_PERMISSION_FINISH), ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
