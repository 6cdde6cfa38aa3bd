/*
 * Robolectric tests for the QR scanner, which is fed a real QR image through the camera's preview
 * callback. scanner opens the activity with a tag and calls surfaceCreated. show then reads the
 * camera from CameraManager by reflection, so it must run after scanner. show draws the code into
 * the luminance plane of an NV21 frame and hands that frame to the camera shadow. Under the
 * GOODS_SHOP tag, a decoded URL opens goods, a shop or a team. Under the return form's tag, the
 * plain text comes back as the activity result.
 */
package com.cyrenex.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.cyrenex.app.R;
import com.cyrenex.app.application.ShopApplication;
import com.cyrenex.app.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The scan job: the camera (the device) hands the scanner a frame showing a QR code, and the
 * decoded code opens the goods, shop or team page it names.
 */
public class ScanJobTest extends MallScreenTest {

    /** Opens the scanner as the mall tab does, with its surface ready and the camera previewing. */
    private QRCodeScanActivity scanner(String tag) {
        // the phone is on vibrate: the scanner vibrates and plays no beep
        ((AudioManager) ShopApplication.getContext().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // The tag extra selects how a decoded code is handled.
        QRCodeScanActivity scan = open(QRCodeScanActivity.class, new Intent().putExtra("tag", tag));
        // surfaceCreated is called by hand because the test gives the scanner its surface; show
        // relies on the camera being set up afterwards.
        scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.preview_view)).getHolder());
        return scan;
    }

    /** The camera shows the QR code of the text: one preview frame (NV21, luminance first). */
    private static void show(String text) throws Exception {
        // The camera field is private, so it is read by reflection from the CameraManager
        // singleton.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn as a square on the shorter side so that it fits; a 640×480 preview
        // would give a 480×480 code.
        int side = Math.min(size.width, size.height);
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width×height luminance bytes followed by half as many chroma bytes, so
        // 640×480 needs 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // The frame starts white, 0xff; only the luminance plane matters to the decoder.
        java.util.Arrays.fill(frame, (byte) 0xff);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (qr.get(x, y)) {
                    // Dark modules are written as 0 at row y, column x of the luminance plane,
                    // placing the code at the top-left.
                    frame[y * size.width + x] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // Decoding and the resulting navigation run on posted work, so the looper is idled before
        // next() is checked.
        idle();
    }

    @Test
    public void aGoodsCodeOpensTheGoods() throws Exception {
        QRCodeScanActivity scan = scanner(QRCodeScanActivity.GOODS_SHOP);
        show("https://www.mall-service.example/mobile/goods.php?id=103&u=1");
        Intent goods = next(scan);
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        // The id parameter of the goods URL becomes the goods_id extra.
        assertEquals("103", goods.getStringExtra("goods_id"));
    }

    @Test
    public void aShopCodeOpensTheShopAndTheSelfRunShopIsNamed() throws Exception {
        QRCodeScanActivity scan = scanner(QRCodeScanActivity.GOODS_SHOP);
        show("https://www.mall-service.example/mobile/supplier.php?suppId=2");
        Intent shop = next(scan);
        assertEquals(ShopDetailNewActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("Shop_id"));

        // A second scanner is opened because the first has already handled its code.
        scanner(QRCodeScanActivity.GOODS_SHOP);
        show("https://www.mall-service.example/mobile/supplier.php?suppId=0");
        // suppId 0 only shows a toast and does not open a shop.
        assertEquals("此为自营店铺", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTeamCodeOpensTheJoinScreen() throws Exception {
        QRCodeScanActivity scan = scanner(QRCodeScanActivity.GOODS_SHOP);
        show("https://www.mall-service.example/join_team?team_id=1");
        Intent join = next(scan);
        assertEquals(PinTuanActivity.class.getName(), join.getComponent().getClassName());
        // The team_id value arrives as the TEAD_ID extra.
        assertEquals("1", join.getStringExtra("TEAD_ID"));
    }

    @Test
    public void aWaybillCodeGoesBackToTheReturnForm() throws Exception {
        QRCodeScanActivity scan = scanner(OrderBackDeliveryActivity.Tag);
        show("SF9876543210");
        // Under the return form's tag, the scanned text is returned unparsed as the Delivery
        // result extra.
        assertEquals("SF9876543210", shadowOf(scan).getResultIntent().getStringExtra(OrderBackDeliveryActivity.Delivery));
    }
}
