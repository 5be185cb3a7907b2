/*
 * Static helpers shared by both permission activities. They map permissions to display group names
 * and check the overlay permission. They also open settings screens with a request code, so the
 * calling activity resumes its flow in onActivityResult.
 */
package com.zendelio.module.common.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.zendelio.module.common.R;
import com.zendelio.module.common.utils.CcArrayUtils;

import java.util.ArrayList;

public class CcPermissionUtils {
    /**
     * Finds the first group in CcPermission.GROUPS that contains the permission and returns the
     * string at the same index of the resource array, so both must list the groups in the same
     * order. Throws when the permission is in no group.
     */
    public static String getGroupName(Context context, String permission) {
        String[] groupNames = context.getResources().getStringArray(R.array.cc_permission_groups);
        for (int i = 0; i < CcPermission.GROUPS.length; ++i) {
            for (String s : CcPermission.GROUPS[i]) {
                if (s.equals(permission))
                    return groupNames[i];
            }
        }

        throw new RuntimeException("permission group name not found");
    }

    /**
     * Adds one name per permission, so two permissions from the same group repeat that group's
     * name.
     */
    public static String getGroupNames(Context context, ArrayList<String> permissions) {
        ArrayList<String> groupNames = new ArrayList<>();
        for (String permission : permissions)
            groupNames.add(getGroupName(context, permission));

        return CcArrayUtils.join(groupNames, ", ");
    }

    /**
     * Settings.canDrawOverlays exists only from API 23; earlier versions count as granted.
     */
    public static boolean hasSystemWindowPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return Settings.canDrawOverlays(context);

        return true;
    }

    public static void startAppSetting(Activity activity, int requestCode) {
        try {
            // Falls back to the general applications list when nothing handles the app details
            // screen, keeping the request code so the caller's onActivityResult still runs.
            activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + activity.getPackageName())), requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS), requestCode);
        }
    }

    public static void startSystemWindowSetting(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())), requestCode);
    }
}
