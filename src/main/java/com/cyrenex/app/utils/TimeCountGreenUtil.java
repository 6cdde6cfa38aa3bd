/*
 * Runs a countdown for a verification-code button. Once started, each tick disables clicks on the
 * RelativeLayout and shows the remaining whole seconds in the TextView, with the first two
 * characters in red. onFinish restores the "获取验证码" label and makes the layout clickable again.
 * Both callbacks reapply the stored pixel text size and the bg_blue_4 background, and nothing
 * happens until the caller invokes start().
 */
package com.cyrenex.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrenex.app.R;

/**
 * 描述:用于发送验证码的按钮倒计时功能类
 */
public class TimeCountGreenUtil extends CountDownTimer {
    private Activity mActivity;

    private TextView btnText;// 在哪一个textview上进行文字修改
    private RelativeLayout btn;// 在哪一个View上进行点击事件添加
    private int color = 0;
    private Drawable drawable;
    private int textSize = 0;

    public TimeCountGreenUtil(Activity activity, long millisInFuture, long countDownInterval,
                         RelativeLayout btn, TextView btnText, int color, int textSize) {
        super(millisInFuture, countDownInterval);
        mActivity = activity;
        this.btn = btn;
        this.btnText = btnText;
        this.color = color;
        this.textSize = textSize;
    }

    /**
     * Same as the color constructor except that it stores the Drawable; color keeps its default 0,
     * which onFinish passes to setBackgroundColor.
     */
    public TimeCountGreenUtil(Activity activity, long millisInFuture, long countDownInterval,
                         RelativeLayout btn, TextView btnText, Drawable drawable, int textSize) {
        super(millisInFuture, countDownInterval);
        mActivity = activity;
        this.btn = btn;
        this.btnText = btnText;
        this.drawable = drawable;
        this.textSize = textSize;
    }

    @Override
    public void onFinish() {// 计时完成
        btnText.setText("获取验证码");
        btnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        btn.setClickable(true);
        btn.setBackgroundColor(color);
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable with
        // the same resource.
        if (Build.VERSION.SDK_INT >= 16) {
            btn.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_blue_4));
        } else {
            btn.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_blue_4));
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示

        btn.setClickable(false);// 防止重复点击
        // Integer division truncates, so 59999 ms remaining shows "59秒".
        btnText.setText(millisUntilFinished / 1000 + "秒");
        btnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (Build.VERSION.SDK_INT >= 16) {
            btn.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_blue_4));
        } else {
            btn.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_blue_4));
        }

        // The label is rebuilt as a Spannable to color it; range 0-2 covers "59" in "59秒", but
        // with one digit, as in "9秒", it covers both characters.
        Spannable span = new SpannableString(btnText.getText().toString());
        // 将0-2位置的文字设置为红色
        span.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        btnText.setText(span);

    }
}
