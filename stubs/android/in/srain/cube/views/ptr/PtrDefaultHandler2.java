/*
 * Stand-in for the load-more addition (PtrDefaultHandler2) of a fork of ultra-ptr, used beside the
 * served ultra-ptr 1.0.11: the pull-up counterpart of PtrDefaultHandler's check. Only the member
 * the app calls.
 */
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler implements PtrHandler2 {

    /** The content can be pulled up once it cannot scroll further down. */
    public static boolean checkContentCanBePulledUp(PtrFrameLayout frame, View content, View footer) {
        return !content.canScrollVertically(1);
    }
}
