/*
 * Stand-in for the load-more addition (PtrHandler2) of a fork of ultra-ptr, used beside the served
 * ultra-ptr 1.0.11, which has no load-more: the pull-up counterpart of PtrHandler. The frame layout
 * that supports pulling up asks checkCanDoLoadMore and then calls onLoadMoreBegin.
 */
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
