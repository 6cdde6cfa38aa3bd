/*
 * Shows a screen whose title bar leads to a back action, a message dialog, a navigation popup menu
 * or the phone dialer. ButterKnife fills the view fields in initView after the layout is set, and
 * onDestroy releases them through the saved Unbinder. The menu entries are built as data in
 * initData, while the popup itself is rebuilt from them on each menu tap. Every title-bar action
 * except back first checks a stored session key and sends the user to the login screen when it is
 * empty.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.view.RxDialogEditSureCancel;
import com.cyrenex.app.view.RxDialogSureCancel;
import com.cyrenex.app.view.RxPopupSingleView;

import java.util.ArrayList;

public class YXDInsurancePathActivity extends BaseActivity {

  /**
   * Filled by ButterKnife.bind in initView and set back to null by unbind in onDestroy.
   */
  @BindView(R.id.rl_back) RelativeLayout rlBack;
  @BindView(R.id.view_top) RelativeLayout viewTop;
  @BindView(R.id.iv_subtitle_menu) ImageView ivSubtitleMenu;
  @BindView(R.id.tv_subtitle_text) TextView tvSubtitleText;
  @BindView(R.id.iv_liuyan) ImageView ivLiuyan;
  @BindView(R.id.iv_subtitle_phone) ImageView ivSubtitlePhone;
  @BindView(R.id.iv_im) ImageView ivIm;
  @BindView(R.id.rl_sub_title) RelativeLayout rlSubTitle;
  /**
   * Menu entries in display order. The popup's item handler matches them by title text, so a title
   * changed here must also change in onItemClick.
   */
  private ArrayList<ActionItem> menuActionItems;
  private RxPopupSingleView menuPopup;
  /**
   * Scratch reference reused while the menu list is built; afterwards it holds the last item
   * added.
   */
  private ActionItem type;
  private Unbinder bind;
  private Context context;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initView() {
    // The layout must be set before binding, because binding looks up each annotated id among the
    // window's views.
    setContentView(R.layout.activity_yxdinsurance_path);
    bind = ButterKnife.bind(this);
    context = this;
  }

  @Override
  protected void initData() {
    setMenuData();
  }

  //菜单栏数据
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

  //初始化菜单栏弹出布局
  private void initMenuPopupView() {
    // A new popup is created on every call, which replaces any earlier instance held in menuPopup.
    menuPopup = new RxPopupSingleView(this, 400, ViewGroup.LayoutParams.WRAP_CONTENT,
        R.layout.popupwindow_layout);
    ColorDrawable dw = new ColorDrawable(0xffffffff);
    menuPopup.setBackgroundDrawable(dw);
    for (int i = 0; i < menuActionItems.size(); i++) {
      menuPopup.addAction(menuActionItems.get(i));
    }
    menuPopup.setColorItemText(R.color.choose_item);
    menuPopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {
      @Override
      public void onItemClick(ActionItem item, int position) {
        // The target screen is chosen by title text rather than by position. Each title matches at
        // most one branch, and a title that matches none does nothing. 一键社保 passes the string
        // extra type=社保服务, while 商城 reopens YXDMainActivity with the int extra type=3.
        String type = menuPopup.getAction(position).mTitle.toString();
        if (type.equals("体检服务")) {
          startNewActivity(NewSupplementMedicalActivity.class);
        }
        if (type.equals("首页")) {
          startNewActivity(YXDMainActivity.class);
        }
        if (type.equals("一键社保")) {
          Intent intent = new Intent();
          intent.putExtra("type","社保服务");
          intent.setClass(YXDInsurancePathActivity.this,NewFastInsuranceActivity.class);
          startActivity(intent);
        }
        if(type.equals("商城")){
          Intent intent = new Intent(YXDInsurancePathActivity.this, YXDMainActivity.class);
          intent.putExtra("type", 3);
          startActivity(intent);
        }
      }
    });
  }

  /**
   * One handler serves all five title-bar views and branches on the clicked view's id.
   */
  @OnClick({ R.id.rl_back, R.id.iv_liuyan, R.id.iv_subtitle_menu, R.id.iv_subtitle_phone,
      R.id.iv_im })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_back:
        onBackPressed();
        break;
      case R.id.iv_liuyan:
        // An empty sesskey value, and the lookup defaults to empty, counts as logged out, so the
        // user is sent to login instead of seeing the dialog.
        if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(this, "sesskey", ""))) {
          startNewActivity(YXDLoginActivity.class);
        } else {
          RxDialogEditSureCancel rxDialogEditSureCancel = new RxDialogEditSureCancel(this);
          rxDialogEditSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Fields are checked in order and only the first problem is reported. The phone must
              // be exactly 11 digits starting with 1: 13800000000 passes, while 1380000000 (10
              // digits) or 23800000000 fails. A name of only spaces is not equal to "" and passes.
              // When all checks pass, the message goes to YXDMainActivity.subLiuYan together with
              // the dialog.
              String name = rxDialogEditSureCancel.getName().getText().toString();
              String phone = rxDialogEditSureCancel.getPhone().getText().toString();
              String content = rxDialogEditSureCancel.getContent().getText().toString();
              if (name.equals("")) {
                showErrorMessage("请填写您的姓名");
              } else if (phone.equals("")) {
                showErrorMessage("请填写您联系方式");
              } else if (!phone.matches("^1[0-9][0-9]{9}$")) {
                showErrorMessage("请输入正确的手机号！");
              } else if (content.equals("")) {
                showErrorMessage("请填写留言内容");
              } else {
                YXDMainActivity.subLiuYan(name, phone, content, rxDialogEditSureCancel);
              }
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
        //留言弹窗
        break;
      case R.id.iv_subtitle_menu:
        if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(this, "sesskey", ""))) {
          startNewActivity(YXDLoginActivity.class);
        } else {
          // The popup is rebuilt from menuActionItems on each tap and shown anchored to the
          // subtitle bar.
          initMenuPopupView();
          menuPopup.show(rlSubTitle, 0);
        }

        break;
      case R.id.iv_subtitle_phone:
        if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(this, "sesskey", ""))) {
          startNewActivity(YXDLoginActivity.class);
        } else {
          RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
          rxDialogSureCancel.setContent("确定要对拨打电话：4000000000吗？");
          rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The dialog closes first, then ACTION_DIAL opens the dialer with the number filled
              // in; it does not place the call itself.
              rxDialogSureCancel.cancel();
              Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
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
      default:
        break;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Clears the bound view fields. A second unbind on the same Unbinder would throw, so this must
    // run only once per bind.
    bind.unbind();
  }
}
