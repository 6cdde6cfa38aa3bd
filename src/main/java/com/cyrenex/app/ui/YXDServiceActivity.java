/*
 * Shows a service screen and routes each tap on it to another screen, a dialog or the dialer.
 * ButterKnife binds the views in initView, initData fills the popup menu's item list, and the
 * ButterKnife-routed onClick dispatches on the tapped view's id. Taps on the phone, message,
 * featured-service and menu controls first read a stored session key from shared preferences and
 * open YXDLoginActivity when it is empty. Each information tile opens YXDStaticActivity with a
 * title and an integer type. The popup menu is rebuilt from menuActionItems on every menu tap, and
 * onDestroy releases the view bindings.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.ActionItem;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.view.RxDialogEditSureCancel;
import com.cyrenex.app.view.RxDialogSureCancel;
import com.cyrenex.app.view.RxPopupSingleView;

import java.util.ArrayList;

public class YXDServiceActivity extends BaseActivity {


    /**
     * Holds the handle from ButterKnife.bind in initView. onDestroy calls unbind on it, so it must
     * be set before the activity is destroyed.
     */
    private Unbinder bind;
    private Context context;

    /**
     * Menu entries in insertion order. A popup position equals the index here, and the popup's
     * click listener relies on that to find the tapped title.
     */
    private ArrayList<ActionItem> menuActionItems;
    /**
     * Replaced with a new popup on every menu tap, so it is null until the menu has been opened
     * once.
     */
    private RxPopupSingleView menuPopup;
    /**
     * Scratch holder that setMenuData reuses for each entry, so after setup it refers to the last
     * entry added.
     */
    private ActionItem type;
    @BindView(R.id.iv_subtitle_phone)
    ImageView ivSubtitlePhone;
    @BindView(R.id.iv_im)
    ImageView ivIm;
    @BindView(R.id.iv_liuyan)
    ImageView ivLiuyan;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_tiyanfuwu)
    TextView tvTiyanfuwu;
    @BindView(R.id.iv_subtitle_menu)
    ImageView ivSubtitleMenu;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.tv_subtitle_text)
    TextView tvSubtitleText;
    @BindView(R.id.rl_sub_title)
    RelativeLayout rlSubTitle;
    @BindView(R.id.tv_gerenshebaodaijiao)
    TextView tvGerenshebaodaijiao;
    @BindView(R.id.tv_gongjijinfuwu)
    TextView tvGongjijinfuwu;
    @BindView(R.id.tv_shebaokuashengzhuanyi)
    TextView tvShebaokuashengzhuanyi;
    @BindView(R.id.tv_daibanyanglaotuixiu)
    TextView tvDaibanyanglaotuixiu;
    @BindView(R.id.tv_daijiaogerenshuodeshui)
    TextView tvDaijiaogerenshuodeshui;
    @BindView(R.id.tv_renshidanganfuwu)
    TextView tvRenshidanganfuwu;
    @BindView(R.id.tv_tuoguangongzuojuzhuzheng)
    TextView tvTuoguangongzuojuzhuzheng;
    @BindView(R.id.tv_shebaobaoxiankaiqi)
    TextView tvShebaobaoxiankaiqi;
    @BindView(R.id.tv_baoxianneirongfuwu)
    TextView tvBaoxianneirongfuwu;
    @BindView(R.id.tv_shebaojiaofeibili)
    TextView tvShebaojiaofeibili;
    @BindView(R.id.tv_renshiwaibaofuwu)
    TextView tvRenshiwaibaofuwu;
    @BindView(R.id.tv_daibangongzuozheng)
    TextView tvDaibangongzuozheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdservice);
        // Binding must follow setContentView, because ButterKnife looks the annotated ids up in
        // the inflated layout.
        bind = ButterKnife.bind(this);
        context = this;
    }

    @Override
    protected void initData() {
        // Only fills the item list here. The popup itself is built later in initMenuPopupView,
        // which reads this list.
        setMenuData();
    }

    private void initMenuPopupView() {

        // Requires menuActionItems to be filled by setMenuData already, because the loop below
        // reads it. The popup is 400 wide and its height wraps the content.
        menuPopup = new RxPopupSingleView(this, 400, FrameLayout.LayoutParams.WRAP_CONTENT, R.layout.popupwindow_layout);
        // Opaque white background drawable for the popup window.
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        menuPopup.setBackgroundDrawable(dw);

        // Adds the items in list order, so each popup position matches the list index.
        for (int i = 0; i < menuActionItems.size(); i++) {
            menuPopup.addAction(menuActionItems.get(i));
        }

        menuPopup.setColorItemText(R.color.choose_item);

        menuPopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                // Looks the title up by position and compares it to the four titles setMenuData
                // added. The checks are separate ifs, but the titles are distinct, so at most one
                // branch starts an activity. A title matching none does nothing.
                String menutitle = menuPopup.getAction(position).mTitle.toString();
                if (menutitle.equals("体检服务")) {
                    startNewActivity(NewSupplementMedicalActivity.class);
                }
                if (menutitle.equals("首页")) {
                    startNewActivity(YXDMainActivity.class);
                }
                if (menutitle.equals("一键社保")) {
                    // Passes a String "type" extra to NewFastInsuranceActivity, while the next
                    // branch passes an int "type" to YXDMainActivity. Each receiver must read the
                    // extra with the matching getter.
                    Intent intent = new Intent();
                    intent.putExtra("type","社保服务");
                    intent.setClass(YXDServiceActivity.this, NewFastInsuranceActivity.class);
                    startActivity(intent);
                }
                if (menutitle.equals("商城")) {
                    Intent intent = new Intent(YXDServiceActivity.this, YXDMainActivity.class);
                    intent.putExtra("type",3);
                    startActivity(intent);
                }
            }
        });
    }

    private void setMenuData() {
        menuActionItems = new ArrayList<>();
        type = new ActionItem("首页");
        menuActionItems.add(type);
        type = new ActionItem("体检服务");
        menuActionItems.add(type);
        type = new ActionItem("一键社保");
        menuActionItems.add(type);
        type = new ActionItem("商城");
        menuActionItems.add(type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view references ButterKnife injected, after the superclass teardown.
        bind.unbind();
    }

    @OnClick({R.id.iv_subtitle_phone, R.id.iv_im, R.id.iv_liuyan, R.id.rl_back, R.id.tv_tiyanfuwu, R.id.iv_subtitle_menu, R.id.tv_gerenshebaodaijiao, R.id.tv_gongjijinfuwu, R.id.tv_shebaokuashengzhuanyi, R.id.tv_daibanyanglaotuixiu, R.id.tv_daijiaogerenshuodeshui, R.id.tv_renshidanganfuwu, R.id.tv_tuoguangongzuojuzhuzheng, R.id.tv_shebaobaoxiankaiqi, R.id.tv_baoxianneirongfuwu, R.id.tv_shebaojiaofeibili, R.id.tv_renshiwaibaofuwu, R.id.tv_daibangongzuozheng})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_subtitle_phone:
                // The session key defaults to an empty string when it is missing, so both a
                // missing key and an empty one send the user to login instead of showing the
                // dialog.
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(this, "sesskey", ""))) {
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    // Asks for confirmation first. The dialer opens only from the sure button, and
                    // both buttons cancel the dialog.
                    RxDialogSureCancel message = new RxDialogSureCancel(this);
                    message.setContent("确定要对拨打电话：4001234567吗？");
                    message.getSureView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            message.cancel();
                            // ACTION_DIAL only opens the dialer with the number filled in. The
                            // user still places the call, so no call permission is used here.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
                            startActivity(intent);
                        }
                    });
                    message.getCancelView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            message.cancel();
                        }
                    });
                    message.show();
                }
                break;
            case R.id.iv_liuyan:
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(this, "sesskey", ""))) {
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    RxDialogEditSureCancel msgOption = new RxDialogEditSureCancel(this);
                    msgOption.getSureView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String name = msgOption.getName().getText().toString();
                            String phone = msgOption.getPhone().getText().toString();
                            String content = msgOption.getContent().getText().toString();

                            // Checks run in order and stop at the first failure: name, then phone
                            // present, then phone format, then content. The dialog stays open on
                            // any failure, so the user can correct the input.
                            if (name.equals(""))
                                showErrorMessage("请填写您的姓名");
                            else if (phone.equals(""))
                                showErrorMessage("请填写您联系方式");
                            else if (!phone.matches("^1[0-9][0-9]{9}$"))
                                showErrorMessage("请输入正确的手机号！");
                            else if (content.equals(""))
                                showErrorMessage("请填写留言内容");
                            else {
                                // Hands the dialog over along with the three fields, and this
                                // handler does not cancel it on success.
                                YXDMainActivity.subLiuYan(name, phone, content,msgOption);
                            }
                        }
                    });
                    // The close view only dismisses the dialog and discards whatever was typed.
                    msgOption.getCloseView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            msgOption.cancel();
                        }
                    });
                    msgOption.show();
                }

                break;
            case R.id.rl_back:
                // Behaves like the system back key, using the default back handling unless a
                // superclass overrides it.
                onBackPressed();
                break;
            case R.id.tv_tiyanfuwu:
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(this, "sesskey", ""))) {
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    startNewActivity(NewSupplementMedicalActivity.class);
                }
                break;
            case R.id.iv_subtitle_menu:
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(this, "sesskey", ""))) {
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    // Builds a fresh popup on each tap and anchors it to the subtitle bar. A
                    // logged-out user never reaches this, so the menu needs the session key as
                    // well.
                    initMenuPopupView();
                    menuPopup.show(rlSubTitle, 0);
                }
                break;
            case R.id.tv_gerenshebaodaijiao:
                // Declared inside this case, but a switch body is one scope, so the later cases
                // reuse this variable. Each later case assigns a new Intent before using it, so no
                // extras carry over from one tap to the next.
                Intent intent = new Intent();
                intent.putExtra("title","个人社保代缴");
                intent.putExtra("type",1);
                intent.setClass(this,YXDStaticActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_gongjijinfuwu:
                // The remaining tiles follow the same pattern: a display title and a type number
                // that YXDStaticActivity receives as extras. Changing a number changes which
                // content that activity is asked for.
                intent = new Intent();
                intent.putExtra("title","公积金服务");
                intent.putExtra("type",2);
                intent.setClass(this,YXDStaticActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_shebaokuashengzhuanyi:
                intent = new Intent();
                intent.putExtra("title","社保跨省转移");
                intent.putExtra("type",3);
                intent.setClass(this,YXDStaticActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_daibanyanglaotuixiu:
                intent = new Intent();
                intent.putExtra("title","代办养老退休");
                intent.putExtra("type",4);
                intent.setClass(this,YXDStaticActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_daijiaogerenshuodeshui:
                intent = new Intent();
                intent.putExtra("title","代缴个人所得税");
                intent.putExtra("type",5);
                intent.setClass(this,YXDStaticActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_renshidanganfuwu:
                intent = new Intent();
                intent.putExtra("title","人事服务档案");
                intent.putExtra("type",6);
                intent.setClass(this,YXDStaticActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_tuoguangongzuojuzhuzheng:
                intent = new Intent();
                intent.putExtra("title","托管工作居住证");
                intent.putExtra("type",7);
                intent.setClass(this,YXDStaticActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_shebaobaoxiankaiqi:
                intent = new Intent();
                intent.putExtra("title","社会保险开户");
                intent.putExtra("type",8);
                intent.setClass(this,YXDStaticActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_baoxianneirongfuwu:
                intent = new Intent();
                intent.putExtra("title","社保服务内容");
                intent.putExtra("type",9);
                intent.setClass(this,YXDStaticActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_shebaojiaofeibili:
                intent = new Intent();
                intent.putExtra("title","社保缴费比例");
                intent.putExtra("type",10);
                intent.setClass(this,YXDStaticActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_renshiwaibaofuwu:
                intent = new Intent();
                intent.putExtra("title","人事外包服务");
                intent.putExtra("type",12);
                intent.setClass(this,YXDStaticActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_daibangongzuozheng:
                intent = new Intent();
                intent.putExtra("title","代办工作证件");
                intent.putExtra("type",13);
                intent.setClass(this,YXDStaticActivity.class);
                startActivity(intent);
                break;
        }
    }
}
