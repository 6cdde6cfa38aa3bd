/*
 * Counts down on a text button once start() is called. Each tick disables the button and shows the
 * whole seconds left, and the finish restores the text and re-enables it.
 */
package com.cyrenex.app.view;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 描述:发送验证码的文字按钮倒计时，倒计时中按钮不可点击，结束后恢复"获取验证码"
 */
public class TimeCountUtilNew extends CountDownTimer {
    private Activity mActivity;
    private TextView btnText;// 显示倒计时并承接点击的textview

    public TimeCountUtilNew(Activity activity, long millisInFuture, long countDownInterval, TextView btnText) {
        super(millisInFuture, countDownInterval);
        mActivity = activity;
        this.btnText = btnText;
    }

    @Override
    public void onFinish() {// 计时完成
        btnText.setText("获取验证码");
        btnText.setClickable(true);
        btnText.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        // Disabled on every tick, so the button stays locked for the whole countdown.
        btnText.setClickable(false);// 防止重复点击
        btnText.setEnabled(false);
        // Integer division truncates, so 59500 ms shows "59秒后重发".
        btnText.setText(millisUntilFinished / 1000 + "秒后重发");
    }
}
