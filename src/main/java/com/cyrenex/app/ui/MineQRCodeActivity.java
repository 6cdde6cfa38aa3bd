/*
 * Shows the signed-in user's invite card (avatar, name, invite code and a QR code of the
 * registration link) and lets the user share it or save a screenshot of it to the gallery.
 * initData checks the login and, when a user key exists, starts the shareRegister request. A
 * successful response fills the views and the shared goodsShare object, then renders the QR code
 * off the main thread once the image view has been measured. The isCanShare flag is set only after
 * the QR bitmap is shown, and the download button depends on it; isDownLoad then makes any later
 * download tap only show the success icon.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.GoodsShare;
import com.cyrenex.app.bean.MineShare;
import com.cyrenex.app.http.CatkingClient;
import com.cyrenex.app.http.Response;
import com.cyrenex.app.interf.CheckSDListener;
import com.cyrenex.app.utils.CatkingUtils;
import com.cyrenex.app.utils.DialogUtils;
import com.cyrenex.app.utils.LogUtils;
import com.cyrenex.app.utils.QRCodeUtil;
import com.cyrenex.app.utils.StatusBarUtils;
import com.cyrenex.app.utils.UserUtils;
import com.cyrenex.app.view.CircleImageView;
import com.cyrenex.app.view.ProgressWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MineQRCodeActivity extends BaseActivity {
    @BindView(R.id.iv_qr_mine_user_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_qr_mine_user_name)
    TextView mTvName;
    @BindView(R.id.iv_qr_mine_show)
    ImageView mIvQR;
    @BindView(R.id.tv_qr_user_id)
    TextView mTvUserId;
    @BindView(R.id.iv_qr_mine_download_success)
    ImageView mIvSuccess;
    @BindView(R.id.layout_qr_mine_share)
    View mLayoutShare;
    @BindView(R.id.layout_qr_mine)
    View mLayoutAll;
    /**
     * Share payload passed to every share button; its fields stay empty until the request
     * succeeds, so sharing before then sends an empty payload.
     */
    private GoodsShare goodsShare = new GoodsShare();
    private String qrFilePath;
    /**
     * Fixed once per activity instance, so every save from this screen targets the same file name.
     */
    private String fileName = System.currentTimeMillis() + ".jpg";//图片名字
    private String filePath;//图片路径
    /**
     * Set only after the JPEG has been written; once true, the download button stops saving again.
     */
    private boolean isDownLoad = false;
    /**
     * Becomes true on the UI thread only after the QR bitmap is decoded and shown, so the
     * screenshot never captures an empty QR area.
     */
    private boolean isCanShare = false;
    private Context context;
    private ProgressWrapper progress;
    private String userKey;
    private Unbinder mUnbinder;
    private Disposable mDisposable;

    public static void start(Context context) {
        Intent starter = new Intent(context, MineQRCodeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_qrcode);
        context = this;
        StatusBarUtils.transparencyBar(this);//沉浸
        mUnbinder = ButterKnife.bind(this);
        progress = new ProgressWrapper();
    }

    @Override
    protected void initData() {
        // isLogin must run first because it assigns userKey. Results arrive through the
        // main-thread scheduler, so onNext runs after this method returns and qrFilePath is
        // already set when showQRCode reads it.
        if (isLogin()) getData(userKey);
        // The timestamp gives each activity instance its own QR file under the app's files
        // directory.
        qrFilePath = getFileRoot() + File.separator + "qr_catking" + System.currentTimeMillis() + ".jpg";
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "catking";
    }

    @OnClick({R.id.iv_qr_mine_close, R.id.iv_qr_mine_download, R.id.iv_qr_mine_qq, R.id.iv_qr_mine_qq_room, R.id.iv_qr_mine_share, R.id.iv_qr_mine_wechat, R.id.iv_qr_mine_wechat_quan})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_qr_mine_close:
                finish();
                break;
            case R.id.iv_qr_mine_wechat:
                CatkingUtils.share(context, Wechat.NAME, goodsShare);
                break;
            case R.id.iv_qr_mine_wechat_quan:
                CatkingUtils.share(context, WechatMoments.NAME, goodsShare);
                break;
            case R.id.iv_qr_mine_qq:
                CatkingUtils.share(context, QQ.NAME, goodsShare);
                break;
            case R.id.iv_qr_mine_qq_room:
                CatkingUtils.share(context, QZone.NAME, goodsShare);
                break;
            case R.id.iv_qr_mine_download:
                // Example: QR shown and nothing saved yet, so the screen is captured and saved,
                // and the icon below appears. A second tap skips both branches and only shows the
                // icon. Before the QR is ready, the error message is shown and the method returns.
                if (!isDownLoad && isCanShare) {
                    Bitmap bitmap = getScreenShot(mLayoutAll);
                    if (bitmap != null)
                        saveImageToGallery(bitmap);
                } else if (!isDownLoad) {
                    showErrorMessage("分享参数获取失败！");
                    return;
                }
                // If the write failed, isDownLoad stays false and the success icon stays hidden.
                if (isDownLoad) mIvSuccess.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_qr_mine_share:
                // Toggles the row of share targets between visible and invisible.
                mLayoutShare.setVisibility(mLayoutShare.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending response from reaching views that unbind is about to null out.
        if (mDisposable != null) mDisposable.dispose();
        mUnbinder.unbind();
        mUnbinder = null;
    }

    private void getData(String userKey) {
        // The first subscribeOn puts the request on a new thread, and observeOn delivers every
        // callback to the main thread so it can touch the views.
        CatkingClient.getsInstance().getCatkingApi().shareRegister(userKey)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<MineShare>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        progress.showProgress(MineQRCodeActivity.this);
                    }

                    @Override
                    public void onNext(Response<MineShare> mine) {
                        // Only status 200 carries usable data; any other status is passed to
                        // errorMsg and the QR code is never built, so download stays blocked.
                        if (mine.getStatus() == 200) {
                            MineShare data = mine.getData();
                            Glide.with(context)
                                    .load(data.getHeadUrl())
                                    .into(mIvHead);
                            mTvName.setText(data.getUserName());
                            mTvUserId.setText(String.format("ID:%s", data.getInviteCode()));
                            goodsShare.setGoodsName(data.getShareTitle());
                            // The invite code becomes the share brief, and the registration URL
                            // serves as both link and thumbnail.
                            goodsShare.setGoodsBrief(data.getInviteCode());
                            goodsShare.setGoodsUrl(data.getRegistUrl());
                            goodsShare.setGoodsThumb(data.getRegistUrl());
                            showQRCode(data.getRegistUrl(), mIvQR);
                        } else {
                            errorMsg(mine);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("", e);
                        // Both terminal callbacks dismiss the dialog, because a stream ends with
                        // either onError or onComplete.
                        progress.dismissProgress();
                    }

                    @Override
                    public void onComplete() {
                        progress.dismissProgress();
                    }
                });
    }

    private void showQRCode(final String goodsUrl, final ImageView imageView) {
        LogUtils.debug("qrFilePath" + qrFilePath);
        sdWithCheck(new CheckSDListener() {
            @Override
            public void openSD() {
                // The measured size is zero until layout has run, so QR generation waits for the
                // first global layout.
                imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Removed straight away so the QR code is generated only once,
                                // even though later layout passes fire the listener again.
                                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                final int width = imageView.getMeasuredWidth();
                                final int height = imageView.getMeasuredHeight();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Encoding and writing the file run on a plain thread;
                                        // only setting the bitmap and the flag are posted back to
                                        // the UI thread.
                                        boolean createSuccess = QRCodeUtil.createQRImage(goodsUrl, width, height, null, qrFilePath, false);
                                        LogUtils.debug("QRCode+success" + createSuccess);
                                        if (createSuccess) {
                                            runOnUiThread(() -> {
                                                imageView.setImageBitmap(BitmapFactory.decodeFile(qrFilePath));
                                                isCanShare = true;
                                            });
                                        }
                                    }
                                }).start();
                            }
                        }
                );
            }

            @Override
            public void onFail() {
                DialogUtils.getAlertDialog(MineQRCodeActivity.this, "当前应用权限不足。\n可点击设置-应用-权限打开所需权限").show();
            }
        });
    }

    /**
     * 截屏
     */
    private Bitmap getScreenShot(View view) {
        // The cache is left enabled, so the returned bitmap belongs to the view's drawing cache
        // and may be null if the view cannot be drawn.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    private String getFileRoot() {
        // Uses the app-specific external directory when storage is mounted and that directory
        // exists, and otherwise falls back to internal storage.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Writes a JPEG at quality 100 into the catking folder under the external storage root. It
     * then adds a copy to MediaStore, and asks the media scanner to index the file only if that
     * insert failed.
     */
    public void saveImageToGallery(Bitmap bmp) {
        //应用目录。
        File appDir = new File(filePath);

        if (!appDir.exists()) {//目录不存在，则创建。
            // mkdir creates only the last folder, which works here because its parent is the
            // storage root.
            appDir.mkdir();
        }
        File file = new File(filePath, fileName);
        String insertedUri = null;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Marked as downloaded once the file exists, before the gallery insert, so an insert
            // failure still counts as a saved image.
            isDownLoad = true;
            insertedUri = MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);//保存图片后发送广播通知更新数据库
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns early if the write failed or if the insert already registered the image; the
        // scan is the fallback only when the file exists but the insert returned null.
        if (!isDownLoad || insertedUri != null) return;
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    private boolean isLogin() {
        // Caches the key in the field as a side effect, and getData relies on it.
        userKey = UserUtils.getUserKey(context);
        if (TextUtils.isEmpty(userKey)) {
            // An empty or null key opens the login screen, and this screen then skips the request.
            startNewActivity(YXDLoginActivity.class);
            return false;
        }
        return true;
    }
}
