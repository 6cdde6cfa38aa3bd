/*
 * Builds a confirm dialog with title, content and two buttons from a fixed layout. Callers set the
 * texts and attach handlers to the buttons, which have none by default.
 */
package com.cyrenex.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.cyrenex.app.R;

/**
 * 带标题、内容和"确定""取消"两个按钮的确认框，按钮的点击由调用方设置
 */
public class RxDialogSureCancel extends Dialog {
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvSure;
    private TextView mTvCancel;

    public RxDialogSureCancel(Context context) {
        super(context);
        // The title feature is removed before setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rx_sure_cancel);
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mTvSure = findViewById(R.id.tv_sure);
        mTvCancel = findViewById(R.id.tv_cancel);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The window title is removed, so the title text is routed into the layout's own title
        // view.
        mTvTitle.setText(title);
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    /**
     * No click handler is set here, so neither button closes the dialog until the caller adds one.
     */
    public TextView getSureView() {
        return mTvSure;
    }

    public TextView getCancelView() {
        return mTvCancel;
    }
}
