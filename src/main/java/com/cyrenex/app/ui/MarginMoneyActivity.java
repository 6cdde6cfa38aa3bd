/*
 * Screen for paying a shop margin from the account balance. getMargin fetches one page of margin
 * records, together with the balance and shop data, and keeps the latest result in shopMargin.
 * Pull-down reloads page 1, and pull-up requests the next page. Paying needs an amount above zero,
 * a loaded shopMargin and a pay password that is turned on. pay then submits the amount, and on
 * success it clears the field and reloads page 1. Callbacks check mUnbinder, which onDestroy
 * nulls, and skip view work once the screen is gone.
 */
package com.cyrenex.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshListView;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.MarginRecordAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.base.ToolbarWrapper;
import com.cyrenex.app.bean.MarginRecord;
import com.cyrenex.app.bean.ShopMargin;
import com.cyrenex.app.http.CatkingClient;
import com.cyrenex.app.http.Response;
import com.cyrenex.app.utils.LogUtils;
import com.cyrenex.app.utils.UserUtils;
import com.cyrenex.app.view.ProgressWrapper;

import java.util.ArrayList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 缴纳保证金：显示可用余额和保证金明细，输入金额后用支付密码从余额缴纳。
 */
public class MarginMoneyActivity extends BaseActivity {
    private final String TAG = "MarginMoneyActivity";
    /*** 缴纳金额*/
    @BindView(R.id.et_money_import)
    EditText mEtMoney;
    /*** 可用余额*/
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    /*** 保证金明细*/
    @BindView(R.id.lv_record)
    PullToRefreshListView mLvRecord;
    /**
     * Null after onDestroy; network callbacks treat null as "screen destroyed" and return early.
     */
    private Unbinder mUnbinder;
    private ProgressWrapper progress;
    private MarginRecordAdapter adapter;
    /**
     * Holds every loaded page in order; the adapter is reset with the whole list after each page
     * arrives.
     */
    private ArrayList<MarginRecord> records = new ArrayList<>();
    /**
     * The 1-based page that getMargin requests; the failure paths step it back so a retry asks for
     * the same page.
     */
    private int curPage = 1;
    /**
     * Null until the first successful load; onClick checks it and pay reads its shop id.
     */
    private ShopMargin shopMargin;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_margin_money);
        mUnbinder = ButterKnife.bind(this);
        progress = new ProgressWrapper();
        adapter = new MarginRecordAdapter();
        mLvRecord.setAdapter(adapter);
        // Starts with pull-down only; pull-up is turned on once the server reports more pages.
        mLvRecord.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mLvRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, which getMargin treats as replacing the list.
                curPage = 1;
                getMargin();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request and undone in the failure paths.
                curPage++;
                getMargin();
            }
        });
    }

    @Override
    protected void initData() {
        new ToolbarWrapper(this)
                .setUserDefinedShowBack(true)
                .setCustomTitle(R.string.margin_money);
        getMargin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        mUnbinder = null;
    }

    /**
     * 金额最多保留两位小数
     */
    @OnTextChanged(R.id.et_money_import)
    void onTextChanged(CharSequence s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        // Example: for "12.345", dot is 2 and 6 - 2 - 1 = 3 digits follow it, so the text becomes
        // substring(0, 5) = "12.34" with the cursor at 5, its end.
        if (dot >= 0 && text.length() - dot - 1 > 2) {
            // setText fires this listener again, but the trimmed text has two decimals and passes
            // unchanged.
            mEtMoney.setText(text.substring(0, dot + 3));
            mEtMoney.setSelection(dot + 3);
        }
    }

    @OnClick(R.id.btn_pay)
    void onClick(View view) {
        final String money = mEtMoney.getText().toString();
        // Prefixing "0" lets ".5" parse as 0.5; a lone "." becomes "0.", which parses as 0 and is
        // rejected.
        if (TextUtils.isEmpty(money) || Double.parseDouble("0" + money) <= 0) {
            showErrorMessage("请输入缴纳金额");
            return;
        }
        if (shopMargin == null) {
            // Balance data is not loaded yet, so this reloads page 1 instead of paying; the user
            // has to tap again.
            curPage = 1;
            getMargin();
            return;
        }
        // 余额缴纳需要支付密码，未开启时先去设置
        if (!"1".equals(shopMargin.getIsOpenPay())) {
            showErrorMessage("请先设置支付密码");
            Intent intent = new Intent(this, UserPassWordSetActivity.class);
            intent.putExtra(UserPassWordSetActivity.PHONE, shopMargin.getUserPhone());
            startActivity(intent);
            return;
        }
        final EditText etPwd = new EditText(this);
        // Numeric input, masked as a password.
        etPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        new AlertDialog.Builder(this)
                .setTitle("请输入支付密码")
                .setView(etPwd)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String password = etPwd.getText().toString();
                        if (TextUtils.isEmpty(password)) {
                            showErrorMessage("支付密码不能为空");
                            return;
                        }
                        // money was captured when the button was tapped, so edits made while the
                        // dialog is open are not sent.
                        pay(password, money);
                    }
                })
                .show();
    }

    /**
     * 保证金明细和余额，第 1 页替换列表，之后的页追加
     */
    private void getMargin() {
        // Without a user key, this stops the refresh spinner and opens login; no request is made.
        String key = UserUtils.getUserKey(this);
        if (TextUtils.isEmpty(key)) {
            mLvRecord.onRefreshComplete();
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        CatkingClient.getsInstance().getCatkingApi()
                .shopMargin(key, curPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ShopMargin>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<ShopMargin> response) {
                        // The screen is destroyed and its views are unbound, so nothing is
                        // updated.
                        if (mUnbinder == null) {
                            return;
                        }
                        mLvRecord.onRefreshComplete();
                        // Status 200 means success; any other response goes to errorMsg.
                        if (200 == response.getStatus()) {
                            shopMargin = response.getData();
                            mTvBalance.setText(String.format("可用余额：%s", shopMargin.getVirtualCoin()));
                            // Page 1 replaces the list and later pages append; for example, page
                            // 2's records follow page 1's.
                            if (curPage == 1) {
                                records.clear();
                            }
                            if (shopMargin.getMarginRecords() != null) {
                                records.addAll(shopMargin.getMarginRecords());
                            }
                            adapter.reset(records);
                            // BOTH allows pull-up for the next page; without more pages only
                            // pull-down remains.
                            mLvRecord.setMode(shopMargin.isHasMore() ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            // Steps the page back so the next pull-up asks for the same page
                            // again; page 1 stays at 1.
                            if (curPage > 1) {
                                curPage--;
                            }
                            errorMsg(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logged before the destroyed check, so the error is recorded even after
                        // the screen closes.
                        LogUtils.error(TAG + e.getMessage());
                        if (mUnbinder == null) {
                            return;
                        }
                        if (curPage > 1) {
                            curPage--;
                        }
                        mLvRecord.onRefreshComplete();
                        showErrorMessage("请检查网络");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 从余额缴纳保证金
     */
    private void pay(String password, String money) {
        // Sends the amount as typed, with the shop id from the last loaded shopMargin; onClick
        // reaches here only when shopMargin is non-null.
        CatkingClient.getsInstance().getCatkingApi()
                .shopMarginPay(UserUtils.getUserKey(this), password, shopMargin.getShopId(), money)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The progress dialog shows on subscription and is dismissed in onComplete
                        // or onError, whichever ends the stream.
                        progress.showProgress(MarginMoneyActivity.this);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (mUnbinder == null) {
                            return;
                        }
                        if (200 == response.getStatus()) {
                            showSuccessMessage(response.getMessage());
                            mEtMoney.setText("");
                            // Reloads page 1 so the balance and the record list include the new
                            // payment.
                            curPage = 1;
                            getMargin();
                        } else {
                            errorMsg(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error(TAG + e.getMessage());
                        progress.dismissProgress();
                        showErrorMessage("请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        progress.dismissProgress();
                    }
                });
    }
}
