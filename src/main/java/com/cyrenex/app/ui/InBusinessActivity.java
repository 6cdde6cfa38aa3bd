/*
 * Shows a fixed web page in a Tencent SDK WebView, gives its scripts a JavaScript bridge named
 * "Android", and answers the page's file inputs with a gallery pick or a camera shot. When the
 * chrome client asks for a file, one of two upload callbacks is stored. The permission dispatcher
 * then checks CAMERA before showOptions opens a chooser dialog. onActivityResult, the dialog's
 * cancel listener or a permission denial hands that callback a file URI or null. Main-frame load
 * errors and chrome-client errors swap the WebView for a tappable error layout that reloads the
 * page.
 */
package com.cyrenex.app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gyf.immersionbar.ImmersionBar;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.utils.ImageUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.ToastUtils;
import com.cyrenex.app.view.ReWebChromeClient;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import permissions.dispatcher.PermissionRequest;

public class InBusinessActivity extends BaseActivity implements View.OnClickListener, ReWebChromeClient.OpenFileChooserCallBack, ReWebChromeClient.OnProgressBarErrorLister {

    private static final String TAG = "InBusinessActivity";
    private WebView webView;
    private ProgressBar progressBar;
    private String url;
    private Context context;
    private TextView tv_error_loading;
    private ImageView iv_no_network;
    private View layout_error;

    /**
     * Pending callback for the array-style chooser, set by showFileChooserCallBack. It is set back
     * to null once it has received a value, so the same callback is not answered twice.
     */
    private ValueCallback<Uri[]> mUploadMessages;
    /**
     * Pending callback for the single-URI chooser, set by openFileChooserCallBack. When both
     * callbacks are set, onActivityResult answers this one and leaves mUploadMessages untouched.
     */
    private ValueCallback<Uri> mUploadMsg;

