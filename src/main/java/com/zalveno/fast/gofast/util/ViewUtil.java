package com.zalveno.fast.gofast.util;

import android.content.Context;
import android.view.LayoutInflater;

public class ViewUtil {
    public static LayoutInflater getInflater(Context context) {
        return LayoutInflater.from(context);
    }
}
