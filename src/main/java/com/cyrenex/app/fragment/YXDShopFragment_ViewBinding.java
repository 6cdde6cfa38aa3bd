/*
 * Binds the views of a YXDShopFragment's layout into the fragment's fields and attaches its click
 * handlers, then undoes all of it in unbind. The constructor looks up each view by id in source
 * and casts it where the fragment field needs a specific type. It also keeps in its own fields
 * every view that gets a listener, so unbind can detach those listeners later. Row taps on two
 * lists pass only the row position to the fragment, while taps on eighteen other views all go to
 * the fragment's single onClick(View), which has to tell them apart by the view it receives.
 * unbind works only once; a second call throws.
 */
package com.cyrenex.app.fragment;

import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;
import com.cyrenex.app.view.CusBanner;
import com.cyrenex.app.view.CusPtrClassicFrameLayout;
import com.cyrenex.app.view.LongFigureImageView;
import com.cyrenex.app.view.NoScrollListView;
import com.cyrenex.app.view.RectangleImageView;

public class YXDShopFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; a null value here is what marks the bindings as already
     * cleared.
     */
    private YXDShopFragment target;

    /**
     * Each of these fields holds a view that has a listener attached, so unbind can remove it. For
     * the two lists the binding keeps its own reference because the fragment's field is set to
     * null before the listeners are detached.
     */
    private View view7f090321;
    private View view7f090317;
    private View view7f09024f;
    private View view7f09015f;
    private View view7f090220;
    private View view7f090674;
    private View view7f0906c1;
    private View view7f0906ec;
    private View view7f0906c7;
    private View view7f090600;
    private View view7f0905c7;
    private View view7f090542;
    private View view7f09064f;
    private View view7f0905ee;
    private View view7f090529;
    private View view7f0905ad;
    private View view7f09066e;
    private View view7f09066d;
    private View view7f090657;
    private View view7f0905ae;

    /**
     * Every id looked up here must exist in source. A required lookup or cast that fails throws an
     * exception carrying the quoted description, so a layout missing any of these views fails at
     * bind time rather than on first use.
     */
    public YXDShopFragment_ViewBinding(final YXDShopFragment target, View source) {
        this.target = target;

        // The quoted string is used only to build the error message when the lookup or type check
        // fails.
        target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrClassicFrameLayout, "field 'ptrFrameLayout'", CusPtrClassicFrameLayout.class);

        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", CusBanner.class);
        target.mIvAdFist = Utils.findRequiredViewAsType(source, R.id.iv_advertisement_first, "field 'mIvAdFist'", LongFigureImageView.class);
        target.mIvAdSecond = Utils.findRequiredViewAsType(source, R.id.iv_advertisement_second, "field 'mIvAdSecond'", RectangleImageView.class);
        // Kept as a plain View with no cast, so any view type under this id is accepted.
        target.mLayoutAdPadding = Utils.findRequiredView(source, R.id.layout_advertisement_padding, "field 'mLayoutAdPadding'");
        // Found as a plain View first because the same object is both stored in the fragment field
        // and given a listener; the description names both uses.
        view7f090321 = Utils.findRequiredView(source, R.id.lv_seckill, "field 'mLvSeckill' and method 'onSeckillItemClick'");
        // castView type-checks the view already found instead of searching the hierarchy a second
        // time.
        target.mLvSeckill = Utils.castView(view7f090321, R.id.lv_seckill, "field 'mLvSeckill'", NoScrollListView.class);
        ((AdapterView<?>) view7f090321).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the position is forwarded, and the row view and row id are dropped. For
                // example, tapping the third row calls onSeckillItemClick(2).
                target.onSeckillItemClick(p2);
            }
        });
        view7f090317 = Utils.findRequiredView(source, R.id.lv_group, "field 'mLvGroup' and method 'onGroupItemClick'");
        // Same pattern as the seckill list: stored in the field, then given a listener that
        // forwards the row position.
        target.mLvGroup = Utils.castView(view7f090317, R.id.lv_group, "field 'mLvGroup'", NoScrollListView.class);
        ((AdapterView<?>) view7f090317).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Tapping the first row calls onGroupItemClick(0).
                target.onGroupItemClick(p2);
            }
        });

        // No item listener is attached here, so row taps on this list are not routed to the
        // fragment by this binding.
        target.mLvCenter = Utils.findRequiredViewAsType(source, R.id.lv_center, "field 'mLvCenter'", NoScrollListView.class);

        target.mRvBusiness = Utils.findRequiredViewAsType(source, R.id.rv_business, "field 'mRvBusiness'", RecyclerView.class);

        target.mRvBrand = Utils.findRequiredViewAsType(source, R.id.rv_brand, "field 'mRvBrand'", RecyclerView.class);

        // This view has no fragment field; the binding's own field is its only reference, kept so
        // unbind can clear the listener.
        view7f09024f = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
        // DebouncingOnClickListener filters rapid repeated taps, which is why doClick is
        // overridden and not onClick.
        view7f09024f.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed through unchanged, so the fragment can switch on its
                // id.
                target.onClick(p0);
            }
        });
        // Although et_search reads like a text field, taps on it are still sent to the same
        // onClick.
        view7f09015f = Utils.findRequiredView(source, R.id.et_search, "method 'onClick'");
        view7f09015f.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f090220 = Utils.findRequiredView(source, R.id.iv_code, "method 'onClick'");
        view7f090220.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each of the remaining views repeats the same steps: look it up, keep it in a field, and
        // route its debounced taps to onClick.
        view7f090674 = Utils.findRequiredView(source, R.id.tv_seckill, "method 'onClick'");
        view7f090674.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f0906c1 = Utils.findRequiredView(source, R.id.tv_store, "method 'onClick'");
        view7f0906c1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f0906ec = Utils.findRequiredView(source, R.id.tv_top, "method 'onClick'");
        view7f0906ec.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f0906c7 = Utils.findRequiredView(source, R.id.tv_swap_store, "method 'onClick'");
        view7f0906c7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f090600 = Utils.findRequiredView(source, R.id.tv_league, "method 'onClick'");
        view7f090600.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f0905c7 = Utils.findRequiredView(source, R.id.tv_group, "method 'onClick'");
        view7f0905c7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f090542 = Utils.findRequiredView(source, R.id.tv_brand, "method 'onClick'");
        view7f090542.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f09064f = Utils.findRequiredView(source, R.id.tv_pink_age, "method 'onClick'");
        view7f09064f.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f0905ee = Utils.findRequiredView(source, R.id.tv_integral, "method 'onClick'");
        view7f0905ee.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f090529 = Utils.findRequiredView(source, R.id.tv_agency, "method 'onClick'");
        view7f090529.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f0905ad = Utils.findRequiredView(source, R.id.tv_fl, "method 'onClick'");
        view7f0905ad.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f09066e = Utils.findRequiredView(source, R.id.tv_rzsq, "method 'onClick'");
        view7f09066e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f09066d = Utils.findRequiredView(source, R.id.tv_rzs, "method 'onClick'");
        view7f09066d.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f090657 = Utils.findRequiredView(source, R.id.tv_ptzy, "method 'onClick'");
        view7f090657.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This is the last of the eighteen views that share onClick.
        view7f0905ae = Utils.findRequiredView(source, R.id.tv_flzq, "method 'onClick'");
        view7f0905ae.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        YXDShopFragment target = this.target;
        // This guard makes a second unbind call fail loudly instead of dereferencing nulled
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields stops the fragment from holding views after it no longer
        // needs them.
        target.ptrFrameLayout = null;

        target.mBanner = null;
        target.mIvAdFist = null;
        target.mIvAdSecond = null;
        target.mLayoutAdPadding = null;
        target.mLvSeckill = null;
        target.mLvGroup = null;

        target.mLvCenter = null;

        target.mRvBusiness = null;

        target.mRvBrand = null;

        ((AdapterView<?>) view7f090321).setOnItemClickListener(null);
        view7f090321 = null;
        ((AdapterView<?>) view7f090317).setOnItemClickListener(null);
        view7f090317 = null;
        // The click listeners are cleared in the same order the constructor set them, each
        // followed by dropping the binding's reference.
        view7f09024f.setOnClickListener(null);
        view7f09024f = null;
        view7f09015f.setOnClickListener(null);
        view7f09015f = null;
        view7f090220.setOnClickListener(null);
        view7f090220 = null;
        view7f090674.setOnClickListener(null);
        view7f090674 = null;
        view7f0906c1.setOnClickListener(null);
        view7f0906c1 = null;
        view7f0906ec.setOnClickListener(null);
        view7f0906ec = null;
        view7f0906c7.setOnClickListener(null);
        view7f0906c7 = null;
        view7f090600.setOnClickListener(null);
        view7f090600 = null;
        view7f0905c7.setOnClickListener(null);
        view7f0905c7 = null;
        view7f090542.setOnClickListener(null);
        view7f090542 = null;
        view7f09064f.setOnClickListener(null);
        view7f09064f = null;
        view7f0905ee.setOnClickListener(null);
        view7f0905ee = null;
        view7f090529.setOnClickListener(null);
        view7f090529 = null;
        view7f0905ad.setOnClickListener(null);
        view7f0905ad = null;
        view7f09066e.setOnClickListener(null);
        view7f09066e = null;
        view7f09066d.setOnClickListener(null);
        view7f09066d = null;
        view7f090657.setOnClickListener(null);
        view7f090657 = null;
        view7f0905ae.setOnClickListener(null);
        // After this line the binding holds no views and no target.
        view7f0905ae = null;
    }
}
