/*
 * Shows a list of coupons in a bottom-anchored dialog whose width fills the screen and whose
 * height is about half of it. The caller passes the list through setData before the fragment is
 * created, because onCreate builds the adapter over whatever list is held at that moment.
 * onCreateDialog sizes the window, and onCreateView binds the list into the inflated layout. The
 * close text dismisses the dialog, and show does nothing while the instance is already added.
 */
package com.cyrenex.app.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyrenex.app.R;
import com.cyrenex.app.adapter.CouponAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.Coupon;

import java.util.ArrayList;

public class CouponDialogFragment extends DialogFragment {
    private ArrayList<Coupon> couponArrayList = new ArrayList<>();
    private CouponAdapter couponAdapter;
    private Unbinder unbinder;
    @BindView(R.id.rv_coupon)
    RecyclerView mRvCoupon;


    /**
     * Only the list reference is replaced and the adapter is not notified, so this takes effect
     * only if called before onCreate.
     */
    public void setData(ArrayList<Coupon> couponArrayList) {
        this.couponArrayList = couponArrayList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setCancelable(false) keeps the back key from closing the dialog, leaving the close text
        // to dismiss it.
        setCancelable(false);
        couponAdapter = new CouponAdapter(R.layout.item_coupon, couponArrayList);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_share_dialog);//设置dialog加载的layout
        dialog.setCanceledOnTouchOutside(true);//设置dialog外面是否可以点击取消dialog
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is a fraction of the display height. For example, a 2000 px display gives
        // 2000 × 0.5251313 ≈ 1050.26, which the compound assignment truncates to 1050.
        lp.height = window.getWindowManager().getDefaultDisplay().getHeight();
        lp.height *= 0.5251313f;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_coupon_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvCoupon.setLayoutManager(layoutManager);
        mRvCoupon.setAdapter(couponAdapter);
        couponAdapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        unbinder = null;
    }

    @OnClick(R.id.tv_close)
    void onClick() {
        dismiss();
    }

    public void show(BaseActivity fragmentActivity) {
        // The isAdded check keeps a second call on the same instance from adding it to the manager
        // again.
        if (isAdded()) return;
        this.show(fragmentActivity.getFragmentManager(), "ShareDialogFragment");
    }
}
