/*
 * Stand-in for Android-PickerView's OnOptionsSelectChangeListener (no registry serves the library
 * in the form the code calls): told the indexes each time the user moves the selection.
 */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
