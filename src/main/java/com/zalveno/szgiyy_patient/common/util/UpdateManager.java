/*
 * Checks a server for a newer app version, asks the user whether to update, then downloads and
 * installs the APK. checkUpdate posts an encrypted request. On errcode "0" it parses the app
 * object into latestVersion and passes it to showUpdateDialog, which compares it with the
 * installed version code. Confirming the dialog goes through downloadApkWithPermission to
 * downloadApk, which starts an ApkDownloadTask; the task shows a progress dialog, streams the file
 * to external storage, and installs it only if its package name and signing certificates match the
 * running app. The static downloadTask field is shared by downloadApk, the download loop and the
 * cancel button.
 */
package com.zalveno.szgiyy_patient.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.zalveno.fast.gofast.util.AppUtils;
import com.zalveno.fast.gofast.util.JsonUtils;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.model.VersionInfo;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateManager {
    /**
     * Holds the version info parsed from the latest errcode "0" reply; any other reply leaves the
     * previous value in place.
     */
    public static VersionInfo latestVersion;

    /**
     * type controls feedback: only when type is 1 does a toast say the app is already current,
     * both for errcode "30041" and when showUpdateDialog finds no newer version code. The request
     * runs asynchronously through xUtils, so this method returns before any dialog appears.
     */
    public static void checkUpdate(final Activity activity, final int type) {
        /*网络请求，获取最新版本信息*/
        Gson gson = new Gson();
        // The request body is this map serialised to JSON by Gson, passed through
        // SecureCrypto.encrypt and sent as the single "json" form field; onSuccess runs the reply
        // through decrypt before parsing it.
        Map<String, String> param = new HashMap<>();
        param.put("app_type", "patient");
        param.put("hospital", "1059");

        RequestParams params = new RequestParams("http://api.update.example:18088/v2/app/update.jsp");
        params.addBodyParameter("json", SecureCrypto.getInstance().encrypt(gson.toJson(param)));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //解密
                String json = SecureCrypto.getInstance().decrypt(result);

                // Any parse failure, such as a missing errcode key or decrypted text that is not
                // JSON, ends in the catch and is only logged.
                try {
                    JSONObject object = new JSONObject(json);
                    if ("0".equals(object.get("errcode").toString())) {
                        JSONObject app = object.getJSONObject("app");
                        latestVersion = JsonUtils.fromJson(app == null ? "" : app.toString(), VersionInfo.class);
                        //更新UI
                        showUpdateDialog(latestVersion, activity, type);
                    }

                    if ("30041".equals(object.get("errcode").toString()) && type == 1) {
                        //已是最新版本
                        ToastUtils.show(activity, "已是最新版本");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors are only logged, so the user gets no feedback even when type is
                // 1.
                Log.w("www", "++++" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Saves to an "apk" folder under FileUtil's storage path, with the app name and version in the
     * file name; for example, version "2.1.0" gives "<app name>_2.1.0.apk". If external storage is
     * not mounted, only a log line is written and nothing downloads. mkdir creates a single level,
     * so the storage path itself must already exist.
     */
    public static void downloadApk(Activity activity, String version, String url) {
        if (FileUtil.isExternalMounted()) {
            File saveDir = new File(FileUtil.getStoragePath(activity), "apk");
            if (!saveDir.exists()) {
                saveDir.mkdir();
            }
            String filePath = saveDir.getAbsolutePath() + "/" + activity.getString(R.string.app_name) + "_" + version + ".apk";
            // Replacing the static field makes this task the one that the download loop checks for
            // cancellation and that the dialog's cancel button cancels.
            downloadTask = new ApkDownloadTask(activity);
            downloadTask.execute(url, filePath);
        } else {
            Log.e("download", "NO SD card");
        }
    }

    private static ApkDownloadTask downloadTask;

    /**
     * Execute parameters are the download URL and then the target path. Progress values are whole
     * percentages. The result is the saved path, or null after an exception. onPreExecute builds
     * the dialog on the main thread before doInBackground runs, so progressBar and progressDialog
     * exist by the time downloadFile or updateProgress use them.
     */
    public static class ApkDownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private NumberProgressBar progressBar;
        private AlertDialog.Builder dialogBuilder;
        private AlertDialog progressDialog;

        public ApkDownloadTask(Context context) {
            this.context = context;
        }

        /**
         * Returns true only when the archive parses, both sides report at least one signature, the
         * archive's package name equals this app's, and the two signature sets are equal. Because
         * they are compared as HashSets, order is ignored: [A, B] matches [B, A], but [A] does not
         * match [A, B].
         */
        private boolean hasSameSigner(String filename) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo archive = pm.getPackageArchiveInfo(filename, PackageManager.GET_SIGNATURES);
                PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                if (archive == null || archive.signatures == null || archive.signatures.length == 0
                        || installed.signatures == null || installed.signatures.length == 0) {
                    return false;
                }
                if (!context.getPackageName().equals(archive.packageName)) {
                    return false;
                }
                return new HashSet<Signature>(Arrays.asList(archive.signatures))
                        .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * A file that exists but fails the signer check is deleted and reported with the same
         * toast as a failed download.
         */
        private void installApk(String filename) {
            File file = new File(filename);
            if (file.exists() && !hasSameSigner(filename)) {
                file.delete();
                ToastUtils.show(context, "下载失败");
                return;
            }
            if (file.exists()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(FileUtil.getUriForFile(context, file), "application/vnd.android.package-archive");
                    context.startActivity(intent);
                }
            }
        }

        /**
         * Copies in 2 KB chunks and publishes a percentage before each write; for example, after
         * 1024 of 4096 bytes, count / total is 0.25, so progress is 25. The loop also ends once
         * downloadTask reports cancellation.
         */
        protected String downloadFile(String... params) {
            OutputStream output = null;
            InputStream input = null;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Connect and read timeouts 5 s, so a stalled transfer ends as a failed download.
                connection.setConnectTimeout(5 * 1000);
                connection.setReadTimeout(5 * 1000);
                int total = connection.getContentLength();
                int count = 0;
                byte[] data = new byte[2048];
                int len = 0;
                input = connection.getInputStream();
                output = new FileOutputStream(params[1]);
                while ((len = input.read(data)) > 0 && !downloadTask.isCancelled()) {
                    count += len;
                    // publishing the progress....
                    publishProgress((int) ((count / (float) total) * 100));
                    output.write(data, 0, len);
                }
                return params[1];
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
                return null;
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }
            }

        }

        /**
         * Runs on the main thread through onPostExecute, and dismisses the progress dialog in both
         * branches before installing or showing the failure toast.
         */
        protected void onDownloadFinished(String filePath) {
            if (filePath != null) {
                progressDialog.dismiss();
                installApk(filePath);
            } else {
                ToastUtils.show(context, "下载失败");
                progressDialog.dismiss();
            }
        }

        protected void updateProgress(Integer... progress) {
            progressBar.setProgress(progress[0]);
        }

        @Override
        protected String doInBackground(String... params) {
            return downloadFile(params);
        }

        @Override
        protected void onPostExecute(String path) {
            onDownloadFinished(path);
        }

        @Override
        protected void onPreExecute() {
            View v = LayoutInflater.from(context).inflate(R.layout.process_dialog, null);
            progressBar = (NumberProgressBar) v.findViewById(R.id.update_process);
            dialogBuilder = new AlertDialog.Builder(context, R.style.dialog_circle);
            dialogBuilder.setView(v);
            progressBar.setMax(100);
            // Back presses and outside taps cannot close the progress dialog; the negative button
            // is the only way for the user to stop the download.
            dialogBuilder.setCancelable(false);
            dialogBuilder.setNegativeButton("取消下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // cancel(true) allows the worker thread to be interrupted. The copy loop sees
                    // isCancelled on its next pass, and AsyncTask then skips onPostExecute for
                    // this task.
                    downloadTask.cancel(true);
                }
            });

            progressDialog = dialogBuilder.create();
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            updateProgress(progress);
        }
    }

    /**
     * The dialog appears only when the server's version_code is greater than the installed one.
     * For example, installed 12 and server 13 shows it, while 13 and 13 fall to the "already
     * latest" branch. A null versionInfo does nothing.
     */
    public static void showUpdateDialog(final VersionInfo versionInfo, final Activity activity, int type) {
        if (versionInfo != null) {
            int versionCode = AppUtils.getVersionCode(activity);

            if (versionCode < versionInfo.getVersion_code()) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                View v = inflater.inflate(R.layout.update_dialog_view, null, false);

                TextView textView = (TextView) v.findViewById(R.id.descr_content);
                textView.setText("更新内容：" + '\n' + versionInfo.getDesc());
                TextView titleView = (TextView) v.findViewById(R.id.checkv_title);
                titleView.setText("最新版本" + "\t" + versionInfo.getVersion());

                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.dialog_circle);
                builder.setView(v).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the version string and URL of the same VersionInfo the dialog was
                        // built from.
                        downloadApkWithPermission(activity, versionInfo.getVersion(), versionInfo.getUrl());
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            } else {
                if (type == 1) {
                    //已是最新版本
                    ToastUtils.show(activity, "已是最新版本");
                }
            }
        }
    }

    /**
     * When the storage write permission is missing, this call only makes the system request with
     * code 15 and returns without downloading. downloadApk runs here only if the permission is
     * already held when this is called.
     */
    public static void downloadApkWithPermission(Activity activity,String version, String url) {
        int check = android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (check != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,}, 15);
        } else {
            downloadApk(activity,version, url);
        }
    }
}
