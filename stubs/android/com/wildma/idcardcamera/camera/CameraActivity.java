/*
 * Stand-in for the wildma ID-card camera screen (a camera is a device this host does not have):
 * in place of taking a photo it returns the image file placed before its "lens",
 * <cache dir>/idcard_camera.jpg, with IDCardCamera.RESULT_CODE; with no such file it returns
 * RESULT_CANCELED.
 */
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

public class CameraActivity extends Activity {
    public static final String PHOTO_FILE = "idcard_camera.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File photo = new File(getCacheDir(), PHOTO_FILE);
        if (photo.isFile()) {
            setResult(IDCardCamera.RESULT_CODE, new Intent().putExtra(IDCardCamera.IMAGE_PATH, photo.getAbsolutePath()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
