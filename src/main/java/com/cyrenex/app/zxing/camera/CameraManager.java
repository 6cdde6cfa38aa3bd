/*
 * Holds one shared camera for scanning. init creates the single instance, and openDriver opens the
 * device on first use and starts a preview on a surface. requestPreviewFrame asks for exactly one
 * frame and hands it to a Handler, and closeDriver releases everything. init must run before get
 * returns anything but null, and openDriver must run before frames can be requested.
 */
package com.cyrenex.app.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码用的相机：打开后在 SurfaceHolder 上预览，按需取一帧预览画面交给解码的 Handler
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private Camera camera;

    /**
     * 扫码页创建时调用一次；相机本身在 openDriver 时才打开
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * 打开相机（已打开则沿用）并在 holder 上开始预览
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open returns null when the device has no back-facing camera, hence the check
            // below.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("没有可用的相机");
            }
        }
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public void closeDriver() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Clearing the field lets a later openDriver open the camera again instead of using a
            // released one.
            camera = null;
        }
    }

    /**
     * 取下一帧预览：handler 收到 message，arg1/arg2 为帧的宽高，obj 为帧数据（NV21）
     */
    public void requestPreviewFrame(final Handler handler, final int message) {
        if (camera == null) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
            }
        });
    }
}
