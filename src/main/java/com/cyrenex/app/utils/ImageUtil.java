/*
 * Builds intents to pick an image from the gallery or take a photo, and maps the result back to a
 * file path. Every photo is written to the same file in getDirPath(), so each capture overwrites
 * the last one. retrievePath needs both the intent that was started and the returned one, because
 * the capture path comes from the request's output extra.
 */
package com.cyrenex.app.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 相册选图与拍照：拍照存到 getDirPath() 下的固定文件，retrievePath 取回选中或拍下的图片路径
 */
public final class ImageUtil {

    private static final String PHOTO_NAME = "capture.jpg";

    public static String getDirPath() {
        // A fixed folder on shared external storage; it is not created here.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "cyrenex_images";
    }

    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    public static Intent takeBigPicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output uri points at PHOTO_NAME in getDirPath(), so the photo lands at a known path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getDirPath(), PHOTO_NAME)));
        return intent;
    }

    /**
     * 拍照时为拍下的文件，选图时为返回的图片的路径；取不到时为 null
     */
    public static String retrievePath(Context context, Intent sourceIntent, Intent dataIntent) {
        // For a capture the path comes from the request's EXTRA_OUTPUT, and dataIntent is not
        // read.
        if (sourceIntent != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(sourceIntent.getAction())) {
            Uri output = sourceIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            return output == null ? null : output.getPath();
        }
        Uri uri = dataIntent == null ? null : dataIntent.getData();
        if (uri == null) {
            return null;
        }
        // A file uri already carries the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Other uris, such as content uris from the gallery, are resolved by querying the DATA
        // column; try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            // A failed query, a missing column or an empty cursor all end in null.
            e.printStackTrace();
        }
        return null;
    }
}
