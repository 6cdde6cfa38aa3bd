/*
 * Reports the two outcomes of a location check through separate callbacks.
 */
package com.cyrenex.app.interf;

public interface CheckLocationListener {

    void openLocation();

    void onFail();
}
