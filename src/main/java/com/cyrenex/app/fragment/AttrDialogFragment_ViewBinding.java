/*
 * Connects the fragment's view fields to views in the inflated layout and routes clicks on the
 * close, minus, add and OK views to its onClick. Each lookup fails with the given description if
 * the id is absent or the view has the wrong type. Click listeners are debounced, so rapid repeat
 * taps are dropped. unbind reverses all of this and may run only once.
 */
package com.cyrenex.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;
import com.cyrenex.app.view.GoodsAttrSelectView;

public class AttrDialogFragment_ViewBinding implements Unbinder {
    private AttrDialogFragment target;

    /**
     * Clicked views are kept so that unbind can detach their listeners.
     */
    private View view7f0900a4;
    private View view7f0900a3;
    private View view7f0900a5;
    private View view7f09021f;

    public AttrDialogFragment_ViewBinding(final AttrDialogFragment target, View source) {
        this.target = target;

        target.mIvAttImg = Utils.findRequiredViewAsType(source, R.id.iv_specification_img, "field 'mIvAttImg'", ImageView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_specification_price, "field 'mTvPrice'", TextView.class);
        target.mTvRepertory = Utils.findRequiredViewAsType(source, R.id.tv_specification_repertory, "field 'mTvRepertory'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_specification_num, "field 'mTvNum'", TextView.class);
        View view;
        // The minus button is both a field and a click target, so it is found once, cast, and
        // stored.
        view = Utils.findRequiredView(source, R.id.btn_specification_minus, "field 'mBtnMinus' and method 'onClick'");
        target.mBtnMinus = Utils.castView(view, R.id.btn_specification_minus, "field 'mBtnMinus'", Button.class);
        view7f0900a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_specification_add, "field 'mBtnAdd' and method 'onClick'");
        target.mBtnAdd = Utils.castView(view, R.id.btn_specification_add, "field 'mBtnAdd'", Button.class);
        view7f0900a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_specification_ok, "field 'mBtnOk' and method 'onClick'");
        target.mBtnOk = Utils.castView(view, R.id.btn_specification_ok, "field 'mBtnOk'", Button.class);
        view7f0900a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mGoodsAttr = Utils.findRequiredViewAsType(source, R.id.goods_attr_view, "field 'mGoodsAttr'", GoodsAttrSelectView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_specification, "field 'mProgressBar'", ProgressBar.class);
        target.mLayoutNotFocus = Utils.findRequiredViewAsType(source, R.id.layout_not_focus, "field 'mLayoutNotFocus'", Button.class);
        // The close view gets only a click listener, because the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view7f09021f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Called from the fragment's onDestroy through the Unbinder it stored.
     */
    @Override
    public void unbind() {
        AttrDialogFragment target = this.target;
        // A second call throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the view tree.
        target.mIvAttImg = null;
        target.mTvPrice = null;
        target.mTvRepertory = null;
        target.mTvNum = null;
        target.mBtnMinus = null;
        target.mBtnAdd = null;
        target.mBtnOk = null;
        target.mGoodsAttr = null;
        target.mProgressBar = null;
        target.mLayoutNotFocus = null;

        // Listeners are removed so the views no longer hold the fragment.
        view7f0900a4.setOnClickListener(null);
        view7f0900a4 = null;
        view7f0900a3.setOnClickListener(null);
        view7f0900a3 = null;
        view7f0900a5.setOnClickListener(null);
        view7f0900a5 = null;
        view7f09021f.setOnClickListener(null);
        view7f09021f = null;
    }
}
