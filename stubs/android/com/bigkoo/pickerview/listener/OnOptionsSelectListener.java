/*
 * Stand-in for Android-PickerView's OnOptionsSelectListener (no registry serves the library in the
 * form the code calls): told the chosen index of each list when the user confirms.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
