/*
 * Gates InBusinessActivity.showOptions behind the CAMERA permission.
 * showOptionsWithPermissionCheck opens the chooser straight away if the permission is held, shows
 * the activity's rationale dialog if Android advises one, and otherwise asks the system. The
 * activity must forward onRequestPermissionsResult here, where a grant opens the chooser and a
 * refusal goes to the denied or never-ask handler.
 */
package com.cyrenex.app.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class InBusinessActivityPermissionsDispatcher {
  /**
   * Permission request code handled in onRequestPermissionsResult. Any other code is ignored.
   */
  private static final int REQUEST_SHOWOPTIONS = 0;

  private static final String[] PERMISSION_SHOWOPTIONS = new String[] {"android.permission.CAMERA"};

  private InBusinessActivityPermissionsDispatcher() {
  }

  static void showOptionsWithPermissionCheck(InBusinessActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWOPTIONS)) {
      target.showOptions();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWOPTIONS)) {
        target.showRationaleForCAMERA(new InBusinessActivityShowOptionsPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWOPTIONS, REQUEST_SHOWOPTIONS);
      }
    }
  }

  static void onRequestPermissionsResult(InBusinessActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWOPTIONS:
        // verifyPermissions succeeds only when every entry in grantResults is granted. An empty
        // array from an interrupted request counts as a refusal.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showOptions();
        } else {
          // After a refusal, the lack of a rationale means the user chose not to be asked again,
          // so the never-ask handler runs.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWOPTIONS)) {
            target.showNeverAskForCAMERA();
          } else {
            target.showDeniedForCAMERA();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class InBusinessActivityShowOptionsPermissionRequest implements PermissionRequest {
    /**
     * Weakly held, so an open rationale dialog does not keep a destroyed activity alive. proceed
     * and cancel do nothing once the activity has been collected.
     */
    private final WeakReference<InBusinessActivity> weakTarget;

    private InBusinessActivityShowOptionsPermissionRequest(InBusinessActivity target) {
      this.weakTarget = new WeakReference<InBusinessActivity>(target);
    }

    @Override
    public void proceed() {
      InBusinessActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWOPTIONS, REQUEST_SHOWOPTIONS);
    }

    @Override
    public void cancel() {
      InBusinessActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForCAMERA();
    }
  }
}
