/*
 * Helpers for runtime permissions. filterDeniedPermissions checks each name with ContextCompat and
 * returns the denied ones, and hasAllPermissions reduces that result to a yes or no. The static
 * dialog offers either to open this app's system settings page or to close the calling activity.
 */
package com.zalveno.szgiyy_patient.common.Permissions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.zalveno.szgiyy_patient.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {

    /**
     * Cancel finishes the given activity; Settings opens the app details page and leaves the
     * activity running.
     */
    public static void showPermissionDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                openAppSettings(activity);
            }
        });
        builder.show();
    }

    private boolean isPermissionDenied(Context mContext, String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission)
                == PackageManager.PERMISSION_DENIED;
    }

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own details page; request code 0 comes back to the
        // activity's onActivityResult.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivityForResult(intent, 0);
    }

    public boolean hasAllPermissions(Context mContext, String[] permissions) {
        // An empty input array yields no denied entries, so it counts as having all permissions.
        String[] denied = filterDeniedPermissions(mContext, permissions);
        if (denied.length > 0) return false;
        return true;
    }

    /**
     * Keeps input order; e.g. [CAMERA, RECORD_AUDIO] with only CAMERA granted returns
     * [RECORD_AUDIO].
     */
    public String[] filterDeniedPermissions(Context mContext, String... permissions) {
        List<String> deniedList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (isPermissionDenied(mContext, permissions[i]))
                deniedList.add(permissions[i]);
        }

        String[] deniedPermissions = new String[deniedList.size()];
        deniedList.toArray(deniedPermissions);
        return deniedPermissions;
    }
}
