/*
 * A SwitchCompat that adds nothing of its own; both constructors pass straight to it, so layouts
 * can inflate it with attributes.
 */
package com.cyrenex.app.view.switchbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * 开关按钮（设置中的推送开关、结算中的储值卡与余额开关）
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
