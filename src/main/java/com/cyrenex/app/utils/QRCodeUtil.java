/*
 * Encodes text as a QR code bitmap, optionally draws a logo in the centre, and writes the result
 * as a JPEG file. Any failure from encoding to writing returns false.
 */
package com.cyrenex.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.EnumMap;
import java.util.Map;

public final class QRCodeUtil {

    /**
     * 生成二维码图片（可在中间放 logo）并以 JPEG 保存到 filePath，成功返回 true
     *
     * @param withMargin 是否保留二维码四周的白边
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm,
                                        String filePath, boolean withMargin) {
        if (content == null || content.isEmpty()) {
            // Null or empty content returns false before any encoding.
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the highest error correction level, so the code can still scan with its
            // centre covered by a logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // The margin is in modules: 2 keeps a narrow quiet zone, and 0 lets the code fill the
            // image.
            hints.put(EncodeHintType.MARGIN, withMargin ? 2 : 0);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // Pixels are stored row by row: (x, y) sits at y * widthPix + x, e.g. (5, 2) at width
            // 300 is index 605.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Set modules become opaque black and all others opaque white.
                    pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logoBm != null) {
                Canvas canvas = new Canvas(bitmap);
                // The logo is scaled to a square one fifth of the shorter side: 500 by 400 gives
                // 80, drawn at (210, 160) so it is centred.
                int size = Math.min(widthPix, heightPix) / 5;
                Bitmap logo = Bitmap.createScaledBitmap(logoBm, size, size, true);
                canvas.drawBitmap(logo, (widthPix - size) / 2f, (heightPix - size) / 2f, null);
            }
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                // JPEG at quality 100 keeps no alpha, which the opaque pixels do not need; the
                // stream closes when the block ends.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
