/*
 * Shows a goods share card (avatar, goods image, name, price and a QR code for the goods URL),
 * saves a snapshot of that card as a JPEG, and hands the file to OnekeyShare for the chosen
 * platform. initView sizes the card once layout has run, and initData fills it and starts QR
 * generation. The QR is built on a background thread and written to qrFilePath, and only then does
 * the UI thread show it and set isCanShare. Saving and every share button wait for isCanShare.
 * Each share first saves the snapshot through getFilePath if none exists yet, so one fileName is
 * reused by every share from this screen.
 */
package com.cyrenex.app.ui;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.GoodsShare;
import com.cyrenex.app.interf.CheckSDListener;
import com.cyrenex.app.newall.ToastWrapper;
import com.cyrenex.app.utils.CatkingUtils;
import com.cyrenex.app.utils.DialogUtils;
import com.cyrenex.app.utils.LogUtils;
import com.cyrenex.app.utils.QRCodeUtil;
import com.cyrenex.app.utils.StatusBarUtils;
import com.cyrenex.app.view.CircleImageView;
import com.cyrenex.app.view.SquareImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GoodsShareImgActivity extends BaseActivity {

    /**
     * Extra key under which start stores the GoodsShare and initData reads it back with
     * getSerializableExtra.
     */
    public static final String GOODS_SHARE = "GOODS_SHARE";
    @BindView(R.id.iv_share_bg_curve)
    ImageView mIvBgCurve;
    @BindView(R.id.iv_share_goods_img)
    SquareImageView mIvGoodsImg;
    @BindView(R.id.iv_share_user_img)
    CircleImageView mIvUserImg;
    @BindView(R.id.tv_share_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_share_goods_name)
    TextView mTvGoodsName;
    @BindView(R.id.tv_share_goods_price)
    TextView mTvGoodsPrice;
    @BindView(R.id.iv_share_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.layout_share_bottom)
    View mLayoutShareBottom;
    @BindView(R.id.layout_goods_share)
    View mLayoutShare;
    private Context context;
    private Unbinder mUnbinder;
    /**
     * Fixed when the activity is created, so the download button and every share write or read
     * this same file under filePath.
     */
    private String fileName = System.currentTimeMillis() + ".jpg";
    /**
     * Set only after the JPEG has been fully written in saveImageToGallery. Once true, later
     * clicks reuse the existing file instead of taking a new snapshot.
     */
    private boolean isDownLoad = false;
    private boolean isDeleted = true;

    /**
     * Launches this screen with goodsShare as an extra. The value is read back as a Serializable,
     * so a null bean simply leaves the card unfilled.
     */
    public static void start(Context context, GoodsShare goodsShare) {
        Intent intent = new Intent(context, GoodsShareImgActivity.class);
        intent.putExtra(GOODS_SHARE, goodsShare);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * Becomes true on the UI thread only after the QR bitmap has been generated and shown. Until
     * then, download and share show an error instead of capturing the card.
     */
    private boolean  isCanShare= false;

    @Override
    protected void initView() {
        StatusBarUtils.transparencyBar(this);
        setContentView(R.layout.activity_goods_share_img);
        mUnbinder = ButterKnife.bind(this);
        context = this;
        // These screen metrics choose the sizing branch below. dm is effectively final, so the
        // posted Runnable can read it.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Posted so the card has been measured before its width and height are read; read directly
        // here, both would still be 0.
        mLayoutShare.post(new Runnable() {
            @Override
            public void run() {
                int height = mLayoutShare.getHeight();
                int width = mLayoutShare.getWidth();
                LogUtils.debug("mLayoutShare" + height + "|" + width);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLayoutShareBottom.getLayoutParams();
                RelativeLayout.LayoutParams goodsImgParams = (RelativeLayout.LayoutParams) mIvGoodsImg.getLayoutParams();
                // Tall screens get a width x width goods image, and the bottom area takes the
                // rest. For example, a 1080x2100 card gives a 1080x1080 image and a 1020-pixel
                // bottom.
                if (dm.heightPixels > 1920) {
                    params.height = height - width;
                    goodsImgParams.height = width;
                    goodsImgParams.width = width;
                } else {
                    // Otherwise the navigation bar height, if positive, is added to the bottom
                    // area and the square image shrinks to what is left. For example, a 1080x1800
                    // card with a 120 bar gives a bottom of 1800-1080+120=840 and an image of
                    // 960x960.
                    int navigationBarHeight = CatkingUtils.getNavigationBarHeight(context);
                    params.height = height - width + (navigationBarHeight <= 0 ? 0 : navigationBarHeight);
                    goodsImgParams.height = height - params.height;
                    goodsImgParams.width = height - params.height;
                }
                LogUtils.debug("params.height" + params.height);
                params.width = width;
                mLayoutShareBottom.setLayoutParams(params);
                mIvGoodsImg.setLayoutParams(goodsImgParams);

            }
        });


    }

    @Override
    protected void initData() {
        GoodsShare mGoodShare;
        Intent intent = getIntent();
        mGoodShare = (GoodsShare) intent.getSerializableExtra(GOODS_SHARE);
        if (mGoodShare != null) {
            // The avatar path from the bean is appended to a fixed host using File.separator,
            // which is '/' on Android.
            String avatar = "https://shop.example" + File.separator + mGoodShare.getUserHeadImg();
            // DATA caches the downloaded source bytes on disk. The placeholder shows until loading
            // finishes or if it fails.
            Glide.with(this).load(avatar).dontAnimate().placeholder(R.mipmap.head).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(mIvUserImg);
            Glide.with(this).load(mGoodShare.getGoodsThumb()).dontAnimate()
                    .placeholder(R.mipmap.default_nopic).diskCacheStrategy(DiskCacheStrategy.DATA).into(mIvGoodsImg);
            // The caption is set only when a user name is present; otherwise the layout's own text
            // stays.
            if (!TextUtils.isEmpty(mGoodShare.getUserName()))
                mTvUserName.setText(String.format("来自%s的分享", mGoodShare.getUserName()));
            mTvGoodsName.setText(mGoodShare.getGoodsName());
            mTvGoodsPrice.setText(String.format("¥ %s", mGoodShare.getGoodsPrice()));
            // Only queues QR generation, which finishes asynchronously and sets isCanShare when it
            // succeeds.
            showQRCode(mGoodShare.getGoodsUrl(), mIvQrCode);
        }
        // Assigned after showQRCode is called. The QR thread reads it only once a layout pass has
        // fired, which happens after this method returns on the UI thread.
        qrFilePath = getFileRoot() + File.separator + "qr_catking" + System.currentTimeMillis() + ".jpg";
        // Folder on shared external storage for saved snapshots; saveImageToGallery creates it on
        // the first save.
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "catking";
    }

    @OnClick({R.id.iv_close, R.id.tv_share_download, R.id.tv_share_wechat, R.id.tv_share_wechat_friend, R.id.tv_share_qq})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finishActivity();
                break;
            case R.id.tv_share_download:
                // Captures at most once and only after the QR is ready. isDeleted is cleared
                // whenever a non-null snapshot was handed to saveImageToGallery.
                if (!isDownLoad && isCanShare) {
                    Bitmap screenShot = getScreenShot(mLayoutShare);
                    if (screenShot != null) {
                        saveImageToGallery(screenShot);
                        isDeleted = false;
                    }
                } else {
                    // If the QR is not ready and nothing has been saved, report the error and
                    // stop. If a file was already saved, this falls through and the success toast
                    // repeats.
                    if (!isDownLoad) {
                        showErrorMessage("分享参数获取失败！");
                        return;
                    }
                }
                // The message depends on isDownLoad, so a null capture or a failed write reports
                // failure.
                if (isDownLoad) {
                    ToastWrapper.show("图片保存成功");
                } else {
                    showErrorMessage("图片保存失败！");
                }
                break;
            case R.id.tv_share_wechat:
                // Each share button saves the snapshot first if needed, then shares the file at
                // that path.
                showShare(Wechat.NAME, getFilePath());
                break;
            case R.id.tv_share_wechat_friend:
                showShare(WechatMoments.NAME, getFilePath());
                break;
            case R.id.tv_share_qq:
                showShare(QQ.NAME, getFilePath());
                break;
        }
    }

    /**
     * Returns the view's drawing cache bitmap. It can be null, which callers check before saving.
     */
    private Bitmap getScreenShot(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Saves the snapshot on first use once the QR is ready, then returns its path. The path is
     * returned even when nothing was written; showShare then rejects it because the file does not
     * exist.
     */
    private String getFilePath() {
        if (!isDownLoad && isCanShare) {
            Bitmap screenShot = getScreenShot(mLayoutShare);
            if (screenShot != null) {
                saveImageToGallery(screenShot);
            }
        }
        return filePath + File.separator + fileName;

    }

    private String qrFilePath;

    /**
     * Waits for storage access through sdWithCheck, then for the QR ImageView to be laid out, so
     * its measured size can set the QR bitmap size.
     */
    private void showQRCode(final String goodsUrl, final ImageView imageView) {
        LogUtils.debug("qrFilePath" + qrFilePath);
        sdWithCheck(new CheckSDListener() {
            @Override
            public void openSD() {
                imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed at once so the QR is generated only on the first layout pass.
                        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        final int imageWidth = imageView.getMeasuredWidth();
                        final int imageHeight = imageView.getMeasuredHeight();
                        // Encoding the QR and writing its file run off the UI thread; only setting
                        // the decoded bitmap returns to the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                boolean qrSuccess = QRCodeUtil.createQRImage(goodsUrl, imageWidth, imageHeight, null, qrFilePath, true);
                                LogUtils.debug("QRCode+success" + qrSuccess);
                                // On failure isCanShare stays false, so download and share keep
                                // showing the error message.
                                if (qrSuccess)
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            imageView.setImageBitmap(BitmapFactory.decodeFile(qrFilePath));
                                            isCanShare = true;
                                        }
                                    });
                            }
                        }).start();
                    }
                });
            }

            @Override
            public void onFail() {
                DialogUtils.getAlertDialog(GoodsShareImgActivity.this, "当前应用权限不足。\n可点击设置-应用-权限打开所需权限").show();
            }
        });

    }

    /**
     * name is a platform name such as Wechat.NAME. If the QR is not ready yet or the image file
     * is missing, only an error message is shown.
     */
    public void showShare(String name, String imagePath) {
        // Requires both the QR flag and an existing file; a share tapped before the QR is ready
        // ends in the error branch.
        if (isCanShare && new File(imagePath).exists()) {
            OnekeyShare oks = new OnekeyShare();
            oks.setImagePath(imagePath);
            oks.setPlatform(name);
            oks.show(this);
        } else {
            showErrorMessage("分享参数获取失败！");
        }
    }


    /**
     * Returns the app-specific external files directory when storage is mounted and that directory
     * is available, else the internal files directory. It holds the QR image file.
     */
    private String getFileRoot() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }

        File internal = context.getFilesDir();
        return internal.getAbsolutePath();
    }

    private String filePath;

    /**
     * Writes bmp as a quality-100 JPEG to filePath/fileName, sets isDownLoad, then registers the
     * file with MediaStore. If the insert returns no URI, or an exception skips it, the file is
     * sent to the media scanner instead.
     */
    public void saveImageToGallery(Bitmap bmp) {
        File appDir = new File(filePath);
        if (!appDir.exists()) {
            // mkdir creates only the last folder, so the storage directory above it must already
            // exist.
            appDir.mkdir();
        }
        File file = new File(filePath, fileName);
        String insertedUri = null;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Set before the MediaStore insert, so the file counts as saved even if the insert
            // then fails.
            isDownLoad = true;
            // 把文件插入到系统图库
            insertedUri = MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 通知图库更新
        if (insertedUri == null) {
            // Fallback when insertImage returned null or was never reached: ask the media scanner
            // to index the file at its path.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Looks up the MediaStore row whose DATA column equals path and deletes it through the
     * resolver. If no row matches, it deletes the file directly.
     */
    private void deletePicture(String path) {
        ContentResolver resolver = getContentResolver();
        Cursor c = MediaStore.Images.Media.query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{path}, null);
        if (c.moveToFirst()) {
            long id = c.getLong(0);
            Uri toDeleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            resolver.delete(toDeleteUri, null, null);
        } else {
            new File(path).delete();
        }
    }
}
