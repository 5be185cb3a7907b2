/*
 * Gives callers a fluent builder for requesting runtime permissions and receiving the outcome
 * through a Target callback. check registers a one-shot receiver for the finish broadcast before
 * launching CcPermissionActivity, so the broadcast cannot arrive unheard. The list and the
 * optional messages travel as extras. The receiver turns the presence or absence of the denied
 * list into onDenied or onGranted, then unregisters itself. Below API 23 no activity starts and
 * onGranted is called at once.
 */
package com.zendelio.module.common.permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class CcPermissionManager {
    /**
     * One of the two methods is called for each finish broadcast received.
     */
    public interface Target {
        void onGranted();
        void onDenied(ArrayList<String> deniedPermissions);
    }

    /**
     * Collects the permissions, messages and target; a message left null skips its matching dialog
     * in the activity.
     */
    public static class Builder {
        Context mContext;

        ArrayList<String> mPermissions = new ArrayList<>();
        Target mTarget;
        String mRationaleMessage;
        String mDeniedMessage;


        public Builder(Context context) {
            mContext = context;
        }

        public Builder add(String permission) {
            mPermissions.add(permission);
            return this;
        }

        /**
         * Terminal call that starts the request with the builder's current values.
         */
        public void check() {
            new CcPermissionManager(mContext).check(this);
        }

        public Builder into(Target target) {
            mTarget = target;
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            mDeniedMessage = deniedMessage;
            return this;
        }

        public Builder setRationaleMessage(String rationaleMessage) {
            mRationaleMessage = rationaleMessage;
            return this;
        }

        /**
         * The resource is resolved immediately through the builder's context.
         */
        public Builder setDeniedMessage(int resId) {
            mDeniedMessage = mContext.getString(resId);
            return this;
        }

        public Builder setRationaleMessage(int resId) {
            mRationaleMessage = mContext.getString(resId);
            return this;
        }
    }

    Context mContext;

    public CcPermissionManager(Context context) {
        mContext = context;
    }

    public void check(Builder builder) {
        // Runtime permissions exist from API 23; on earlier versions everything counts as granted
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            registerReceiver(builder);

            // NEW_TASK lets a non-activity context start the screen, and the extras carry
            // everything the activity reads in onCreate.
            mContext.startActivity(new Intent(mContext, CcPermissionActivity.class)
                    .putExtra(CcPermissionActivity.EXTRA_STRING_LIST_PERMISSIONS, builder.mPermissions)
                    .putExtra(CcPermissionActivity.EXTRA_STRING_RATIONALE_MSG, builder.mRationaleMessage)
                    .putExtra(CcPermissionActivity.EXTRA_STRING_DENIED_MSG, builder.mDeniedMessage)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION));
        } else {
            builder.mTarget.onGranted();
        }
    }

    protected void dispatchTarget(Builder builder, Intent intent) {
        // A missing denied list means success, which matches how the activity's sendFinish builds
        // the broadcast.
        ArrayList<String> deniedPermissions = intent.getStringArrayListExtra(CcPermissionActivity.RESULT_LIST_DENIED_PERMISSIONS);
        if (deniedPermissions == null)
            builder.mTarget.onGranted();
        else
            builder.mTarget.onDenied(deniedPermissions);
    }

    /**
     * Registers a new receiver for each check and captures the builder, so the callback reaches
     * that check's target.
     */
    protected void registerReceiver(Builder builder) {
        // Android 14 requires an export flag; not exported, so only this app's own broadcasts arrive.
        ContextCompat.registerReceiver(mContext, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dispatchTarget(builder, intent);

                // Unregisters after the first broadcast, so each check gets one callback.
                mContext.unregisterReceiver(this);
            }
        }, new IntentFilter(CcPermissionActivity.ACTION_PERMISSION_FINISH), ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
