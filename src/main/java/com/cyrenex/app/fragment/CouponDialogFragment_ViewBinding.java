/*
 * Binds CouponDialogFragment's coupon RecyclerView field and routes debounced clicks on the close
 * view to target.onClick(), which takes no view argument. unbind clears the field and the close
 * listener. It works only once: a second call throws because target is already null.
 */
package com.cyrenex.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

/**
 * Binds the coupon list and the close button; unbind reverses this.
 */
public class CouponDialogFragment_ViewBinding implements Unbinder {
    private CouponDialogFragment target;

    /**
     * Kept only so unbind can remove the close listener.
     */
    private View viewTvClose;

    public CouponDialogFragment_ViewBinding(final CouponDialogFragment target, View source) {
        this.target = target;

        target.mRvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'mRvCoupon'", RecyclerView.class);
        View view;
        // A missing tv_close throws IllegalStateException after mRvCoupon has already been
        // assigned.
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
        viewTvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        CouponDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvCoupon = null;

        viewTvClose.setOnClickListener(null);
        viewTvClose = null;
    }
}
