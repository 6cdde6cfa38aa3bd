package com.cyrenex.app.view;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 描述:发送验证码按钮的倒计时。计时中按钮不可点击并显示剩余秒数，结束后恢复为"获取验证码"。
 */
public class TimeCountUtilNew extends CountDownTimer {
    private TextView btn;// 显示倒计时并接收点击的按钮

    public TimeCountUtilNew(Activity activity, long millisInFuture, long countDownInterval, TextView btn) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setClickable(false);// 防止重复点击
        btn.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        btn.setText("获取验证码");
        btn.setClickable(true);
    }
}
