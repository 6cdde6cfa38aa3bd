/*
 * Stand-in for the wildma ID-card camera library (a camera is a device this host does not have):
 * openCamera starts CameraActivity for a result, with the card side as request code; the result
 * (RESULT_CODE) carries the path of the image file the stand-in camera was given in place of a
 * photo. Only the members the app calls.
 */
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;

public class IDCardCamera {
    static final int RESULT_CODE = 17;
    static final String IMAGE_PATH = "image_path";

    private final Activity activity;

    private IDCardCamera(Activity activity) {
        this.activity = activity;
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    public void openCamera(int type) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class), type);
    }

    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(IMAGE_PATH);
    }
}
