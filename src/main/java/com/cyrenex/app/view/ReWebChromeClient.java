/*
 * Connects a WebView's chrome callbacks to three hooks: an optional progress bar, an optional
 * error listener and the file-chooser callback given to the constructor. Progress updates keep the
 * bar shown until loading reaches 100. Received titles are checked against known error titles.
 * Both file-input entry points pass their value callbacks on to the host, which must answer them.
 */
package com.cyrenex.app.view;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * WebChromeClient for pages with file inputs: it drives the progress bar, reports pages whose
 * title shows a load failure, and hands the page's file-input requests to the host screen.
 */
public class ReWebChromeClient extends WebChromeClient {

    /**
     * Receives every file-input request; it is set only by the constructor.
     */
    private OpenFileChooserCallBack mOpenFileChooserCallBack;
    private OnProgressBarErrorLister mOnProgressBarErrorLister;
    /**
     * Optional; when it is unset, progress is passed only to super.
     */
    private ProgressBar mProgressBar;

    public ReWebChromeClient(Context context, OpenFileChooserCallBack openFileChooserCallBack) {
        mOpenFileChooserCallBack = openFileChooserCallBack;
    }

    public void setOnProgressBarErrorLister(OnProgressBarErrorLister lister) {
        mOnProgressBarErrorLister = lister;
    }

    public void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
            // Hidden once loading reaches 100 and shown again when a new load reports less; for
            // example, 35 makes it visible and 100 hides it.
            mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // 系统错误页的标题，如 "404 Not Found"、"网页无法打开"
        if (title != null && mOnProgressBarErrorLister != null
                && (title.startsWith("404 Not Found") || title.startsWith("500 Internal Server Error")
                || title.equals("Error") || title.contains("网页无法打开"))) {
            // The message is fixed, whatever title matched. "404 Not Found page" is reported
            // because it starts with a listed title; "Error 500" is not, since only an exact
            // "Error" matches.
            mOnProgressBarErrorLister.onError("网页无法打开");
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Single-Uri entry point: the capture argument is dropped, and only the callback and
        // accept type are passed on.
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        mOpenFileChooserCallBack.showFileChooserCallBack(filePathCallback);
        // Returning true tells the WebView that the host now owns filePathCallback and will return
        // the chosen files, or null, through it.
        return true;
    }

    /**
     * Implemented by the host screen to open a picker; the two methods match the single-Uri and
     * Uri-array callback forms.
     */
    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }

    /**
     * Called with a fixed message when a received title looks like an error page.
     */
    public interface OnProgressBarErrorLister {
        void onError(String msg);
    }
}
