/*
 * Shows one centered, semi-transparent dialog at a time, built in code from a vertical layout with
 * an optional spinner above a white message. Every show first dismisses the current dialog and
 * cancels its pending auto-close, then replaces the single static dialog. Error and success
 * messages schedule dismiss after 1.5 s on the main-thread handler. Loading messages stay until
 * dismiss is called.
 */
package com.cyrenex.app.bean;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 居中的提示框：加载中（转圈）、错误、成功。错误与成功提示 1.5 秒后自动关闭；同一时刻只显示一个。
 */
public class SimpleHUD {

    private static final long DISMISS_DELAY = 1500;

    /**
     * The one dialog on screen; because it is static, a message shown from any screen replaces the
     * previous one.
     */
    private static Dialog dialog;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single shared Runnable, so removeCallbacks in dismiss can cancel exactly the timer
     * postDelayed scheduled.
     */
    private static final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public static void showLoadingMessage(Context context, String msg, boolean cancelable) {
        show(context, msg, true, cancelable);
    }

    public static void showErrorMessage(Context context, String msg) {
        show(context, msg, false, true);
        // Scheduled after show, so the timer belongs to the new dialog; show's own dismiss has
        // already removed any earlier timer.
        handler.postDelayed(dismissRunnable, DISMISS_DELAY);
    }

    public static void showSuccessMessage(Context context, String msg) {
        show(context, msg, false, true);
        handler.postDelayed(dismissRunnable, DISMISS_DELAY);
    }

    public static void dismiss() {
        // Cancels a pending auto-close so an old timer cannot close a dialog shown later.
        handler.removeCallbacks(dismissRunnable);
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // 宿主 Activity 已销毁
            }
        }
        // Cleared even when the dialog was not showing, so the next show always starts from
        // nothing.
        dialog = null;
    }

    private static void show(Context context, String msg, boolean loading, boolean cancelable) {
        // Closing first keeps the at-most-one-dialog rule and drops any leftover 1.5 s timer.
        dismiss();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels; for example, density 2.0 gives 32 px padding and a 16 px
        // corner radius.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Black with alpha 0xCC (204 of 255), drawn behind the spinner and text.
        background.setColor(0xCC000000);
        background.setCornerRadius(padding / 2f);
        layout.setBackground(background);
        if (loading) {
            layout.addView(new ProgressBar(context));
        }
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setText(msg);
        layout.addView(text);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
    }
}
