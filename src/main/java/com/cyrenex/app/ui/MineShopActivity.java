/*
 * Shows the shop's margin (deposit) amount and a low-balance hint, fetching them again each time
 * the screen resumes; the pay button opens MarginMoneyActivity. ButterKnife binds the views in
 * initView and releases them in onDestroy. The fetch uses the stored user key and opens login
 * instead when there is none. Subscriptions are collected so they can be dropped when the screen
 * is destroyed.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.base.ToolbarWrapper;
import com.cyrenex.app.bean.Shop;
import com.cyrenex.app.http.CatkingClient;
import com.cyrenex.app.http.Response;
import com.cyrenex.app.utils.LogUtils;
import com.cyrenex.app.utils.UserUtils;
import com.cyrenex.app.view.ProgressWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MineShopActivity extends BaseActivity {
    private ProgressWrapper progress;
    private Context context;
    private final String TAG = "MineShopActivity";
    /*** 保证金*/
    @BindView(R.id.tv_margin_money)
    TextView mTvMarginMoney;

    /*** 保证金余额不足提示*/
    @BindView(R.id.tv_margin_insufficient)
    TextView mTvMarginHint;
    /**
     * Set by ButterKnife.bind in initView and released in onDestroy, so initView must run before
     * onDestroy.
     */
    private Unbinder mUnbinder;
    private final CompositeDisposable mDisposables = new CompositeDisposable();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_shop);
        mUnbinder = ButterKnife.bind(this);
        context = this;
        progress = new ProgressWrapper();
    }


    @Override
    protected void initData() {
        new ToolbarWrapper(this)
                .setUserDefinedShowBack(true)
                .setCustomTitle(R.string.mine_shop);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the margin after returning from the pay screen.
        getShopInfo();
    }

    @Override
    protected void onDestroy() {
        // Clearing first stops a pending response from writing to views that unbind is about to
        // set to null.
        mDisposables.clear();
        super.onDestroy();
        mUnbinder.unbind();
        mUnbinder = null;
    }

    @OnClick(R.id.btn_pay)
    void onClick(View view) {
        if (view.getId() == R.id.btn_pay) {
            startActivity(new Intent(this, MarginMoneyActivity.class));
        }
    }

    /**
     * 获取店铺信息
     */
    private void getShopInfo() {
        // An empty key opens login and returns without making any request.
        String key = UserUtils.getUserKey(this);
        if (TextUtils.isEmpty(key)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        // The request runs off the main thread and results come back on the main thread, where the
        // views are updated.
        CatkingClient.getsInstance().getCatkingApi()
                .shopInfo(key)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Shop>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The progress dialog shown here is dismissed in onError or onComplete.
                        mDisposables.add(d);
                        progress.showProgress(MineShopActivity.this);
                    }

                    @Override
                    public void onNext(Response<Shop> response) {
                        // A status of 200 fills in the margin; for example, a margin of 500 is
                        // shown after the label as "500". A balance hint of 1 shows the warning
                        // and any other value hides it. Other statuses go to errorMsg.
                        if (200==response.getStatus()){
                            Shop shop = response.getData();
                            mTvMarginMoney.setText(String.format("保证金金额：%s",shop.getMargin()));
                            if (1 == shop.getBalanceHint()) {
                                mTvMarginHint.setVisibility(View.VISIBLE);
                            } else {
                                mTvMarginHint.setVisibility(View.GONE);
                            }
                        }else {
                            errorMsg(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error(TAG+e.getMessage());
                        progress.dismissProgress();
                    }

                    @Override
                    public void onComplete() {
                        progress.dismissProgress();
                    }
                });

    }

}
