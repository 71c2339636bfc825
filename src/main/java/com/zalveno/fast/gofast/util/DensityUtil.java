package com.zalveno.fast.gofast.util;

import android.content.Context;

public class DensityUtil {
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
