/*
 * Downsamples image files for the question feature and manages a "question" folder under the app's
 * storage path. compressToFile decodes through decodeSampledBitmap, which sizes the decode with
 * calculateInSampleSize. It then writes a JPEG, named by a random UUID, into the folder from
 * getQuestionDir. createImageFile only names a file there, and clearCache empties the folder.
 */
package com.zalveno.szgiyy_patient.question.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalveno.szgiyy_patient.common.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ImageUtils {
    /**
     * Returns 1 unless the source is larger than the target in some dimension. Otherwise it
     * returns the smaller rounded ratio. For example, a 1000 wide by 4000 high source against 960
     * by 1600 gives heightRatio round(2.5)=3 and widthRatio round(1.04)=1, so the sample size is
     * 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String pathName) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels. The second
        // pass decodes with the computed sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        final int height = 1600;
        final int width = 960;
        // Arguments follow the (reqWidth, reqHeight) order, so the target is 960 wide by 1600
        // high.
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(pathName, options);
    }

    public static File getQuestionDir(Context context) {
        File dir = null;
        try {
            dir = new File(FileUtil.getStoragePath(context), "question");
            // The folder is kept when it already exists or mkdirs creates it. If creation fails,
            // or building the path throws, the result is null.
            if (dir.exists() || dir.mkdirs()) {
            } else {
                dir = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dir;
    }

    /**
     * Writes the downsampled image as JPEG at quality 40 to a new randomly named file in the
     * question folder; null when the image cannot be decoded or the file cannot be written.
     */
    public static File compressToFile(Context context, String path) {
        Bitmap bitmap = decodeSampledBitmap(path);
        File file;
        // decodeFile yields null for a path it cannot decode, and the method then returns null
        // without touching the folder.
        if (bitmap == null) {
            return null;
        }

        File parent = getQuestionDir(context);
        file = new File(parent, UUID.randomUUID().toString() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Only builds a unique path in the question folder (the app's files dir when that folder cannot
     * be made); the file itself is not created here.
     */
    public static File createImageFile(Context context) {
        File dir = getQuestionDir(context);
        String name = UUID.randomUUID().toString();
        return new File((dir != null ? dir : context.getFilesDir()).getPath() + File.separator + name + ".jpg");
    }

    public static void clearCache(Context context) {
        File dir = getQuestionDir(context);
        // Nothing happens when the folder is unavailable or cannot be listed. Only direct children
        // are deleted, and delete results are ignored.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }
}
