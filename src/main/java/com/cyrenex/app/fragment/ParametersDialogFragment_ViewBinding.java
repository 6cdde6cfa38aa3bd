/*
 * Binds ParametersDialogFragment's RecyclerView and its two dismiss buttons to views in source,
 * and clears those links on unbind.
 */
package com.cyrenex.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

public class ParametersDialogFragment_ViewBinding implements Unbinder {
    private ParametersDialogFragment target;

    private View view7f09021f;
    private View view7f09009d;

    /**
     * Each findRequired call throws if source lacks the id, so the layout must contain all three
     * views.
     */
    public ParametersDialogFragment_ViewBinding(final ParametersDialogFragment target, View source) {
        this.target = target;

        target.mRvParameters = Utils.findRequiredViewAsType(source, R.id.rv_goods_parameters, "field 'mRvParameters'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view7f09021f = view;
        // The debouncing listener drops clicks that arrive before it re-enables after a previous
        // click, so rapid taps call onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_parameters_complete, "method 'onClick'");
        view7f09009d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        ParametersDialogFragment target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvParameters = null;

        // Removing each listener drops the view's reference to target before the field is cleared.
        view7f09021f.setOnClickListener(null);
        view7f09021f = null;
        view7f09009d.setOnClickListener(null);
        view7f09009d = null;
    }
}
