/*
 * Binds the eight click targets in ShareDialogFragment's layout to its onClick method and undoes
 * the binding on unbind. The constructor looks up each view by id, keeps it in a field and gives
 * it a debouncing listener that forwards the clicked view. unbind removes every listener and
 * clears every field, and it may run only once.
 */
package com.cyrenex.app.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

public class ShareDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as released.
     */
    private ShareDialogFragment target;

    /**
     * One field per bound view, kept so unbind can remove that view's listener later.
     */
    private View view7f090698;
    private View view7f09069a;
    private View view7f090693;
    private View view7f090694;
    private View view7f09069b;
    private View view7f090690;
    private View view7f090695;
    private View view7f090556;

    /**
     * Each lookup throws if source lacks the id, so the layout must contain all eight views.
     */
    public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_share_wechat, "method 'onClick'");
        view7f090698 = view;
        // The listener passes p0, the clicked view, so one onClick can switch on its id; the
        // debouncing base drops clicks that arrive before it re-enables after a previous click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_wechat_quan, "method 'onClick'");
        view7f09069a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_qq, "method 'onClick'");
        view7f090693 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_qq_room, "method 'onClick'");
        view7f090694 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_weibo, "method 'onClick'");
        view7f09069b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_goods_img, "method 'onClick'");
        view7f090690 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_scan, "method 'onClick'");
        view7f090695 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_cancel goes to the same onClick, which dismisses the sheet without reporting a share
        // code.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        view7f090556 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShareDialogFragment target = this.target;
        // A second unbind throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing each listener drops that view's reference to target, and then the field itself
        // is cleared.
        view7f090698.setOnClickListener(null);
        view7f090698 = null;
        view7f09069a.setOnClickListener(null);
        view7f09069a = null;
        view7f090693.setOnClickListener(null);
        view7f090693 = null;
        view7f090694.setOnClickListener(null);
        view7f090694 = null;
        view7f09069b.setOnClickListener(null);
        view7f09069b = null;
        view7f090690.setOnClickListener(null);
        view7f090690 = null;
        view7f090695.setOnClickListener(null);
        view7f090695 = null;
        view7f090556.setOnClickListener(null);
        view7f090556 = null;
    }
}
