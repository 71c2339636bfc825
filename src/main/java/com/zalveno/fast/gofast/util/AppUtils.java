package com.zalveno.fast.gofast.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    /** The installed versionCode, or 0 if unknown. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
