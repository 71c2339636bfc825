/*
 * Storage path helpers. getStorageDir chooses a folder under external storage when it is mounted,
 * otherwise under the app's files dir, and creates it. getStoragePath falls back to the files dir,
 * and the avatar and document helpers create subfolders beneath that path. getUriForFile and
 * getPathFromUri convert between files and uris, with separate handling before N and from N on,
 * where FileProvider uris are used.
 */
package com.zalveno.szgiyy_patient.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUtil {

    public static Uri getUriForFile(Context context, File file) {
        // Before N a plain file uri; from N a FileProvider uri under the app authority, or null
        // when external storage is not mounted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        } else {
            if (FileUtil.isExternalMounted()) {
                return FileProvider.getUriForFile(context, "com.zalveno.szgiyy_patient", file);
            } else {
                return null;
            }
        }
    }

    public static File getStorageDir(Context context) {
        File file = null;

        try {
            if (isExternalMounted()) {
                file = new File(Environment.getExternalStorageDirectory(), "szgjyy");
            } else {
                file = new File(context.getFilesDir(), "szgjyy");
            }

            // Returns null when mkdirs fails or an exception is thrown; getStoragePath handles
            // that null.
            if (!file.exists())
                if (!file.mkdirs()) file = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return file;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Before N: if the uri path names an existing file it is used as is; otherwise the
            // MediaStore DATA column is queried.
            File file = new File(uri.getPath());
            if (file.exists()) {
                path = uri.getPath();
            } else {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
                // An empty cursor or one without the data column leaves path null
                int column = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && column >= 0) path = cursor.getString(column);
                cursor.close();
            }
        } else {
            String root = null;
            if (FileUtil.isExternalMounted()) {
                root = new File(Environment.getExternalStorageDirectory().getPath()).getPath();
            } else {
                root = new File(context.getFilesDir().getPath()).getPath();

            }

            // Drop the leading folder segment of the uri path and put the storage root in front
            int index = "szgjyy".length();
            // The offset is the folder name length plus one, so the first 7 characters of the uri
            // path are dropped before the rest is appended to root.
            String endPath = uri.getPath().substring(index + 1, uri.getPath().length());
            path = root + endPath;
        }

        return path;
    }

    public static boolean isStorageReady() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                Environment.getExternalStorageDirectory().exists()) return true;

        // When external storage is not ready this is true only below N.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    public static String getStoragePath(Context context) {
        File storage = getStorageDir(context);
        // The app's own files dir when the storage folder cannot be made
        return storage != null ? storage.getPath() : context.getFilesDir().getPath();
    }

    public static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                Environment.getExternalStorageDirectory().exists();
    }

    public static String getAvatarDir(Context context) {
        File dir = new File(getStoragePath(context), "avatar");

        // mkdir creates a single level, which is enough because getStoragePath returns a directory
        // that already exists.
        if (!dir.exists()) dir.mkdir();
        return dir.getPath();
    }

    public static String getDocumentDir(Context context) {
        File dir = new File(getStoragePath(context), "document");

        if (!dir.exists()) dir.mkdir();
        return dir.getPath();
    }
}
