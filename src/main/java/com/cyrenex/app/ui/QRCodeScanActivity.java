/*
 * Runs a camera QR-code scanner and routes the decoded text according to the tag extra. onResume
 * opens the camera at once if the preview surface already exists, otherwise it waits for
 * surfaceCreated. initCamera opens the CameraManager driver and builds the CaptureActivityHandler
 * once, and onPause stops that handler and closes the driver. handleDecode beeps and vibrates,
 * then either opens a goods, team or shop screen, returns the text as the activity result, or
 * reports an error and restarts scanning through continuePreview. The beep player is prepared in
 * onResume and released in onDestroy.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.gyf.immersionbar.ImmersionBar;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.utils.DialogUtils;
import com.cyrenex.app.utils.LogUtils;
import com.cyrenex.app.utils.ToastUtils;
import com.cyrenex.app.zxing.camera.CameraManager;
import com.cyrenex.app.zxing.decoding.CaptureActivityHandler;
import com.cyrenex.app.zxing.decoding.InactivityTimer;
import com.cyrenex.app.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class QRCodeScanActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private Context context;
    /**
     * True between surfaceCreated and surfaceDestroyed. It lets onResume open the camera on a
     * surface that survived a pause, and stops surfaceCreated from opening the camera twice.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    private ViewfinderView viewfinderView;
    /**
     * Both this and characterSet are reset to null in onResume and assigned nowhere else, so the
     * handler is always built with null for both.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private CaptureActivityHandler handler;
    /**
     * Applied to the left and right channels of the beep player.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Read from the intent in initData. handleDecode compares it with GOODS_SHOP and with
     * OrderBackDeliveryActivity.Tag to pick a branch.
     */
    private String tag;
    public static final String GOODS_SHOP = "goods_and_shop";
    /**
     * Milliseconds passed to Vibrator.vibrate after each decode.
     */
    private static final long VIBRATE_DURATION = 200L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .transparentBar()  //透明状态栏，不写默认透明色
                .fitsSystemWindows(true)
                .init();
        setContentView(R.layout.activity_qrcode_scan);

        // Runs before any CameraManager.get() call in this class, all of which happen in onResume,
        // onPause and initCamera.
        CameraManager.init(getApplication());
        viewfinderView = findViewById(R.id.viewfinder_view);

        ImageView iv = findViewById(R.id.qrCodeBack);
        iv.setOnClickListener(this);

        context = this;
        hasSurface = false;
        // Notified on every decode and shut down in onDestroy.
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void initData() {
        tag = getIntent().getStringExtra("tag");
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
        }
        decodeFormats = null;
        characterSet = null;

        // The beep sounds only in normal ringer mode. In silent or vibrate mode only the vibration
        // happens, because vibrate is always set to true below.
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Creates the player only when playBeep is true and none exists yet. A player made on an
        // earlier resume is kept for later ones.
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the decode loop and drops the handler, so the next initCamera builds a fresh one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        // The camera is released on every pause and reopened by onResume or surfaceCreated.
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    public void handleDecode(Result result, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String resultString = result.getText();
        LogUtils.debug("resultString" + resultString);
        // An empty decode shows a dialog that cannot be cancelled. Its only button restarts the
        // preview so scanning can continue.
        if (TextUtils.isEmpty(resultString)) {
            DialogUtils.getAlertDialog(this, "扫描失败!请将二维码完整呈现在扫描框中！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            continuePreview();
                        }
                    }).setNegativeButton(null, null)
                    .setCancelable(false).show();
        } else {
            if (tag.equals(GOODS_SHOP)) {
                //解析URL获取所需id
                boolean isGoodsScan = resultString.contains("mobile/goods.php?");
                boolean isShopScan = resultString.contains("/mobile/supplier.php?");
                boolean isTeadScan = resultString.contains("/join_team?");
                // A shop link is checked first, so text containing both the supplier and goods
                // paths goes to the shop branch. Goods links come next, then team links, and
                // anything else gets the rejection dialog.
                if (!isShopScan) {
                    if (isGoodsScan) {
                        // Only the value of the first query parameter is used, whatever its name.
                        // "…/mobile/goods.php?id=123&from=x" splits into "id=123&from=x", then
                        // into "id", "123&from" and "x". Cutting "123&from" at '&' gives "123".
                        String[] arr = resultString.split("\\?");
                        if (arr.length > 1) {
                            String[] id = arr[1].split("=");
                            if (id.length > 1) {
                                int end = id[1].indexOf("&");
                                String goods_id = end >= 0 ? id[1].substring(0, end) : id[1];
                                GoodsDetailsActivity.start(context, goods_id);
                                finishActivity();
                            } else {
                                ToastUtils.show(context, "二维码解析错误");
                                continuePreview();
                            }
                        } else {
                            ToastUtils.show(context, "二维码解析错误");
                            continuePreview();
                        }
                    } else if (isTeadScan) {
                        String[] arr = resultString.split("\\?");
                        if (arr.length > 1) {
                            // As for goods, id[1] is cut at '&', so "?id=9&x=1" passes "9" as
                            // TEAD_ID.
                            String[] id = arr[1].split("=");
                            if (id.length > 1) {
                                Intent intent = new Intent(this, PinTuanActivity.class);
                                int end = id[1].indexOf("&");
                                intent.putExtra("TEAD_ID", end >= 0 ? id[1].substring(0, end) : id[1]);
                                startActivity(intent);
                                finishActivity();
                            } else {
                                ToastUtils.show(context, "二维码解析错误");
                                continuePreview();
                            }
                        } else {
                            ToastUtils.show(context, "二维码解析错误");
                            continuePreview();
                        }
                    } else {
                        // Text that is none of the three recognised kinds is rejected, and
                        // confirming the dialog resumes scanning.
                        DialogUtils.getAlertDialog(this, "识别二维码失败！只能扫描与本站关联店铺、商品的二维码，请确保您扫描了正确的二维码！")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        continuePreview();
                                    }
                                }).setNegativeButton(null, null)
                                .setCancelable(false).show();

                    }
                } else {
                    // Uses the same first-parameter extraction as the goods branch, and then
                    // checks that the value is numeric.
                    String[] arr = resultString.split("\\?");
                    if (arr.length > 1) {
                        String[] id = arr[1].split("=");
                        if (id.length > 1) {
                            String s = id[1];
                            int end = s.indexOf("&");
                            if (end >= 0) {
                                s = s.substring(0, end);
                            }
                            // A parameter with no value, such as "?id=&x=1", leaves an empty
                            // string after the cut. It is reported as a parse error.
                            if(TextUtils.isEmpty(s)){
                                ToastUtils.show(context, "二维码解析错误");
                                continuePreview();
                                return;
                            }
                            // A non-numeric value is reported as a parse error. A value of 0, such
                            // as "0" or "0.0", means a self-operated shop. Any other value is
                            // forwarded as the original string.
                            double shopId;
                            try {
                                shopId = Double.parseDouble(s);
                            } catch (NumberFormatException e) {
                                ToastUtils.show(context, "二维码解析错误");
                                continuePreview();
                                return;
                            }
                            if (shopId == 0) {
                                ToastUtils.show(context, "此为自营店铺");
                                finishActivity();
                            }else {
                                Intent intent = new Intent(this, ShopDetailNewActivity.class);
                                // The original text is forwarded, not the parsed number, so "007"
                                // is passed on as "007" rather than "7".
                                intent.putExtra("Shop_id", s);
                                startActivity(intent);
                                finishActivity();
                            }
                        } else {
                            ToastUtils.show(context, "二维码解析错误");
                            continuePreview();
                        }
                    } else {
                        ToastUtils.show(context, "二维码解析错误");
                        continuePreview();
                    }
                }
            }else if (tag.equals(OrderBackDeliveryActivity.Tag)){
                // For the delivery caller, the raw decoded text is handed back unchanged under
                // Delivery with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("Delivery", resultString);
                setResult(RESULT_OK,intent);
                finishActivity();
            }else {
                // Any other tag shows a toast and finishes without setting a result.
                ToastUtils.show(context,"无扫描信息");
                finishActivity();
            }
        }

    }

    /**
     * Opens the camera again on the current surface and restarts decoding. When initCamera has
     * never produced a handler, only the open is attempted.
     */
    private void continuePreview() {
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        initCamera(surfaceHolder);
        if (handler != null) {
            handler.restartPreviewAndDecode();
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // Failures to open are swallowed, and the method then returns before a handler is
            // made. No decoding starts in that case, and getHandler stays null.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // An existing handler is reused, so opening the camera a second time does not create a
        // second decode loop.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next onResume registers the callback again and waits for a new
        // surface.
        hasSurface = false;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null between onPause and the next successful initCamera.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * 扫描成功之后的振动与声音提示
     */
    private void playBeepSoundAndVibrate() {
        // The player is null when the ringer was not normal on every resume so far, or when its
        // preparation threw an IOException.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * 当扫描声音播放完毕时调用
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each play so the next start plays the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // Makes the volume keys adjust the music stream, which the beep is played on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor is closed right after setDataSource has taken its file, offset
                // and length.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // When preparation fails the player is dropped. Scans then vibrate without sound
                // until a later resume creates a new player.
                mediaPlayer = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon finishes without setting any result.
            case R.id.qrCodeBack:
                finishActivity();
                break;
        }
    }
}
