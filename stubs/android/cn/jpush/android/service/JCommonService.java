/*
 * Stand-in for the JPush push service's JCommonService, the base of the app's PushService (no
 * outside traffic here): a service that offers no binding and does no work.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
