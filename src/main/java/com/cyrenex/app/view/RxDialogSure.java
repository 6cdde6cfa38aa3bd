/*
 * Shows one message with a single confirm button that cancels the dialog by default.
 * setSureListener replaces that default handler.
 */
package com.cyrenex.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyrenex.app.R;

/**
 * 只有"确定"按钮的提示框
 */
public class RxDialogSure extends Dialog {
    private TextView mTvContent;
    private TextView mTvSure;

    public RxDialogSure(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title feature is removed before setContentView, as the platform requires.
        setContentView(R.layout.dialog_rx_sure);
        mTvContent = findViewById(R.id.tv_content);
        mTvSure = findViewById(R.id.tv_sure);
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel rather than dismiss, so any cancel listener set on the dialog also runs.
                cancel();
            }
        });
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    /**
     * Replaces the default handler, so the given listener must close the dialog itself if it
     * should close.
     */
    public void setSureListener(View.OnClickListener sureListener) {
        mTvSure.setOnClickListener(sureListener);
    }
}
