/*
 * Base download callback that logs cancellation and waiting under the HttpDownloader tag and
 * leaves the other progress-callback methods to subclasses.
 */
package com.zalveno.szgiyy_patient.home.download;

import android.util.Log;

import org.xutils.common.Callback;

/**
 * 下载回调，取消与等待只记日志
 */
public abstract class LogCallback<T> implements Callback.ProgressCallback<T> {
    private static final String TAG = "HttpDownloader";

    @Override
    public void onCancelled(CancelledException cex) {
        Log.i(TAG, "cancelled");
    }

    @Override
    public void onWaiting() {
        Log.i(TAG, "waiting");
    }
}
