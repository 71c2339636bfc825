/*
 * Lists literature items of news category 7 in a two-column grid and opens the first attachment of
 * a tapped item, downloading it first when needed. loadMagazines keeps only items that have
 * attachments and shows either the grid or an empty image. A tap stores the position and goes
 * through requestPermissionAndDownload; when write-storage permission has to be requested,
 * onRequestPermissionsResult resumes with the stored position. openOrDownload builds a local path
 * from the news id and the URL extension, opens an existing file directly, or else asks before
 * downloading. Downloading uses a progress dialog made by showProgressDialog, and a finished file
 * is opened by matching its name ending against resource arrays.
 */
package com.zalveno.szgiyy_patient.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.common.util.FileUtil;
import com.zalveno.szgiyy_patient.home.adapter.MagazineAdapter;
import com.zalveno.szgiyy_patient.home.listener.ItemClickListener;
import com.zalveno.szgiyy_patient.home.model.Attachs;
import com.zalveno.szgiyy_patient.home.model.Magazine;
import com.zalveno.szgiyy_patient.home.download.FileOpener;
import com.zalveno.szgiyy_patient.home.download.HttpDownloader;
import com.zalveno.szgiyy_patient.home.download.LogCallback;
import com.zalveno.szgiyy_patient.home.util.SpacingItemDecoration;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MagazineActivity extends BaseTitleActivity implements ItemClickListener {
    /**
     * Request code that onRequestPermissionsResult matches to resume the pending open.
     */
    private static final int REQUEST_WRITE_STORAGE = 12;
    /**
     * Subfolder under the external storage root that ensureDownloadDir creates.
     */
    private final String basePath = "/medapp";
    /**
     * Kept because the permission result arrives later without the item, so the tapped position
     * must be remembered.
     */
    private int selectedPosition = 0;
    private RecyclerView recyclerView;
    private List<Magazine> magazines;
    private ImageView emptyView;
    private MagazineAdapter magazineAdapter;
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog progressDialog;
    private NumberProgressBar progressBar;
    /**
     * Set as a side effect of buildFilePath from the attachment's href.
     */
    private String fileExtension;
    /**
     * Handle to the running download, kept so the progress dialog's cancel button can stop it.
     */
    private org.xutils.common.Callback.Cancelable downloadTask;


    /**
     * Downloads the attachment's href to filePath; progressDialog must already exist, since
     * onStarted shows it without a null check.
     */
    public void downloadFile(Attachs attachs,String filePath) {
        downloadTask = HttpDownloader.download(attachs.getHref(), filePath, new LogCallback<File>() {

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The progress dialog is closed before the error toast, as it is on success before
                // the file is opened.
                if (null != progressDialog && progressDialog.isShowing())
                    progressDialog.cancel();
                ToastUtils.show(MagazineActivity.this, "未知原因,下载失败", Toast.LENGTH_LONG);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if (isDownloading) {
                    // Computed in long before the cast, e.g. 512000 of 2048000 bytes gives
                    // 51200000 / 2048000 = 25.
                    progressBar.setProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onStarted() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(File file) {
                if (null != progressDialog && progressDialog.isShowing())
                    progressDialog.cancel();
                try {
                    // startActivity throws when no app can handle the intent, which the catch
                    // turns into a toast.
                    openFile(file);
                } catch (Exception e) {
                    ToastUtils.show(MagazineActivity.this, "无法打开，请安装相应的软件！");
                }
            }

            @Override
            public void onWaiting() {
                super.onWaiting();
            }
        });
    }

    /**
     * Asks before downloading; the positive button builds the progress dialog first, because
     * downloadFile's onStarted shows it.
     */
    private void showDownloadDialog( final Attachs attachs,final String filePath) {
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.note).setMessage(R.string.magazine_dialog_message);
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
        dialogBuilder.setPositiveButton(R.string.downloade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        downloadFile(attachs,filePath);
                        dialog.dismiss();
                    }
                }
        );
        dialogBuilder.show();
    }

    @Override
    protected void initTitle(TextView title) {
        title.setText(R.string.home_literature);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_magazine;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.gv_magazine);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        magazines = new ArrayList<>();
        emptyView = (ImageView) findViewById(R.id.empty);
        // The empty image shows until loaded data proves there are items.
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }


    @Override
    public void initData() {
        loadMagazines();
    }


    private void loadMagazines() {
        final TokenRefreshRequest request = new TokenRefreshRequest("http://api.clinic.example:18088/v2/news/list");
        request.prepare();
        // Category "7" selects the literature items among the news list.
        request.addParam("category", "7");
        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Items are read from the "news" field of the response as a Magazine list.
                List<Magazine> news = response.getData("news", new TypeToken<List<Magazine>>() {
                });
                // Only items with at least one attachment are kept (an item without json is
                // skipped). That way every position in magazines has a first attachment to open.
                magazines.clear();
                for (int i = 0; i < news.size(); i++) {
                    if (news.get(i).getJson() != null && news.get(i).getJson().getAttachs() != null && news.get(i).getJson().getAttachs().size() > 0) {
                        magazines.add(news.get(i));
                    }
                }
                // If filtering leaves nothing, the empty image stays and the grid stays hidden.
                if (magazines.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    // This activity receives item clicks, which leads to onItemClick.
                    magazineAdapter = new MagazineAdapter(MagazineActivity.this, magazines);
                    magazineAdapter.setItemClickListener(MagazineActivity.this);
                    recyclerView.setAdapter(magazineAdapter);
                }

            }

            @Override
            public void onFailure(ApiResponse response) {

            }
        });
    }

    /**
     * Returns true on the first suffix that matches (case-sensitive, as with String.endsWith); an
     * empty array gives false.
     */
    private boolean endsWithAny(String targetName, String[] conditions) {
        boolean flag = false;
        for (String condition : conditions) {
            if (targetName.endsWith(condition)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Creates the external storage root plus "/medapp" when it is missing.
     */
    private void ensureDownloadDir() {
        String basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + this.basePath;
        File file = new File(basePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * With external storage mounted the path is FileUtil's storage path + "/" + news_id + "." +
     * extension, e.g. id "42" and ".../doc.pdf" give ".../42.pdf"; otherwise the app's internal
     * files directory is used with the same name. Because the name depends only on the id and
     * extension, a later tap finds the same file.
     */
    public String buildFilePath(Context context, Attachs fileInfo, String news_id) {
        String filename;
        this.fileExtension = this.getFileExtension(fileInfo.getHref());
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())
                && android.os.Environment.getExternalStorageDirectory().exists()) {
            filename =FileUtil.getStoragePath(this) + "/" +news_id + "." + this.fileExtension;
            this.ensureDownloadDir();
        } else {
            filename = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + news_id + "." + this.fileExtension;
        }
        return filename;
    }

    public String getFileExtension(String path) {
        if (null != path) {
            String[] strArr = path.split("\\.");
            if (strArr.length > 0) {
                return strArr[strArr.length - 1];
            }
        }
        return "";
    }

    /**
     * The position is saved first so a permission grant can later find the same item; only the
     * first attachment is ever used.
     */
    @Override
    public void onItemClick(View view, int position) {
        selectedPosition = position;
        if (null != magazines.get(position).getJson() && magazines.get(position).getJson().getAttachs().size() > 0) {
              requestPermissionAndDownload(magazines.get(position).getJson().getAttachs().get(0),magazines.get(position).getNews_id());
        }
    }

    /**
     * Without the permission this only starts the request; the open or download then continues in
     * onRequestPermissionsResult.
     */
    public void requestPermissionAndDownload(final Attachs attachs,final String news_id) {
        int writePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_STORAGE);
        } else {
            openOrDownload(attachs, news_id);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE:
                // An empty grantResults array, as from a cancelled request, is handled like a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(null != magazines.get(selectedPosition).getJson() && magazines.get(selectedPosition).getJson().getAttachs().size() > 0) {
                        openOrDownload(magazines.get(selectedPosition).getJson().getAttachs().get(0), magazines.get(selectedPosition).getNews_id());
                    }
                } else {
                    ToastUtils.show(this, R.string.magazine_nopermision);
                }
                break;
        }
    }

    /**
     * Null or non-file input only shows a toast. The name is checked against the suffix arrays in
     * a fixed order and the first match wins, so a name that matches two lists opens as the
     * earlier type; no match also ends in a toast.
     */
    public void openFile(File file){
        if(file!= null&&file.isFile()){
            String fileName=file.toString();
            if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingImage))){
                startActivity(FileOpener.getImageFileIntent(file));
            }
            else if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingWebText))){
                startActivity(FileOpener.getHtmlFileIntent(file));
            }
            else if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingPackage))){
                startActivity(FileOpener.getApkFileIntent(file));
            }
            else if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingAudio))){
                startActivity(FileOpener.getAudioFileIntent(file));
            }
            else if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingVideo))){
                startActivity(FileOpener.getVideoFileIntent(file));
            }
            else if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingText))){
                startActivity(FileOpener.getTextFileIntent(file));
            }
            else if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingPdf))){
                startActivity(FileOpener.getPdfFileIntent(file));
            }
            else if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingWord))){
                startActivity(FileOpener.getWordFileIntent(file));
            }
            else if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingExcel))){
                startActivity(FileOpener.getExcelFileIntent(file));
            }
            else if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingPPT))){
                startActivity(FileOpener.getPptFileIntent(file));
            }
            else{
                ToastUtils.show(this, "无法打开，请安装相应的软件！");
            }
        }else{
            ToastUtils.show(this, "对不起，这不是文件！");
        }
    }
    /**
     * A file already at the built path is opened without downloading again; otherwise the user is
     * asked first. When external storage is not mounted, only a toast is shown.
     */
    public void openOrDownload(Attachs attachs, String news_id){
        if(FileUtil.isExternalMounted()) {
            String fpath = this.buildFilePath(this, attachs, news_id);
            File file = new File(fpath);
            if (!file.exists()) {
                this.showDownloadDialog(attachs, fpath);
            } else {
                try {
                    openFile(file);
                } catch (Exception e) {
                    ToastUtils.show(this, "无法打开，请安装相应的软件！");
                }
            }
        }else{
            ToastUtils.show(this, "SD卡不可用");
        }
    }

    /**
     * Builds the dialog but does not show it; onStarted shows it. It cannot be dismissed by back
     * or outside touches, and max 100 matches the percentage set in onLoading.
     */
    public void showProgressDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.magazine_process_dialog, null);
        progressBar = (NumberProgressBar) dialogView.findViewById(R.id.update_process);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        progressBar.setMax(100);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.download_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancels the running download if one was started.
                if (null != downloadTask) downloadTask.cancel();
            }
        });
        this.progressDialog = builder.create();
    }

}
