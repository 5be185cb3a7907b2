/*
 * Holds ten permission groups as arrays of Manifest permission names and hands out a builder for a
 * permission request.
 */
package com.zendelio.module.common.permission;

import android.Manifest;
import android.content.Context;

/**
 * Entry point of the permission request, and the permission groups whose names are the string
 * array cc_permission_groups, in the same order.
 */
public class CcPermission {
    /**
     * Each row is one group, and its index must match the entry at the same index in
     * cc_permission_groups, so adding, removing or reordering a row means changing that array the
     * same way. A row holds one to three permissions.
     */
    public static final String[][] GROUPS = {
            {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
            {Manifest.permission.CAMERA},
            {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS},
            {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
            {Manifest.permission.RECORD_AUDIO},
            {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.CALL_PHONE},
            {Manifest.permission.BODY_SENSORS},
            {Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS},
            {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES},
            {Manifest.permission.SYSTEM_ALERT_WINDOW},
    };

    /**
     * Only creates the builder; nothing is requested until the builder is used.
     */
    public static CcPermissionManager.Builder with(Context context) {
        return new CcPermissionManager.Builder(context);
    }
}
