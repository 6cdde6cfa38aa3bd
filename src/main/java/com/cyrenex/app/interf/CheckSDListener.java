/*
 * Reports the two outcomes of a storage check through separate callbacks.
 */
package com.cyrenex.app.interf;

public interface CheckSDListener {

    void openSD();

    void onFail();
}
