/*
 * Shows a goods name, a thumbnail loaded by Glide and a QR code of the goods URL, all taken from a
 * `GoodsShare` extra put there by `start`. ButterKnife binds the views in `initView` and releases
 * them in `onDestroy`. The QR image is generated on a background thread after the target view has
 * been measured, written to a timestamped file and then decoded onto the UI thread. The close
 * button simply finishes the activity.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.GoodsShare;
import com.cyrenex.app.interf.CheckSDListener;
import com.cyrenex.app.utils.DialogUtils;
import com.cyrenex.app.utils.LogUtils;
import com.cyrenex.app.utils.QRCodeUtil;
import com.cyrenex.app.utils.StatusBarUtils;
import com.cyrenex.app.view.SquareImageView;

import java.io.File;

public class ShareScanActivity extends BaseActivity {

    /**
     * Intent extra key for the `GoodsShare` that `initData` reads back with
     * `getSerializableExtra`; a missing extra is tolerated.
     */
    public static final String GOODS_SHARE = "GOODS_SHARE";
    private Context context;
    private String qrFilePath;
    @BindView(R.id.tv_share_scan_name)
    TextView mTvName;
    @BindView(R.id.iv_share_scan_img)
    SquareImageView mTvImg;
    @BindView(R.id.iv_share_qr_code)
    ImageView mIvQr;
    /**
     * Created by `ButterKnife.bind` in `initView` and released in `onDestroy`, so `initView` must
     * have run before the activity is destroyed.
     */
    private Unbinder mUnbinder;

    /**
     * Callers should open this screen through `start`, which puts the goods under `GOODS_SHARE`,
     * the same key `initData` reads.
     */
    public static void start(Context context, GoodsShare goodsShare) {
        Intent starter = new Intent(context, ShareScanActivity.class);
        starter.putExtra(GOODS_SHARE, goodsShare);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        StatusBarUtils.transparencyBar(this);
        StatusBarUtils.changeStatusBar(this, new LinearLayout(this));
        setContentView(R.layout.activity_share_scan);
        // Binding must come after `setContentView`, otherwise the annotated views would not yet
        // exist in the layout.
        mUnbinder = ButterKnife.bind(this);
        context = this;
    }

    @Override
    protected void initData() {
        GoodsShare shareResult = (GoodsShare) getIntent().getSerializableExtra(GOODS_SHARE);

        // The QR file name carries the current time in milliseconds and is kept in app storage;
        // see `getFileRoot`.
        qrFilePath = getFileRoot() + File.separator
                + "qr_catking" + System.currentTimeMillis() + ".jpg";
        // Without the extra, the name, image and QR views are left empty.
        if (shareResult != null) {
            mTvName.setText(shareResult.getGoodsName());
            Glide.with(this)
                    .load(shareResult.getGoodsThumb())
                    .dontAnimate()
                    .placeholder(R.mipmap.default_nopic)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(mTvImg);
            showQRCode(shareResult.getGoodsUrl(), mIvQr);
        }

    }

    @OnClick({R.id.iv_share_scan_close})
    void onClick() {
        finishActivity();
    }

    private void showQRCode(final String goodsUrl, final ImageView imageView) {
        LogUtils.debug("qrFilePath" + qrFilePath);
        sdWithCheck(new CheckSDListener() {
            @Override
            public void openSD() {
                ViewTreeObserver vto2 = imageView.getViewTreeObserver();
                // The listener is added only after the storage check passes, and it detaches
                // itself on its first layout pass, so the QR is sized to the measured view exactly
                // once.
                vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        final int width = imageView.getMeasuredWidth();
                        final int height = imageView.getMeasuredHeight();
                        //创建子线程
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs off the UI thread because generating and writing the image
                                // can be slow; only on success is decoding posted back to the UI
                                // thread, so a failure leaves the QR view blank.
                                boolean success = QRCodeUtil.createQRImage(goodsUrl, width, height,
                                        null, qrFilePath, true);
                                LogUtils.debug("QRCode+success" + success);
                                if (success) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            imageView.setImageBitmap(BitmapFactory.decodeFile(qrFilePath));
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                });
            }

            @Override
            public void onFail() {
                // When the storage check fails, no QR is generated and the user is told to grant
                // the permission in system settings.
                DialogUtils.getAlertDialog(ShareScanActivity.this, "当前应用权限不足。\n可点击设置-应用-权限打开所需权限").show();
            }
        });
    }

    /**
     * Uses the app-specific external directory when media is mounted and it is available, and
     * otherwise falls back to internal app storage.
     */
    private String getFileRoot() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings after the base teardown; clearing the field drops the
        // reference to the unbinder.
        mUnbinder.unbind();
        mUnbinder = null;
    }
}
