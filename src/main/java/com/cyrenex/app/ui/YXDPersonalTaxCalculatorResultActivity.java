/*
 * Shows a set of tax-calculation results handed over as intent string extras, with a title bar
 * offering a navigation menu, a message form and a phone dialog. initView inflates the layout and
 * binds views through ButterKnife; initData depends on those bound views, since it copies four
 * extras into text views and then builds the menu item list. All taps go to one onClick: the pay
 * button and the 一键社保 menu entry both open NewFastInsuranceActivity with the same string extra;
 * the menu button builds and shows the popup; the other buttons open dialogs. onDestroy releases
 * the bindings made in initView.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.cyrenex.app.view.RxDialogEditSureCancel;
import com.cyrenex.app.view.RxDialogSureCancel;
import com.cyrenex.app.view.RxPopupSingleView;

import java.util.ArrayList;

public class YXDPersonalTaxCalculatorResultActivity extends BaseActivity{


    /**
     * Holds the Unbinder from initView; onDestroy calls unbind on it, so initView must have run
     * before the activity is destroyed.
     */
    private Unbinder bind;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    private Context context;
    @BindView(R.id.iv_subtitle_menu)
    ImageView ivSubtitleMenu;
    @BindView(R.id.tv_subtitle_text)
    TextView tvSubtitleText;
    @BindView(R.id.iv_liuyan)
    ImageView ivLiuyan;
    @BindView(R.id.iv_subtitle_phone)
    ImageView ivSubtitlePhone;
    @BindView(R.id.iv_im)
    ImageView ivIm;
    @BindView(R.id.rl_sub_title)
    RelativeLayout rlSubTitle;
    /**
     * Scratch reference reused by setMenuData while building the list; only menuActionItems is
     * read afterwards.
     */
    private ActionItem type;
    private RxPopupSingleView menuPopup;
    /**
     * Filled by setMenuData during initData and read by initMenuPopupView, so the menu only works
     * after initData has run.
     */
    private ArrayList<ActionItem> menuActionItems;

    @BindView(R.id.ljgs)
    TextView ljgs;
    @BindView(R.id.yjgs)
    TextView yjgs;
    @BindView(R.id.bygs)
    TextView bygs;
    @BindView(R.id.shgz)
    TextView shgz;
    @BindView(R.id.pay)
    TextView pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void initView() {
        // The layout must be inflated before ButterKnife.bind, because binding looks every
        // required view up in it and throws if one is missing.
        setContentView(R.layout.activity_yxdpersonal_tax_calculator_result);

        bind = ButterKnife.bind(this);


        context = this;


    }

    @Override
    protected void initData() {
        // Each extra is shown exactly as passed, with no formatting or parsing; a missing extra
        // gives null.
        ljgs.setText(getIntent().getStringExtra("ljgs"));
        yjgs.setText(getIntent().getStringExtra("yjgs"));
        bygs.setText(getIntent().getStringExtra("bygs"));
        shgz.setText(getIntent().getStringExtra("shgz"));
        setMenuData();
    }

    /**
     * 初始化标题右侧弹窗
     */
    private void initMenuPopupView() {
        //标题栏的popupView
        menuPopup = new RxPopupSingleView(this, 400, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.popupwindow_layout);
        // 设置背景不会随着popupwindow弹出而变黑
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        // 设置弹出窗口的背景
        menuPopup.setBackgroundDrawable(dw);
        // The popup is rebuilt on every menu tap, so its items follow the list order: 首页, 体检服务,
        // 一键社保, 商城.
        for (int i = 0; i < menuActionItems.size(); i++) {
            menuPopup.addAction(menuActionItems.get(i));
        }
        menuPopup.setColorItemText(R.color.choose_item);
        menuPopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                // Actions are chosen by the item's title text, not its position. Reordering
                // setMenuData has no effect here, but a renamed title must be changed in both
                // places.
                String title = menuPopup.getAction(position).mTitle.toString();
                if (title.equals("体检服务")){
                    startNewActivity(NewSupplementMedicalActivity.class);
                }
                if (title.equals("首页")){
                    startNewActivity(YXDMainActivity.class);
                }
                if (title.equals("一键社保")){
                    Intent intent = new Intent();
                    intent.putExtra("type", "社保服务");
                    intent.setClass(YXDPersonalTaxCalculatorResultActivity.this, NewFastInsuranceActivity.class);
                    startActivity(intent);

                }
                if (title.equals("商城")){
                    Intent intent=new Intent(YXDPersonalTaxCalculatorResultActivity.this,YXDMainActivity.class);
                    // The main screen receives an int extra of 3 here, while the 一键社保 branch
                    // passes a string extra under the same key.
                    intent.putExtra("type",3);
                    startActivity(intent);

                }
            }
        });
    }

    /**
     * 设置标题右侧弹窗数据
     */
    private void setMenuData() {
        menuActionItems = new ArrayList<ActionItem>();
        type = new ActionItem("首页");
        menuActionItems.add(type);
        type = new ActionItem("体检服务");
        menuActionItems.add(type);
        type = new ActionItem("一键社保");
        menuActionItems.add(type);
        type = new ActionItem("商城");
        menuActionItems.add(type);
    }


    /**
     * One handler serves all six bound click targets; the iv_im case does nothing.
     */
    @OnClick({R.id.rl_back, R.id.iv_subtitle_menu, R.id.iv_liuyan, R.id.iv_subtitle_phone, R.id.iv_im, R.id.pay})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.pay:
                intent=new Intent();
                intent.putExtra("type", "社保服务");
                intent.setClass(YXDPersonalTaxCalculatorResultActivity.this, NewFastInsuranceActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.iv_subtitle_menu:
                // A new popup and listener are created on each tap, replacing the previous
                // menuPopup reference.
                initMenuPopupView();
                menuPopup.show(rlSubTitle, 0);
                break;
            case R.id.iv_liuyan:
                RxDialogEditSureCancel rxDialogEditSureCancel = new RxDialogEditSureCancel(this);
                rxDialogEditSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = rxDialogEditSureCancel.getName().getText().toString();
                        String phone = rxDialogEditSureCancel.getPhone().getText().toString();
                        String content = rxDialogEditSureCancel.getContent().getText().toString();
                        // Checks run in order, and the first failure shows its message and
                        // returns, leaving the dialog open for correction.
                        if (name.equals("")) {
                            showErrorMessage("请填写您的姓名");
                            return;
                        }
                        if (phone.equals("")) {
                            showErrorMessage("请填写您联系方式");
                            return;
                        }
                        // The phone must be exactly 11 digits starting with 1. An 11-digit number
                        // beginning with 1 passes; a 10-digit one, or one beginning with 2, fails.
                        if (!phone.matches("^1[0-9][0-9]{9}$")) {
                            showErrorMessage("请输入正确的手机号！");
                            return;
                        }
                        if (content.equals("")) {
                            showErrorMessage("请填写留言内容");
                            return;
                        }
                        // The three field values and the dialog itself are passed to a static
                        // method on YXDMainActivity; this handler does not close the dialog.
                        YXDMainActivity.subLiuYan(name, phone, content, rxDialogEditSureCancel);
                    }
                });
                rxDialogEditSureCancel.getCloseView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消留言
                        rxDialogEditSureCancel.cancel();
                    }
                });
                //显示留言窗口
                rxDialogEditSureCancel.show();
                break;
            case R.id.iv_subtitle_phone:
                RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
                rxDialogSureCancel.setContent("确定要对拨打电话：4001234567吗？");
                rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //顺便销毁弹窗
                        rxDialogSureCancel.cancel();
                        // ACTION_DIAL opens the dialer with the number filled in without placing
                        // the call. The dialog is cancelled before the dialer is launched.
                        Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
                        startActivity(intent2);
                    }
                });
                rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxDialogSureCancel.cancel();
                    }
                });
                //显示弹窗
                rxDialogSureCancel.show();
                break;
            case R.id.iv_im:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views and click listeners; a second unbind on the same binder throws
        // IllegalStateException.
        bind.unbind();
    }
}
