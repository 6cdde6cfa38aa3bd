/*
 * Holds a shared input filter that blocks emoji-like characters and a builder for alert dialogs
 * with a fixed title.
 */
package com.cyrenex.app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * 提示对话框与输入过滤
 */
public final class DialogUtils {

    /**
     * 禁止输入表情（代理对与符号类字符）
     */
    public static final InputFilter[] emojiFilters = {new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // If any character of the inserted text is a surrogate or an other-symbol, the whole
            // insertion is dropped: pasting "ok" followed by an emoji inserts nothing.
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            // null keeps the source text as typed.
            return null;
        }
    }};

    /**
     * 带提示文字的对话框，调用方设置按钮后 show
     */
    public static AlertDialog.Builder getAlertDialog(Context context, String message) {
        return new AlertDialog.Builder(context).setTitle("提示").setMessage(message);
    }
}
