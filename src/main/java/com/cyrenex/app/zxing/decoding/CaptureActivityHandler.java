/*
 * Runs the scan loop on the main looper. Each DECODE message carries one preview frame, which
 * zxing's MultiFormatReader decodes. A hit stops the loop and goes to the scan screen, while a
 * miss asks the camera for the next frame, since each request yields only one. The decoding flag
 * gates the loop, so frames that arrive after a hit or after quitSynchronously are ignored.
 * CameraManager.init must have run before construction, because the constructor already requests
 * the first frame.
 */
package com.cyrenex.app.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyrenex.app.ui.QRCodeScanActivity;
import com.cyrenex.app.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码页的解码循环：向相机要一帧（DECODE），解出码则交给 QRCodeScanActivity.handleDecode，
 * 解不出再要下一帧
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * 一帧预览画面：arg1 宽，arg2 高，obj 为 NV21 数据（亮度在前 宽x高 字节）
     */
    public static final int DECODE = 1;

    private final QRCodeScanActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean decoding;

    public CaptureActivityHandler(QRCodeScanActivity activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        // Hints are added only when given: a null or empty format list leaves the reader with no
        // format restriction.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != DECODE || !decoding) {
            return;
        }
        // arg1 and arg2 are the frame's width and height, as set by
        // CameraManager.requestPreviewFrame.
        Result result = decode((byte[]) message.obj, message.arg1, message.arg2);
        if (result != null) {
            decoding = false;
            activity.handleDecode(result, null);
        } else {
            CameraManager.get().requestPreviewFrame(this, DECODE);
        }
    }

    private Result decode(byte[] data, int width, int height) {
        // Only the first width times height bytes, the luminance plane, are read, and the crop
        // covers the whole frame; a 1280x720 frame, for example, gives 921600 luminance bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                width, height, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            // The reader is reset after every attempt, hit or miss, so state kept by
            // decodeWithState does not carry into the next frame.
            reader.reset();
        }
    }

    /**
     * 重新开始取帧解码
     */
    public void restartPreviewAndDecode() {
        decoding = true;
        CameraManager.get().requestPreviewFrame(this, DECODE);
        activity.drawViewfinder();
    }

    /**
     * 停止解码，丢掉尚未处理的帧
     */
    public void quitSynchronously() {
        decoding = false;
        removeMessages(DECODE);
    }
}