    /**
     * These request codes also act as the dialog item indexes in showOptions. Item 0 picks from
     * the gallery, and any other item takes a photo.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    /**
     * Intent most recently launched from showOptions. It is passed to ImageUtil.retrievePath
     * together with the result data to resolve the chosen file.
     */
    private Intent mSourceIntent;
    /**
     * Shared with the JavaScript bridge, which schedules the delayed finish on it. onDestroy
     * cancels it, which also drops a finish that has not yet run.
     */
    private Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Status bar colour and fitsSystemWindows are applied before setContentView inflates the
        // layout.
        ImmersionBar.with(this)
                .statusBarColor(R.color.mytitle2)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .init();
        setContentView(R.layout.activity_in_business);
        context = this;
        webView = findViewById(R.id.web_in_business);
        progressBar = findViewById(R.id.progressbar);
        tv_error_loading = findViewById(R.id.tv_error_loading);
        iv_no_network = findViewById(R.id.iv_no_network);
        layout_error = findViewById(R.id.layout_error);
        layout_error.setOnClickListener(this);
        // Storage permissions are requested up front. A grant does nothing further, and a denial
        // only shows a toast listing the denied permissions, so the page loads either way.
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .build(),
                new AcpListener() {

                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtils.showToast(permissions.toString() + "权限拒绝");
                    }
                });
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }


    @Override
    protected void initData() {
        url = "https://portal.example/mobile/user.php?act=in_business&biaoshi=app";
        webView.getSettings().setJavaScriptEnabled(true);//设置js的支持
        // JavascriptInterface methods are called off the main thread, so MyJavascript routes UI
        // work through webView.post.
        webView.addJavascriptInterface(new MyJavascript(), "Android");
        webView.setWebViewClient(new MyWebViewClient());
        // The chrome client gets this activity both as its file-chooser target and as its error
        // listener, and it drives progressBar during loads.
        ReWebChromeClient webChromeClient = new ReWebChromeClient(this, this);
        webChromeClient.setOnProgressBarErrorLister(this);
        webChromeClient.setProgressBar(progressBar);
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(url);
        // Makes sure ImageUtil's image directory exists before any pick or capture can need it.
        fixDirPath();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-OK result, such as the user backing out of the gallery or camera, answers the
        // pending callback with null so the page's file input is not left waiting.
        if (Activity.RESULT_OK != resultCode) {
            emptyToUpload();
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
            case REQUEST_CODE_IMAGE_CAPTURE:

                try {
                    // If neither callback is pending there is nothing to deliver, for example when
                    // a denial already answered with null.
                    if (null == mUploadMsg && null == mUploadMessages) return;

                    String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);
                    // A path that cannot be resolved, or one that names a file that does not
                    // exist, is answered with null rather than a URI.
                    if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
                        Log.w(TAG, "sourcePath empty or not exists.");
                        emptyToUpload();
                        break;
                    }
                    Uri uri = Uri.fromFile(new File(sourcePath));
                    // Only one callback is answered here: the single-URI one if it is set,
                    // otherwise the array one, wrapped as a one-element array.
                    if (null != mUploadMsg) {
                        mUploadMsg.onReceiveValue(uri);
                        mUploadMsg = null;
                    } else {
                        mUploadMessages.onReceiveValue(new Uri[]{uri});
                        mUploadMessages = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Tapping the error layout restores the WebView and progress bar and reloads the same url
        // from the start.
        if (v.getId() == R.id.layout_error) {
            TLog.e(TAG, "点击");
            layout_error.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps through the page history first, and only leaves the activity when
        // there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Reached only through the dispatcher once CAMERA is granted. The item list comes from
     * R.array.options, and dismissing the dialog without a choice answers the upload with null.
     */
    public void showOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setOnCancelListener(new ReOnCancelListener());
        builder.setItems(R.array.options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tapped item index is compared with the request code. Index 0 launches the
                // gallery, and every other index launches the camera.
                if (which == REQUEST_CODE_PICK_IMAGE) {// 相册选择图片
                    mSourceIntent = ImageUtil.choosePicture();
                    startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                } else {// 相机拍摄图片
                    mSourceIntent = ImageUtil.takeBigPicture();
                    startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Errors reported by the chrome client show the error layout with the no-network image.
     */
    @Override
    public void onError(String msg) {
        happenError(msg, true);
    }

    /**
     * Fires when the chooser dialog is dismissed by back or an outside tap. It answers both
     * pending callbacks with null.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (null != mUploadMsg) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (null != mUploadMessages) {
                mUploadMessages.onReceiveValue(null);
                mUploadMessages = null;
            }
        }
    }

    /**
     * Answers whichever callbacks are pending with null. It clears both fields even when they are
     * already null, so no stale callback survives.
     */
    private void emptyToUpload() {
        if (null != mUploadMsg)
            mUploadMsg.onReceiveValue(null);
        mUploadMsg = null;

        if (null != mUploadMessages)
            mUploadMessages.onReceiveValue(null);
        mUploadMessages = null;
    }

    private void fixDirPath() {
        String path = ImageUtil.getDirPath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private class MyWebViewClient extends WebViewClient {

        /**
         * A certificate error cancels the load instead of proceeding, so the page is not shown
         * over that connection.
         */
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            // Only main-frame failures show the error layout, without the image. Failures of
            // subresources such as images or scripts leave the page visible.
            if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                happenError(getResources().getString(R.string.loading_error), false);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }

        /**
         * Returning false lets the WebView load every link itself, inside this activity.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            return false;
        }
    }

    /**
     * Loads an empty document so the failed page's content is cleared, then hides the WebView and
     * progress bar behind the error layout. For example, onError passes showImg true, while a
     * main-frame load error passes false.
     */
    private void happenError(String msg, boolean showImg) {
        layout_error.setVisibility(View.VISIBLE);
        iv_no_network.setVisibility(showImg ? View.VISIBLE : View.GONE);
        tv_error_loading.setText(msg);
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    public class MyJavascript {

        @JavascriptInterface
        public void back() {
            finishActivity();
        }

        @JavascriptInterface
        public void apply_for(int code, final String msg) {
            //申请成功code=1,其他为失败
            TLog.e(TAG, "code= " + code + " msg= " + msg);
            // The WebView steps back one page whatever the code is. The result message is shown
            // after that.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.goBack();
                }
            });
            // code 1 is success: show the message (posted to the UI thread, as the failure is),
            // then finish after 2000 ms. The TimerTask runs on the Timer's own thread.
            if (code == 1) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        showSuccessMessage(msg);
                    }
                });
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        finishActivity();
                    }
                }, 2000);
            } else {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        showErrorMessage(msg);
                    }
                });

            }
        }

    }

    @Override
    public void openFileChooserCallBack(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType) {
        // Stores the single-URI callback, then asks the dispatcher to check CAMERA before the
        // chooser dialog opens.
        mUploadMsg = uploadMsg;
        InBusinessActivityPermissionsDispatcher.showOptionsWithPermissionCheck(this);
    }

    @Override
    public void showFileChooserCallBack(com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback) {
        // Same flow as openFileChooserCallBack, but for the array-style callback.
        mUploadMessages = filePathCallback;
        InBusinessActivityPermissionsDispatcher.showOptionsWithPermissionCheck(this);
    }

    /**
     * Called by the dispatcher when a rationale should be shown. Because the dialog is not
     * cancelable, the user must tap one of its buttons. Proceed asks for the permission again, and
     * cancel goes to showDeniedForCAMERA.
     */
    void showRationaleForCAMERA(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage("拍照需要开通相机权限")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    void showDeniedForCAMERA() {
        // Answers the pending upload with null so the file input is released after the camera
        // permission is refused.
        emptyToUpload();
        showShortToast("您取消了开通相机授权");
    }

    void showNeverAskForCAMERA() {
        // Reached when the system will no longer show the prompt. The upload gets null, and the
        // toast asks the user to enable the camera permission.
        emptyToUpload();
        showShortToast("请开通相机权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to the dispatcher, which completes the CAMERA check for
        // showOptions.
        InBusinessActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
