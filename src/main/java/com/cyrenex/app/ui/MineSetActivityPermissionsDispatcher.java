/*
 * Runs the storage-permission flow for MineSetActivity.needUpdate: it checks, shows the rationale
 * when needed, requests, and routes the result. A static pending request holds the url between
 * asking and the result, and is cleared after each result for its code. The activity must pass its
 * onRequestPermissionsResult calls here for the flow to finish.
 */
package com.cyrenex.app.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MineSetActivityPermissionsDispatcher {
    /**
     * Holds one request at a time, and a new check replaces it. It is set to null once its result
     * has been handled.
     */
    private static GrantableRequest PENDING_NEEDUPDATE;

    private static final int REQUEST_NEEDUPDATE = 1;

    private static final String[] PERMISSION_NEEDUPDATE = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};

    private MineSetActivityPermissionsDispatcher() {
    }

    /**
     * If both permissions are held, needUpdate runs at once. Otherwise the request is stored and
     * either the rationale dialog is shown or the system prompt is opened directly.
     */
    static void needUpdateWithPermissionCheck(MineSetActivity target, String url) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDUPDATE)) {
            target.needUpdate(url);
        } else {
            PENDING_NEEDUPDATE = new MineSetActivityNeedUpdatePermissionRequest(target, url);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDUPDATE)) {
                target.showRationaleForUPDATE(PENDING_NEEDUPDATE);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_NEEDUPDATE, REQUEST_NEEDUPDATE);
            }
        }
    }

    /**
     * When every result is granted, the pending request calls needUpdate with its stored url. On a
     * denial where no rationale should be shown, the never-ask message appears; otherwise the
     * denied message does. Other request codes are ignored.
     */
    static void onRequestPermissionsResult(MineSetActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDUPDATE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_NEEDUPDATE != null) {
                        PENDING_NEEDUPDATE.grant();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDUPDATE)) {
                        target.showNeverAskFoUPDATE();
                    } else {
                        target.showDeniedForUPDATE();
                    }
                }
                PENDING_NEEDUPDATE = null;
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so the static pending field does not keep a destroyed screen in
     * memory. Each method returns quietly once the activity has been collected.
     */
    private static final class MineSetActivityNeedUpdatePermissionRequest implements GrantableRequest {
        private final WeakReference<MineSetActivity> weakTarget;

        private final String url;

        private MineSetActivityNeedUpdatePermissionRequest(MineSetActivity target, String url) {
            this.weakTarget = new WeakReference<>(target);
            this.url = url;
        }

        @Override
        public void proceed() {
            MineSetActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDUPDATE, REQUEST_NEEDUPDATE);
        }

        @Override
        public void cancel() {
            MineSetActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForUPDATE();
        }

        @Override
        public void grant() {
            MineSetActivity target = weakTarget.get();
            if (target == null) return;
            target.needUpdate(url);
        }
    }
}
