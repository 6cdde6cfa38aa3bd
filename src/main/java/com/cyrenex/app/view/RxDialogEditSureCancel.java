/*
 * Builds the message dialog from a fixed layout and exposes its three inputs and two buttons.
 * Callers read the entered text and attach click handlers; this class adds no handlers, so even
 * the close button does nothing until one is set.
 */
package com.cyrenex.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrenex.app.R;

/**
 * 留言框：姓名、联系方式、留言内容三个输入框和"提交""关闭"按钮，按钮的点击由调用方设置
 */
public class RxDialogEditSureCancel extends Dialog {
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtContent;
    private TextView mTvSure;
    private TextView mTvClose;

    public RxDialogEditSureCancel(Context context) {
        super(context);
        // The title feature must be removed before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edit_sure_cancel);
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
        mEtContent = findViewById(R.id.et_content);
        mTvSure = findViewById(R.id.tv_sure);
        mTvClose = findViewById(R.id.tv_close);
    }

    /**
     * The EditText itself is returned, so callers read its current text or change the field
     * directly.
     */
    public EditText getName() {
        return mEtName;
    }

    public EditText getPhone() {
        return mEtPhone;
    }

    public EditText getContent() {
        return mEtContent;
    }

    public TextView getSureView() {
        return mTvSure;
    }

    public TextView getCloseView() {
        return mTvClose;
    }
}
