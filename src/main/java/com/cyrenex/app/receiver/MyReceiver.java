/*
 * Handles push broadcasts from the JPush SDK: each received intent has its registration ID, action
 * and extras logged, and only the notification-opened action leads anywhere further. On that
 * action it opens the message screen if the activity tags held by AppManager already include the
 * main activity, and otherwise opens the main activity, passing the push extras along. Extras are
 * logged key by key, and the extra JSON payload is parsed before it is printed.
 */
package com.cyrenex.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.cyrenex.app.application.AppManager;
import com.cyrenex.app.ui.MineMessageActivity;
import com.cyrenex.app.ui.YXDMainActivity;
import com.cyrenex.app.utils.TLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // An intent without extras gets an empty bundle, so printBundle and putExtras below work
        // on a non-null bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        Log.d(TAG, "regId: " + JPushInterface.getRegistrationID(context));
        Log.d(TAG, "[自定义接收器] getAction: " + intent.getAction());
        printBundle(bundle);
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            Intent i;
            // Looking for the main activity's simple name in the tags decides whether the main
            // screen is already running; the null checks guard the chain before contains is
            // called.
            if (AppManager.getAppManager() != null && AppManager.getAppManager().getActivityTags() != null
                    && AppManager.getAppManager().getActivityTags().contains(YXDMainActivity.class.getSimpleName())) {
                i = new Intent(context, MineMessageActivity.class);
            } else {
                i = new Intent(context, YXDMainActivity.class);
            }
            i.setAction("MyReceiver");
            i.putExtras(bundle);
            // NEW_TASK is needed because a receiver's context is not an activity; CLEAR_TOP brings
            // an existing instance of the target to the front and removes the activities above it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        }
    }

    // 打印通知 ID、连接状态和附加数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                Log.i(TAG, "\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                Log.i(TAG, "\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty payload is logged and skipped, so parsing is tried only on non-empty
                // text; malformed JSON is caught and logged rather than thrown.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    TLog.e(TAG, "后台消息 EXTRA_EXTRA:" + json.toString());
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
