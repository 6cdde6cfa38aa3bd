/*
 * Holds at most one loading dialog. Showing a new one closes the previous one first, and
 * dismissing also drops the reference, so it can be called when nothing is showing.
 */
package com.cyrenex.app.view;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 功能描述：请求过程中的加载框。showProgress 显示，dismissProgress 关闭。
 */
public class ProgressWrapper {

    private ProgressDialog mDialog;

    public void showProgress(Activity activity) {
        dismissProgress();
        mDialog = new ProgressDialog(activity);
        mDialog.setMessage("正在加载...");
        // Cancelable: the back key can close it, after which dismissProgress only clears the
        // reference.
        mDialog.setCancelable(true);
        mDialog.show();
    }

    public void dismissProgress() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
