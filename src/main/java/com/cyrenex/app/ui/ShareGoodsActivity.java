/*
 * Shows a goods share card with user name, avatar, goods name, brief, price, thumbnail and a QR
 * code of the goods URL, taken from a `GoodsShareResult` extra. The QR image is generated off the
 * UI thread after layout, and `isCanShare` turns true only once it is displayed. Downloading and
 * every share button first capture the card view and save it through `saveImageToGallery`. That
 * method writes `filePath/fileName` and sets `isDownLoad`, so later taps reuse the same file
 * instead of capturing again. `onDestroy` deletes the QR file, and also deletes the saved card
 * unless the download button confirmed it.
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
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.GoodsShareResult;
import com.cyrenex.app.interf.CheckSDListener;
import com.cyrenex.app.utils.DialogUtils;
import com.cyrenex.app.utils.QRCodeUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享商品页面
 */

public class ShareGoodsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the `GoodsShareResult`; `initData` reads its fields without a null
     * check, so the extra must be present.
     */
    public static final String SHARE_GOODS = "share_goods";
    private Context context;
    /**
     * Folder `catking` directly under the external storage root; the saved card goes here, unlike
     * the QR file.
     */
    private String filePath;
    private String qrFilePath;
    /**
     * Fixed when the activity object is created, so every save and share in this instance targets
     * the same file name.
     */
    private String fileName = System.currentTimeMillis() + ".jpg";
    /**
     * True once `saveImageToGallery` has written the card file; it blocks a second capture.
     */
    private boolean isDownLoad = false;
    /**
     * True means the saved card is only a temporary share file and is removed in `onDestroy`.
     */
    private boolean isDeleted = true;
    /**
     * Set on the UI thread once the QR bitmap is displayed; capture and sharing wait for it so the
     * saved card always contains the QR code.
     */
    private boolean isCanShare = false;

    private TextView tv_userName;
    private TextView tv_goodsName;
    private TextView tv_goodsDetails;
    private TextView tv_goodsPrice;
    private ImageView iv_userIco;
    private ImageView iv_goodsPicture;
    private ImageView iv_QR_Code;
    private LinearLayout layout_goods_share;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_share_goods);
        context = this;
        tv_userName = findViewById(R.id.tv_userName);
        tv_goodsName = findViewById(R.id.goods_name);
        tv_goodsDetails = findViewById(R.id.goods_details);
        tv_goodsPrice = findViewById(R.id.goods_price);
        iv_userIco = findViewById(R.id.iv_userIco);
        iv_goodsPicture = findViewById(R.id.iv_goodsImg);
        iv_QR_Code = findViewById(R.id.iv_qr_code);
        layout_goods_share = findViewById(R.id.layout_goods_share);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_download).setOnClickListener(this);
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_wechat_friend).setOnClickListener(this);
        findViewById(R.id.tv_qq).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The QR file goes in app storage, named with the current time in milliseconds so each
        // opening writes a new file.
        qrFilePath = getFileRoot() + File.separator
                + "qr_catking" + System.currentTimeMillis() + ".jpg";
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "catking";
        Log.e("ShareGoodsActivity", "filePath" + filePath);
        GoodsShareResult goodsShareResult = (GoodsShareResult) getIntent().getSerializableExtra(SHARE_GOODS);
        tv_userName.setText(goodsShareResult.user_name);
        tv_goodsName.setText(goodsShareResult.goods_name);
        tv_goodsDetails.setText(goodsShareResult.goods_brief);
        tv_goodsPrice.setText(String.format(getResources().getString(R.string.price_tag),
                goodsShareResult.shop_price));
        // QR creation is asynchronous, so download and share report failure until it finishes.
        showQRCode(goodsShareResult.goods_url, iv_QR_Code);

        String url = "https://shop.example" + File.separator + goodsShareResult.user_headimg;
        ImageLoader.getInstance().displayImage(url, iv_userIco, Utils.getOptions(R.mipmap.head));
        ImageLoader.getInstance().displayImage(goodsShareResult.goods_thumb, iv_goodsPicture, Utils.getOptions(R.mipmap.default_nopic));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finishActivity();
                break;
            case R.id.tv_download:
                // On the first tap with the QR ready, the card is captured and saved. If the QR is
                // not ready and nothing is saved, an error is shown and the branch stops. If a
                // share already saved the card, capture is skipped and only the confirmation below
                // runs.
                if (!isDownLoad && isCanShare) {
                    Bitmap bitmap = getScreenShot(layout_goods_share);
                    if (bitmap != null) {
                        saveImageToGallery(bitmap);
                    }
                } else if (!isDownLoad) {
                    showErrorMessage("分享参数获取失败！");
                    break;
                }
                if (isDownLoad) {
                    // Marks the image as kept by the user, also when a share saved it first, so
                    // onDestroy leaves it in the gallery.
                    isDeleted = false;
                    showShortToast("图片保存成功");
                } else {
                    // Reached when capture returned null or writing the file threw, both of which
                    // leave `isDownLoad` false.
                    showErrorMessage("图片保存失败！");
                }
                break;
            case R.id.tv_wechat:
                // `getFilePath` runs as the argument, so the card is saved before `showShare`
                // checks that the file exists.
                showShare(Wechat.NAME, getFilePath());
                break;
            case R.id.tv_wechat_friend:
                showShare(WechatMoments.NAME, getFilePath());
                break;
            case R.id.tv_qq:
                showShare(QQ.NAME, getFilePath());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A card that was written only to feed a share is removed here together with its gallery
        // entry.
        if (isDownLoad && isDeleted) {
            deletePicture(filePath + File.separator + fileName);
            TLog.e("ShareGoodsActivity", "删除");
        }
        // The QR file is removed every time; `deletePicture` falls back to deleting the plain file
        // when the media store has no row for the path.
        deletePicture(qrFilePath);
    }

    private Bitmap getScreenShot(View view) {
        // Returns the view's drawing-cache bitmap, which can be null, so every caller checks for
        // null before saving.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * 获取文件路径
     *
     * @return 文件路径
     */
    private String getFilePath() {
        // Saves only when nothing has been saved yet and the QR code is ready; the path is
        // returned in every case, even when no file exists, and `showShare` checks for that.
        if (!isDownLoad && isCanShare) {
            Bitmap bitmap = getScreenShot(layout_goods_share);
            if (bitmap != null) {
                saveImageToGallery(bitmap);
            }

        }
        return filePath + File.separator + fileName;
    }

    /**
     * 显示二维码
     *
     * @param goodsUrl  获取二维码的url
     * @param imageView 填充二维码的imageview
     */
    private void showQRCode(final String goodsUrl, final ImageView imageView) {
        Log.e("ShareGoodsActivity", "qrFilePath" + qrFilePath);
        sdWithCheck(new CheckSDListener() {
            @Override
            public void openSD() {
                // onGlobalLayout runs on the UI thread after measurement, so the QR image
                // is generated at the view's real width and height. The listener removes
                // itself, so the file is written once.
                ViewTreeObserver vto2 = imageView.getViewTreeObserver();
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
                                boolean success = QRCodeUtil.createQRImage(goodsUrl, width, height,
                                        null, qrFilePath, true);
                                Log.e("ShareGoodsActivity", "success" + success);
                                if (success) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            imageView.setImageBitmap(BitmapFactory.decodeFile(qrFilePath));
                                            //显示二维码后可以点击分享按钮
                                            isCanShare = true;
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
                DialogUtils.getAlertDialog(ShareGoodsActivity.this, "当前应用权限不足。\n可点击设置-应用-权限打开所需权限").show();
            }
        });
    }

    public void showShare(String platform, String imgPath) {
        // Sharing needs both the QR code to be shown and the card file to exist on disk; otherwise
        // the same error as a failed download is shown.
        if (isCanShare && new File(imgPath).exists()) {
            OnekeyShare oks = new OnekeyShare();
            oks.setImagePath(imgPath);
            //指定分享平台并且设为不弹窗，直接分享
            oks.setPlatform(platform);
            // 启动分享GUI
            oks.show(this);
        } else {
            showErrorMessage("分享参数获取失败！");
        }
    }

    private String getFileRoot() {
        // Prefers the app-specific external directory when media is mounted and that directory is
        // available, and otherwise uses internal app storage.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    public void saveImageToGallery(Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(filePath);
        if (!appDir.exists()) {
            // `mkdir` creates only the last folder level, which is enough because the parent is
            // the external storage root.
            appDir.mkdir();
        }
        File file = new File(filePath, fileName);
        String insertedUri = null;
        try {
            // Writes a JPEG at quality 100. `isDownLoad` is set only after the stream closes, so a
            // failed write leaves it false.
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            isDownLoad = true;
            //把文件插入到系统图库
            insertedUri = MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        if (insertedUri == null) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);
        }
    }

    private void deletePicture(String imgPath) {
        ContentResolver resolver = getContentResolver();
        //查询条件
        String[] imageFileNames = {imgPath};
        // Matches rows by the absolute path stored in the `DATA` column.
        String where = MediaStore.Images.Media.DATA + "=?";

        Cursor cursor = MediaStore.Images.Media.query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, where, imageFileNames, null);
        // Only the first matching row is deleted through the content resolver; with no match the
        // file is deleted directly and the result is ignored.
        if (cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            resolver.delete(deleteUri, null, null);
        } else {
            File file = new File(imgPath);
            file.delete();
        }
    }

}
