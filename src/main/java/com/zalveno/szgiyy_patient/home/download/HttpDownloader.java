/*
 * Starts an asynchronous xUtils GET that writes the response body to path, reports through
 * callback and returns a handle that can cancel it.
 */
package com.zalveno.szgiyy_patient.home.download;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 用xUtils下载文件到指定路径
 */
public class HttpDownloader {
    public static Callback.Cancelable download(String url, String path, LogCallback<File> callback) {
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(path);
        // With auto-rename off, the file keeps exactly the given path.
        params.setAutoRename(false);
        params.setCancelFast(true);
        return x.http().get(params, callback);
    }
}
