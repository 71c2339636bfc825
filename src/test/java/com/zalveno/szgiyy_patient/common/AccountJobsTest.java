/*
 * Opens DataActivity from a logged-in MainActivity and checks three flows. The first picks an
 * album image, crops it and sees it saved as the avatar in the server data, in UserManager, in the
 * chat user info and on the personal tab. The second chooses the camera when no storage folder can
 * be made. The third runs a version update up to a failed download result. No real picker, cropper
 * or camera runs, so their results are fed back by hand through ShadowActivity.receiveResult.
 */
package com.zalveno.szgiyy_patient.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.hyphenate.easeui.ChatUserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.zalveno.szgiyy_patient.BackendTestBase;
import com.zalveno.szgiyy_patient.CustomApplication;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.main.activity.MainActivity;
import com.zalveno.szgiyy_patient.main.chat.UserManager;
import com.zalveno.szgiyy_patient.personal.activity.DataActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account page's avatar and update jobs (AvatarPicker, UpdateManager). */
public class AccountJobsTest extends BackendTestBase {

    /**
     * Kept so the avatar test can inspect the personal tab's image after the upload.
     */
    private MainActivity main;

    /** Logged in: personal tab → account page, storage permission granted. */
    private DataActivity openAccountPage() {
        login();
        // Granted before any activity is built, so the account page finds the storage permission
        // already held.
        shadowOf(CustomApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_personal).performClick();
        main.findViewById(R.id.ll_data).performClick();
        // Runs the click's posted work so the account page's start intent is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(DataActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void albumPhotoCroppedUploadedAndSavedAsAvatar() {
        DataActivity data = openAccountPage();
        data.findViewById(R.id.iv_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(data.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(data).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the album pick with a media content Uri; the page then starts the crop intent,
        // which is checked next.
        shadowOf(data).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        ShadowActivity.IntentForResult crop = shadowOf(data).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop result carries a 250x250 bitmap in the "data" extra, which is what leads to the
        // upload.
        shadowOf(data).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));

        // Waits until the server's account holds a non-empty avatar, meaning the upload and the
        // profile update have both gone through.
        await(() -> server.data().section("account").get("avatar").toString().length() > 0);
        String url = server.data().section("account").get("avatar").toString();
        assertTrue(url, url.startsWith("http://files.upload.example/pu/thumb.php?name="));
        assertEquals(url, UserManager.getInstance().getAvatar(context));
        // the server stores the url before its reply reaches the app, which then saves it for chat
        await(() -> url.equals(ChatUserInfo.getInstance(context).getAvatar("10001")));
        // the personal tab shows the image loaded from the new url
        ImageView tab = main.findViewById(R.id.iv_photo);
        // Compares against the exact Bitmap cached under url, so the tab must show an image loaded
        // from the new url and not an older cached one.
        await(() -> MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache())
                .contains(((BitmapDrawable) tab.getDrawable()).getBitmap()));
    }

    @Test
    public void cameraPhotoWhenNoStorageFolderCanBeMade() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a storage root that is a plain file, so no folder can be made in it
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("storage", "").toPath());
        // Camera permission is granted before openAccountPage builds the activities.
        shadowOf(CustomApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        DataActivity data = openAccountPage();
        data.findViewById(R.id.iv_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(data.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.take_photo).performClick();
        // Even with no folder for the photo file, the page still starts the capture intent.
        assertEquals("android.media.action.IMAGE_CAPTURE", shadowOf(data).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void updateDownloadsTheApkButInstallsNoForeignOne() {
        // Storage must report as mounted for the update download to start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DataActivity data = openAccountPage();
        data.findViewById(R.id.tv_version_update).performClick();
        // the start's silent check and this one both offer 1.1.0
        await(() -> offers().size() == 2);
        // The second offer is the one shown for this click; accepting it starts the download.
        AlertDialog offer = (AlertDialog) offers().get(1);
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        NumberProgressBar bar = progress.findViewById(R.id.update_process);
        // The failure toast comes after the download: the bar at 100 shows it ran to the end, and
        // the progress dialog has been closed.
        await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, bar.getProgress());
        assertTrue(!progress.isShowing());
    }

    /**
     * Picks out update offers among all shown dialogs by the presence of their checkv_title view.
     */
    private static List<Dialog> offers() {
        List<Dialog> offers = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.checkv_title) != null) {
                offers.add(dialog);
            }
        }
        return offers;
    }
}
