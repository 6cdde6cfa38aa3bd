/*
 * Runs a phone call only once the CALL_PHONE permission is held, and asks for it at runtime when
 * needed. callPhoneWithPermissionCheck either calls VipActivity.callPhone at once or parks the
 * call in a static pending request, then shows a rationale or asks the system.
 * onRequestPermissionsResult takes the system's answer, grants that pending call or reports the
 * denial, and then clears it.
 */
package com.cyrenex.app.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class  VipActivityPermissionsDispatcher {
  /**
   * Request code passed to the system and matched again in onRequestPermissionsResult; any other
   * code is ignored there.
   */
  private static final int REQUEST_CALLPHONE = 2;

  private static final String[] PERMISSION_CALLPHONE = new String[] {"android.permission.CALL_PHONE"};

  /**
   * Holds the one call waiting on the permission answer. A second request before the answer
   * replaces it, and each result for request code 2 resets it to null.
   */
  private static GrantableRequest PENDING_CALLPHONE;

  private VipActivityPermissionsDispatcher() {
  }

  static void callPhoneWithPermissionCheck(VipActivity target, String phoneNum) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
      target.callPhone(phoneNum);
    } else {
      VipActivityPermissionsDispatcher.PENDING_CALLPHONE = new VipActivityCallPhonePermissionRequest(target,  phoneNum);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
        target.showRationaleForCALL(PENDING_CALLPHONE);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
      }
    }
  }

  static void onRequestPermissionsResult(VipActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLPHONE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (VipActivityPermissionsDispatcher.PENDING_CALLPHONE != null) {
            VipActivityPermissionsDispatcher.PENDING_CALLPHONE.grant();
          }
        } else {
          // After a denial, having no rationale to show means the user chose not to be asked
          // again, so the never-ask path is taken.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
            target.showNeverAskForCALL();
          } else {
            target.showDeniedForCALL();
          }
        }
        VipActivityPermissionsDispatcher.PENDING_CALLPHONE = null;
        break;
      default:
        break;
    }
  }

  private static final class VipActivityCallPhonePermissionRequest implements GrantableRequest {
    /**
     * Weak so that a waiting request does not keep a finished activity in memory; each callback
     * does nothing once the activity is gone.
     */
    private final WeakReference<VipActivity> weakTarget;

    private final String phoneNum;

    private VipActivityCallPhonePermissionRequest(VipActivity target, String phoneNum) {
      this.weakTarget = new WeakReference<VipActivity>(target);
      this.phoneNum = phoneNum;
    }

    @Override
    public void proceed() {
      VipActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
    }

    @Override
    public void cancel() {
      VipActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForCALL();
    }

    @Override
    public void grant() {
      final VipActivity target = weakTarget.get();
      if (target == null) return;
      target.callPhone(phoneNum);
    }
  }
}
