/*
 * Fills each coupon row with fixed text, whatever the Coupon item holds. It registers the get
 * button for the adapter's child-click callback and always shows the "has" marker.
 */
package com.cyrenex.app.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.Coupon;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {


    public CouponAdapter(int layoutResId, List<Coupon> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon item) {
        // addOnClickListener routes taps on tv_coupon_get to the adapter's item-child click
        // listener, which gives the caller the position instead of a per-row handler.
        helper.setText(R.id.tv_coupon_value, "¥3000")
                .setText(R.id.tv_coupon_type, "满200可用")
                .setText(R.id.tv_coupon_name, "仅限购买猫王品牌商品使用")
                .setText(R.id.tv_coupon_date, "018.05.03—2018.06.03")
                .addOnClickListener(R.id.tv_coupon_get);
        // Made visible on every row; nothing here hides it again.
        helper.getView(R.id.iv_coupon_has).setVisibility(View.VISIBLE);
    }
}
