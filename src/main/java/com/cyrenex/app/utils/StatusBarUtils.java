/*
 * Adjusts an activity's status bar: it makes the bar transparent with content drawn beneath it,
 * switches its icons between dark and light, and inserts a view as tall as the bar. Each method
 * acts directly on the activity's window and decor view, so the change applies to the window
 * already showing.
 */
package com.cyrenex.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明（内容延伸到状态栏下）与浅色模式（深色图标）
 */
public final class StatusBarUtils {

    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // Translucent status has to be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added before
        // setStatusBarColor takes effect; the two layout flags let content extend up under the
        // bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 设为深色图标，返回是否设置成功
     */
    public static boolean setStatusBarLightMode(Activity activity) {
        // Always reports true; it does not check whether the platform honoured the flag.
        setStatusBarLightMode(activity, true);
        return true;
    }

    public static void setStatusBarLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        // Starts from the current flags so that only the light-status-bar bit changes, and the
        // layout flags set by transparencyBar are kept.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 在内容顶部放入与状态栏等高的占位视图
     */
    public static void changeStatusBar(Activity activity, View statusView) {
        // Looks the platform dimension up by name; if it is not found, the id is 0 and the
        // placeholder gets a height of 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Adds the view to the decor view itself, over the window content, not into the activity's
        // own layout.
        decor.addView(statusView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
