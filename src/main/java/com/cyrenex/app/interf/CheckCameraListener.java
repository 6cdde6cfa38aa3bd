/*
 * Reports the two outcomes of a camera check through separate callbacks.
 */
package com.cyrenex.app.interf;

public interface CheckCameraListener {

    void openCamera();

    void onFail();
}
