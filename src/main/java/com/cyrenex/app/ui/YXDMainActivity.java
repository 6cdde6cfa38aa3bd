/*
 * Runs the main screen: a bottom tab bar swaps four fragments (home, shangbao, shop, mine) inside
 * one container, and a title bar offers a dial dialog, a popup menu and a message form. initView
 * inflates and binds the views, registers with EventBus, reconnects fragments the FragmentManager
 * restored, and shows the shop tab when the intent extra "type" is 3, otherwise home; initData
 * then requests points and builds the menu items. Every tab switch follows one order: resetButton
 * greys all tabs, the fragment is created lazily, switchFragment hides the current one and shows
 * or adds the target, then the chosen tab is highlighted and the status bar restyled. The
 * shangbao, middle, mine, phone, menu and message actions first read the stored "sesskey" and open
 * the login screen when it is empty. onDestroy unbinds the views and unregisters from EventBus.
 */
package com.cyrenex.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.loopj.android.http.RequestParams;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.ActionItem;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.fragment.NewShangBaoFragment;
import com.cyrenex.app.fragment.YXDHomeFragment;
import com.cyrenex.app.fragment.YXDMineFragment;
import com.cyrenex.app.fragment.YXDShopFragment;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.ToastUtils;
import com.cyrenex.app.view.RxDialogEditSureCancel;
import com.cyrenex.app.view.RxDialogSureCancel;
import com.cyrenex.app.view.RxPopupSingleView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class YXDMainActivity extends BaseActivity {
    @BindView(R.id.layout_container)
    FrameLayout layoutContainer;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.iv_im)
    ImageView ivIm;
    @BindView(R.id.iv_shangbao)
    ImageView ivShangbao;
    @BindView(R.id.tv_shangbao)
    TextView tvShangbao;
    @BindView(R.id.ll_shangbao)
    LinearLayout llShangbao;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    /**
     * Holds the ButterKnife binding made in initView; onDestroy releases it and then sets the
     * field to null.
     */
    private Unbinder mUnbinder;


    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.iv_liuyan)
    ImageView ivLiuyan;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    @BindView(R.id.lay)
    LinearLayout lay;
    @BindView(R.id.ll_buttom)
    LinearLayout llButtom;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.iv_subtitle_phone)
    ImageView ivSubtitlePhone;
    @BindView(R.id.iv_subtitle_menu)
    ImageView ivSubtitleMenu;
    @BindView(R.id.rl_sub_title)
    RelativeLayout rlSubTitle;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.tv_subtitle_text)
    TextView tvSubtitleText;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    private ArrayList<ActionItem> menuActionItems;
    /**
     * The fragment switchFragment last showed; it stays null until the first switch, which is how
     * switchFragment detects a fresh or recreated activity.
     */
    private Fragment mCurrentFragment;
    /**
     * Reused as a scratch variable while setMenuData builds the list; afterwards it refers to the
     * last item added.
     */
    private ActionItem type;
    private RxPopupSingleView menuPopup;

    private Context context;
    /**
     * The tab fragments are created on first selection, or reconnected by retrieveFragments from
     * the FragmentManager using their class-name tags.
     */
    private NewShangBaoFragment mClassifyFragment;
    private YXDHomeFragment mHomeFragment;
    private YXDMineFragment mMineFragment;
    private YXDShopFragment mShopFragment;
    /**
     * isShow and fragemtStr record the active tab; fragemtStr holds the field name of that tab's
     * fragment, and the middle button reads it.
     */
    private boolean isShow = true;
    private String fragemtStr = "";


    private AlertDialog dialog;


    private String applicationId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_yxdmain);
        mUnbinder = ButterKnife.bind(this);
        context = this;
        // Must run before the first switch so that fragments restored after recreation are reused
        // instead of new copies being added over them.
        retrieveFragments();

        // Any value other than 3, including the default 0 when the extra is absent, opens the home
        // tab.
        int type = getIntent().getIntExtra("type",0);

        // Greys every tab first so that only the tab highlighted below looks selected.
        resetButton();
        if (type==3){
            if (mShopFragment == null) {
                mShopFragment = YXDShopFragment.newInstance();
            }

            switchFragment(mShopFragment);
            ivShop.setImageResource(R.mipmap.icon_yxd_shop);
            tvShop.setTextColor(Color.parseColor("#EE6E4C"));

            // The shop tab hides the top view and the subtitle bar, as the shop click case does;
            // no ImmersionBar call is made on this path.
            isShow = false;
            fragemtStr = "mShopFragment";
            viewTop.setVisibility(View.GONE);
            rlSubTitle.setVisibility(View.GONE);

        }else {
            // The home path leaves isShow true and fragemtStr empty, as the fields were
            // initialized.
            if (mHomeFragment == null) {
                mHomeFragment = YXDHomeFragment.newInstance();
            }

            switchFragment(mHomeFragment);
            ivHome.setImageResource(R.mipmap.icon_yxd_home);
            tvHome.setTextColor(Color.parseColor("#EE6E4C"));

        }


    }

    @Override
    protected void initData() {
        // The menu list built by setMenuData must exist before the menu icon is tapped, because
        // initMenuPopupView iterates it.
        getSystemTime();

        getPoint();

        setMenuData();


    }

    /**
     * Builds the four popup entries in display order; the popup click handler compares these exact
     * titles, so renaming one here changes which branch runs.
     */
    private void setMenuData() {
        menuActionItems = new ArrayList<>();
        type = new ActionItem("首页");
        menuActionItems.add(type);
        type = new ActionItem("补充医疗");
        menuActionItems.add(type);
        type = new ActionItem("会员服务");
        menuActionItems.add(type);
        type = new ActionItem("商城");
        menuActionItems.add(type);
    }

    /**
     * Posts the stored session key as the JSON field "key", which is sent as an empty string when
     * no session is saved. Both callbacks only log, so the result leaves the screen unchanged.
     */
    private void getPoint() {
        String url = "https://shop.example/shopapi/user/login_present_point";
        JSONObject mJsonStr = new JSONObject();

        try {
            mJsonStr.put("key", SharedPreferenceUtil.getStringData(context, "sesskey", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Any exception raised while starting the request is caught and printed, so initData
            // goes on to setMenuData.
            ShopHttpClient.postOnUi(url, mJsonStr, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException error) {
                    TLog.e("Point", "onFailure " + error.toString());
                }

                @Override
                public void onResponse(String arg) {
                    TLog.e("Point", "onResponse " + arg);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_home, R.id.ll_shangbao, R.id.ll_shop, R.id.ll_mine, R.id.ll_mid
            , R.id.iv_subtitle_phone, R.id.iv_subtitle_menu, R.id.iv_liuyan})
    public void onClick(View view) {

        // Tab cases change the visible fragment; the middle, phone, menu and message cases open
        // another screen or a dialog and keep the current tab.
        switch (view.getId()) {
            case R.id.ll_shop:
                resetButton();

                if (mShopFragment == null) {
                    // The click path uses the constructor while initView uses newInstance; either
                    // result is stored in the same field and reused on later taps.
                    mShopFragment = new YXDShopFragment();
                }
                isShow = false;
                fragemtStr = "mShopFragment";
                viewTop.setVisibility(View.GONE);
                rlSubTitle.setVisibility(View.GONE);
                switchFragment(mShopFragment);
                ivShop.setImageResource(R.mipmap.icon_yxd_shop);
                tvShop.setTextColor(Color.parseColor("#EE6E4C"));
                //根据不同的页面改变更改状态栏颜色以及icon颜色
                ImmersionBar.with(this)
                        .statusBarColor(R.color.transparent2)
                        .statusBarDarkFont(true)
                        .fitsSystemWindows(false)
                        .init();

                break;

            case R.id.ll_home:
                // The home tab is reachable without a session; it shows both title bars and sets
                // both title texts.
                resetButton();
                if (mHomeFragment == null) {
                    mHomeFragment = YXDHomeFragment.newInstance();
                }
                isShow = true;
                fragemtStr = "mHomeFragment";
                viewTop.setVisibility(View.VISIBLE);
                rlSubTitle.setVisibility(View.VISIBLE);
                switchFragment(mHomeFragment);
                ivHome.setImageResource(R.mipmap.icon_yxd_home);
                tvHome.setTextColor(Color.parseColor("#EE6E4C"));
                title.setText("示例社保");
                tvSubtitleText.setText("示例社保");
                //根据不同的页面改变更改状态栏颜色以及icon颜色
                ImmersionBar.with(this)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true)
                        .fitsSystemWindows(true)
                        .init();
                break;
            case R.id.ll_shangbao:
                // With no session key the user goes to login, and the current tab and its
                // highlight stay unchanged, because resetButton runs only in the else branch.
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(this, "sesskey", ""))) {
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    resetButton();
                    if (mClassifyFragment == null) {
                        mClassifyFragment = new NewShangBaoFragment();
                    }
                    isShow = true;
                    fragemtStr = "mClassifyFragment";
                    viewTop.setVisibility(View.VISIBLE);
                    rlSubTitle.setVisibility(View.VISIBLE);

                    switchFragment(mClassifyFragment);
                    ivShangbao.setImageResource(R.mipmap.icon_yxd_shangbao);
                    tvShangbao.setTextColor(Color.parseColor("#EE6E4C"));
                    title.setText("补充医疗");
                    tvSubtitleText.setText("补充医疗");
                    //根据不同的页面改变更改状态栏颜色以及icon颜色
                    ImmersionBar.with(this)
                            .statusBarColor(R.color.white)
                            .statusBarDarkFont(true)
                            .fitsSystemWindows(true)
                            .init();


                }
                break;
            case R.id.ll_mid:
                // The middle button starts a separate screen rather than switching tabs, so it
                // skips resetButton and leaves fragemtStr as it was; it only clears isShow when
                // the shop or mine tab is active.
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(this, "sesskey", ""))) {
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    if (fragemtStr.equals("mShopFragment") || fragemtStr.equals("mMineFragment")){
                        isShow = false;
                    }

                    Intent intent = new Intent();
                    intent.putExtra("type", "社保服务");
                    intent.setClass(this, NewPolicyActivity.class);
                    startActivity(intent);
                    //根据不同的页面改变更改状态栏颜色以及icon颜色
                    ImmersionBar.with(this)
                            .statusBarColor(R.color.white)
                            .statusBarDarkFont(true)
                            .fitsSystemWindows(true)
                            .init();
                }

                break;
            case R.id.ll_mine:
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(this, "sesskey", ""))) {
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    // The mine tab hides both title bars and uses light status bar icons on the
                    // title color, unlike the other tabs.
                    resetButton();
                    if (mMineFragment == null) {
                        mMineFragment = new YXDMineFragment();
                    }
                    isShow = false;
                    fragemtStr = "mMineFragment";
                    viewTop.setVisibility(View.GONE);
                    rlSubTitle.setVisibility(View.GONE);

                    switchFragment(mMineFragment);
                    ivMine.setImageResource(R.mipmap.icon_yxd_mine);
                    tvMine.setTextColor(Color.parseColor("#EE6E4C"));

//                根据不同的页面改变更改状态栏颜色以及icon颜色
                    ImmersionBar.with(this)
                            .statusBarColor(R.color.mytitle)
                            .statusBarDarkFont(false)
                            .fitsSystemWindows(true)
                            .init();
                }
                break;
            case R.id.iv_subtitle_phone:
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(this, "sesskey", ""))) {
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    // Sure cancels the dialog and then opens the dialer with ACTION_DIAL, which
                    // fills in the number without placing the call and needs no call permission.
                    final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
                    rxDialogSureCancel.setContent("确定要对拨打电话：4000000000吗？");
                    rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rxDialogSureCancel.cancel();
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                            startActivity(intent);


                        }
                    });
                    rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rxDialogSureCancel.cancel();
                        }
                    });
                    rxDialogSureCancel.show();
                }
                break;
            case R.id.iv_subtitle_menu:
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(this, "sesskey", ""))) {
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    // A new popup is built on every tap, so it always reflects menuActionItems; it
                    // is anchored below the subtitle bar.
                    initMenuPopupView();
                    menuPopup.show(rlSubTitle, 0);
                }
                break;

            case R.id.iv_liuyan:
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(this, "sesskey", ""))) {
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    final RxDialogEditSureCancel rxDialogEditSureCancel = new RxDialogEditSureCancel(this);
                    rxDialogEditSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String name = rxDialogEditSureCancel.getName().getText().toString();
                            String phone = rxDialogEditSureCancel.getPhone().getText().toString();
                            String liuyan = rxDialogEditSureCancel.getContent().getText().toString();

                            // Checks run in order name, phone present, phone format, message; the
                            // first failure shows its message and returns, which keeps the dialog
                            // open with the input intact.
                            if (name.equals("")) {
                                showErrorMessage("请填写您的姓名");
                                return;
                            }

                            if (phone.equals("")) {
                                showErrorMessage("请填写您联系方式");
                                return;
                            }

                            // Requires exactly eleven digits beginning with 1: 10000000000 passes,
                            // while the ten-digit 1000000000 and 20000000000 (wrong first digit)
                            // fail.
                            if (!phone.matches("^1[0-9][0-9]{9}$")) {
                                showErrorMessage("请输入正确的手机号！");
                                return;
                            }
                            if (liuyan.equals("")) {
                                showErrorMessage("请填写留言内容");
                                return;
                            }

                            // The dialog is passed along so that subLiuYan can close it only when
                            // the server reports success.
                            subLiuYan(name, phone, liuyan, rxDialogEditSureCancel);

                        }
                    });
                    rxDialogEditSureCancel.getCloseView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rxDialogEditSureCancel.cancel();
                        }
                    });
                    rxDialogEditSureCancel.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * switchFragment adds each fragment with its class name as the tag, so looking up the same tag
     * after recreation reconnects the fields; on a fresh start each lookup returns null and the
     * field stays null.
     */
    private void retrieveFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        mHomeFragment = (YXDHomeFragment) fragmentManager.findFragmentByTag(YXDHomeFragment.class.getName());
        mClassifyFragment = (NewShangBaoFragment) fragmentManager.findFragmentByTag(NewShangBaoFragment.class.getName());
        mShopFragment = (YXDShopFragment) fragmentManager.findFragmentByTag(YXDShopFragment.class.getName());
        mMineFragment = (YXDMineFragment) fragmentManager.findFragmentByTag(YXDMineFragment.class.getName());
    }

    /**
     * 初始化菜单
     */
    private void initMenuPopupView() {
        //先实例化
        menuPopup = new RxPopupSingleView(this,
                400, ViewGroup.LayoutParams.WRAP_CONTENT,
                R.layout.popupwindow_layout);  //自定义布局
        // Gives the popup a solid white background.
        ColorDrawable drawable = new ColorDrawable(Color.WHITE);
        menuPopup.setBackgroundDrawable(drawable);

        // The items are added to the freshly built popup, so repeated taps do not duplicate
        // entries.
        for (int i = 0; i < menuActionItems.size(); i++) {
            menuPopup.addAction(menuActionItems.get(i));
        }

        menuPopup.setColorItemText(R.color.choose_item);
        //点击菜单选项触发事件
        menuPopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {


            @Override
            public void onItemClick(ActionItem item, int position) {
                // The branch is chosen from the title at the clicked position, not from the item
                // argument.
                String name = menuPopup.getAction(position).mTitle.toString();

                // The three checks are separate ifs, but the titles are distinct, so at most one
                // branch runs per click.
                if (name.equals("补充医疗")) {
                    startNewActivity(NewSupplementMedicalActivity.class);
                }
                if (name.equals("会员服务")) {

                    Intent intent = new Intent();
                    intent.putExtra("type", "社保服务");
                    intent.setClass(YXDMainActivity.this, NewFastInsuranceActivity.class);
                    startActivity(intent);

                }
                // Repeats the steps of the ll_shop click case, including the transparent status
                // bar without system window fitting.
                if (name.equals("商城")) {

                    resetButton();

                    if (mShopFragment == null) {
                        mShopFragment = new YXDShopFragment();
                    }
                    isShow = false;
                    fragemtStr = "mShopFragment";
                    viewTop.setVisibility(View.GONE);
                    rlSubTitle.setVisibility(View.GONE);

                    switchFragment(mShopFragment);
                    ivShop.setImageResource(R.mipmap.icon_yxd_shop);
                    tvShop.setTextColor(Color.parseColor("#EE6E4C"));
                    //根据不同的页面改变更改状态栏颜色以及icon颜色
                    ImmersionBar.with(YXDMainActivity.this)
                            .statusBarColor(R.color.transparent2)
                            .statusBarDarkFont(true)
                            .fitsSystemWindows(false)
                            .init();
                }
            }
        });
    }

    /**
     * 重置button
     */
    private void resetButton() {
        // Sets every tab to its normal icon and grey text; callers then highlight the chosen tab.
        ivHome.setImageResource(R.mipmap.icon_yxd_home_nomal);
        tvHome.setTextColor(Color.parseColor("#666666"));
        ivShangbao.setImageResource(R.mipmap.icon_yxd_shangbao_nomal);
        tvShangbao.setTextColor(Color.parseColor("#666666"));
        ivShop.setImageResource(R.mipmap.icon_yxd_shop_nomal);
        tvShop.setTextColor(Color.parseColor("#666666"));
        ivMine.setImageResource(R.mipmap.icon_yxd_mine_nomal);
        tvMine.setTextColor(Color.parseColor("#666666"));
    }


    /**
     * Shows exactly one tab fragment in the container, adding it the first time and hiding or
     * showing it afterwards, so each fragment keeps its own view state between switches.
     */
    private void switchFragment(Fragment targetFragment) {
        // Reselecting the visible tab does nothing, which avoids an empty commit.
        if (mCurrentFragment == targetFragment) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        } else {
            // After recreation the restored tab that was visible is not yet tracked; hide every
            // other restored tab so only the target is shown.
            for (Fragment fragment : new Fragment[]{mHomeFragment, mClassifyFragment, mShopFragment, mMineFragment}) {
                if (fragment != null && fragment != targetFragment && fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
        // A fragment already attached is just shown; otherwise it is added with its class name as
        // the tag, matching the lookup in retrieveFragments.
        if (targetFragment.isAdded()) {
            transaction.show(targetFragment);
        } else {
            transaction.add(R.id.layout_container, targetFragment, targetFragment.getClass().getName());
        }
        // commit is asynchronous and throws if called after the activity state is saved; the field
        // is updated at once so a second quick tap sees the target as current.
        transaction.commit();
        mCurrentFragment = targetFragment;
    }


    /**
     * Sends the name, phone and message as form parameters; the method is static and reaches the
     * dialog only through its argument.
     */
    public static void subLiuYan(String name, String phone, String liuyan, final RxDialogEditSureCancel rxDialogEditSureCancel) {

        String url = "https://test.example/api/index.php/Home/Liuyan/liuyan";


        RequestParams params = new RequestParams();
        try {
            params.put("name", name);
            params.put("phone", phone);
            params.put("liuyan", liuyan);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpUtil.post(url, params, new HttpUtil.JsonHttpResponseUtil() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // Success is judged by the JSON "status" field, not the HTTP code: 200 closes the
                // dialog and confirms; any other value, including 0 from optInt when the field is
                // missing, shows a failure toast and keeps the dialog open.
                if (200 == response.optInt("status")) {
                    rxDialogEditSureCancel.cancel();
                    ToastUtils.showToast("留言已提交");
                } else {
                    ToastUtils.showToast("留言提交失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back moves the whole task to the background instead of finishing this activity, so the
        // tabs and their state survive; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            moveTaskToBack(true);//设为true只针对MainActivity
            return true;
        } else {

            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
        }

        // Keys other than back reach the default handling.
        return super.onKeyDown(keyCode, event);

    }


    @Subscribe
    public void onEventMainThread(EventBusBody event) {
        // Events from the password-setting screen, the payment-method screen, or tagged
        // "Refurbish" all reload the mine tab's data; if that tab was never opened the fragment is
        // null and nothing is reloaded.
        if (event.fromActivity.equals(UserPassWordSetActivity.Tag)
                || event.fromActivity.equals(PayWaySelectActivity.TAG)) {
            if (mMineFragment != null) {
                mMineFragment.getMineData();
            }
        } else if (event.fromActivity.equals("Refurbish")) {
            if (mMineFragment != null) {
                mMineFragment.getMineData();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding runs after the superclass call; clearing the field drops the binding
        // reference.
        mUnbinder.unbind(); //避免内存泄漏
        mUnbinder = null;
        // Matches the register call in initView, so this activity stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
