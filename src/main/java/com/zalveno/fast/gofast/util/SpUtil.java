package com.zalveno.fast.gofast.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences file, named after its package.
 */
public class SpUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The stored value, or defValue when there is none. */
    public static Object get(Context context, String key, Object defValue) {
        Object value = prefs(context).getAll().get(key);
        return value == null ? defValue : value;
    }
}
