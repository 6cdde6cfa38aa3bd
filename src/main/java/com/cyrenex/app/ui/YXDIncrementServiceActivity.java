/*
 * Shows the value-added services screen: three grids, one per service group, all filled from a
 * single server request, and each grid opens a detail screen when an item is tapped. initView
 * inflates the layout, binds the title-bar views and gives each grid its own adapter. initData
 * then loads the services and builds the four-entry title-bar menu. getData splits the returned
 * items into three lists by their position value, one list per adapter. The grid listeners pass
 * the tapped bean to the next activity under the extra key incrementServiceBean, and onDestroy
 * releases the Butter Knife binding.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyrenex.app.R;
import com.cyrenex.app.adapter.YXDIncrementServiceAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.ActionItem;
import com.cyrenex.app.bean.YXDIncrementServiceBean;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.view.NoScrollGridView;
import com.cyrenex.app.view.RxDialogEditSureCancel;
import com.cyrenex.app.view.RxDialogSure;
import com.cyrenex.app.view.RxDialogSureCancel;
import com.cyrenex.app.view.RxPopupSingleView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class YXDIncrementServiceActivity extends BaseActivity {

    @BindView(R.id.iv_subtitle_menu)
    ImageView ivSubtitleMenu;
    @BindView(R.id.tv_subtitle_text)
    TextView tvSubtitleText;
    @BindView(R.id.iv_subtitle_phone)
    ImageView ivSubtitlePhone;
    @BindView(R.id.rl_sub_title)
    RelativeLayout rlSubTitle;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.iv_im)
    ImageView ivIm;
    @BindView(R.id.iv_liuyan)
    ImageView ivLiuyan;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    /**
     * adapter feeds sbGrid, adapter1 feeds gjjGrid and adapter2 feeds rsGrid, and each one gets
     * its list in getData.
     */
    private YXDIncrementServiceAdapter adapter, adapter1, adapter2;
    private Context context;
    private Unbinder bind;
    private RxPopupSingleView menuPopup;
    private ArrayList<ActionItem> menuActionItems;
    /**
     * Reused as a scratch variable while setMenuData builds the menu items.
     */
    private ActionItem type;
    /**
     * Holds only the most recently parsed item, and each parsed item is also added to one of the
     * three lists below.
     */
    private YXDIncrementServiceBean incrementServiceBean;
    /**
     * data1, data2 and data3 collect the items whose position is 1, 2, or anything else. They
     * start empty and only getData appends to them.
     */
    private ArrayList<YXDIncrementServiceBean> data1 = new ArrayList<>();
    private ArrayList<YXDIncrementServiceBean> data2 = new ArrayList<>();
    private ArrayList<YXDIncrementServiceBean> data3 = new ArrayList<>();
    /**
     * These grids are looked up with findViewById in initView rather than bound by Butter Knife.
     */
    NoScrollGridView sbGrid,gjjGrid,rsGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listeners below use the three grid fields, so initView must already have assigned
        // them at this point.
        super.onCreate(savedInstanceState);

        /**
         * 社保补缴
         */
        sbGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YXDIncrementServiceBean bean = (YXDIncrementServiceBean) parent.getAdapter().getItem(position);
                Intent in = new Intent();
                in.putExtra("incrementServiceBean", bean);
                // Only the item named 社保补缴 opens the supplementary-payment screen, and every other
                // item in this grid opens the general detail screen. The match is an exact
                // comparison on cnname, so cnname must be non-null.
                if (bean.cnname.equals("社保补缴")) {
                    in.setClass(YXDIncrementServiceActivity.this, YXDIncrementServiceSupplementaryDetialActivity.class);
                } else {
                    in.setClass(YXDIncrementServiceActivity.this, YXDIncrementServiceDetialActivity.class);
                }
                startActivity(in);
            }
        });

        /**
         * 公积金补缴
         */
        gjjGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YXDIncrementServiceBean bean = (YXDIncrementServiceBean) parent.getAdapter().getItem(position);
                Intent in = new Intent();
                in.putExtra("incrementServiceBean", bean);
                // Same routing as the grid above, with 公积金补缴 as the one item sent to
                // YXDGjjSupplementaryDetialActivity.
                if (bean.cnname.equals("公积金补缴")) {
                    in.setClass(YXDIncrementServiceActivity.this, YXDGjjSupplementaryDetialActivity.class);
                } else {
                    in.setClass(YXDIncrementServiceActivity.this, YXDIncrementServiceDetialActivity.class);
                }
                startActivity(in);
            }
        });


        /**
         * 人事服务
         */
        rsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YXDIncrementServiceBean bean = (YXDIncrementServiceBean) parent.getAdapter().getItem(position);
                // These two named items open no screen and only show the consultation notice from
                // showDialog, while every other personnel item opens the general detail screen.
                if (bean.cnname.equals("档案服务")||bean.cnname.equals("薪酬管理")) {
                    showDialog();
                } else {
                    Intent in = new Intent();
                    in.putExtra("incrementServiceBean", bean);
                    in.setClass(YXDIncrementServiceActivity.this, YXDIncrementServiceDetialActivity.class);
                    startActivity(in);
                }
            }
        });
    }

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks up the @BindView
        // ids in the inflated views.
        setContentView(R.layout.activity_yxdincrement_service);
        context = this;
        bind = ButterKnife.bind(this);

        sbGrid = findViewById(R.id.sb_grid);
        gjjGrid = findViewById(R.id.gjj_grid);
        rsGrid = findViewById(R.id.rs_grid);
        // Three separate adapter instances let each grid show its own list, and they hold no data
        // until getData fills them.
        adapter = new YXDIncrementServiceAdapter(this);
        adapter1 = new YXDIncrementServiceAdapter(this);
        adapter2 = new YXDIncrementServiceAdapter(this);
        sbGrid.setAdapter(adapter);
        gjjGrid.setAdapter(adapter1);
        rsGrid.setAdapter(adapter2);
    }

    @Override
    protected void initData() {
        // setMenuData must have filled menuActionItems before the menu icon is tapped, because
        // initMenuPopupView iterates over that list.
        getData();
        setMenuData();
    }

    /**
     * Builds a new popup on every menu tap, 400 wide and as tall as its content, with one row for
     * each entry of menuActionItems.
     */
    private void initMenuPopupView() {
        menuPopup = new RxPopupSingleView(this, 400, FrameLayout.LayoutParams.WRAP_CONTENT, R.layout.popupwindow_layout);
        ColorDrawable cd = new ColorDrawable(Color.WHITE);
        menuPopup.setBackgroundDrawable(cd);

        for (int i = 0; i < menuActionItems.size(); i++) {
            menuPopup.addAction(menuActionItems.get(i));
        }
        menuPopup.setColorItemText(R.color.choose_item);
        menuPopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                // Dispatch is by the row's title text, matched against the same four strings that
                // setMenuData adds, so a title matching none of them does nothing.
                String name = menuPopup.getAction(position).mTitle.toString();
                if(name.equals("首页")){
                    startNewActivity(YXDMainActivity.class);
                }
                if(name.equals("体检服务")){
                    startNewActivity(NewSupplementMedicalActivity.class);
                }
                if(name.equals("一键社保")){
                    Intent in = new Intent();
                    in.putExtra("type", "社保服务");
                    in.setClass(YXDIncrementServiceActivity.this, NewFastInsuranceActivity.class);
                    startActivity(in);
                }
                // The shop entry returns to the main activity with an integer extra type of 3,
                // whereas the one-tap insurance entry passes type as a String.
                if(name.equals("商城")){
                    Intent in = new Intent(YXDIncrementServiceActivity.this, YXDMainActivity.class);
                    in.putExtra("type", 3);
                    startActivity(in);
                }
            }
        });
    }

    /**
     * The order here is the display order of the popup rows: 首页, 体检服务, 一键社保, 商城.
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
     * Butter Knife wires these five ids to this method, and the switch picks the action by the
     * clicked view's id.
     */
    @OnClick({R.id.iv_liuyan, R.id.iv_subtitle_phone, R.id.iv_subtitle_menu, R.id.iv_im, R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.iv_liuyan:
                // A new message dialog is created on each tap. Its confirm button checks name,
                // phone and content in order and stops at the first problem, showing one error.
                final RxDialogEditSureCancel rxDialogEditSureCancel = new RxDialogEditSureCancel(this);
                rxDialogEditSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String names = rxDialogEditSureCancel.getName().getText().toString();
                        String phones = rxDialogEditSureCancel.getPhone().getText().toString();
                        String contents = rxDialogEditSureCancel.getContent().getText().toString();
                        if (names.equals("")) {
                            showErrorMessage("请填写您的姓名");
                            return;
                        }
                        if (phones.equals("")) {
                            showErrorMessage("请填写您联系方式");
                            return;
                        }
                        // Requires exactly 11 digits starting with 1: 13800000000 passes, while
                        // 1380000000 (10 digits) or a number containing a space fails.
                        if (!phones.matches("^1[0-9][0-9]{9}$")) {
                            showErrorMessage("请输入正确的手机号！");
                            return;
                        }
                        if (contents.equals("")) {
                            showErrorMessage("请填写留言内容");
                            return;
                        }
                        // Submission is handed to a static method on YXDMainActivity together with
                        // the dialog.
                        YXDMainActivity.subLiuYan(names, phones, contents, rxDialogEditSureCancel);
                    }
                });
                rxDialogEditSureCancel.getCloseView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxDialogEditSureCancel.cancel();
                    }
                });
                rxDialogEditSureCancel.show();
                break;
            case R.id.iv_subtitle_menu:
                // The popup is rebuilt before each show and displayed against the title bar
                // rlSubTitle.
                initMenuPopupView();
                menuPopup.show(rlSubTitle, 0);
                break;
            case R.id.iv_subtitle_phone:
                final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
                rxDialogSureCancel.setContent("确定要对拨打电话：4000000000吗？");
                rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the dialer opens. ACTION_DIAL only fills in the
                        // number and leaves placing the call to the user.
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
                break;
        }
    }

    /**
     * Requests the service list and shows a loading indicator from onStart until onFinish or
     * onFailure dismisses it.
     */
    private void getData() {
        HttpUtil.get("https://api.example/app/index.php/Home/Product/zzfw", new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                loadingHud();
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hudDismiss();
                showErrorMessage("请检查网络");
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFinish() {
                hudDismiss();
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Items are read only when the body's status field is 200, and any other status
                // leaves the grids unchanged.
                if (200 == response.optInt("status")) {
                    JSONArray msgArray = response.optJSONArray("msg");
                    for (int i = 0; i < msgArray.length(); i++) {
                        JSONObject object = msgArray.optJSONObject(i);
                        // Only the first entry of each item's n_productskudetail array becomes the
                        // bean. position and cnname are then copied from the outer object, since
                        // the bean is built from the inner one.
                        JSONObject object1 = object.optJSONArray("n_productskudetail").optJSONObject(0);
                        incrementServiceBean = new YXDIncrementServiceBean().fromJson(object1.toString());
                        incrementServiceBean.position = object.optString("position");
                        incrementServiceBean.cnname = object.optString("cnname");
                        // Routing by position: 1 goes to sbGrid's list and 2 goes to gjjGrid's.
                        // Any other value, including a missing one that optString reads as an
                        // empty string, goes to rsGrid's.
                        if (object.optString("position").equals("1")) {
                            data1.add(incrementServiceBean);
                        } else if (object.optString("position").equals("2")) {
                            data2.add(incrementServiceBean);
                        } else {
                            data3.add(incrementServiceBean);
                        }
                    }
                    // The adapters receive the lists after the loop, so all three grids update
                    // together once parsing ends.
                    adapter.setDataSource(data1);
                    adapter1.setDataSource(data2);
                    adapter2.setDataSource(data3);
                }
                hudDismiss();
            }
        });
    }

    /**
     * Information-only dialog that both the confirm button and cancelling close.
     */
    private void showDialog(){
        final RxDialogSure rxDialogSure = new RxDialogSure(this);
        rxDialogSure.setContent("如有需求请拨打下方电话咨询具体费用，谢谢！！！");
        rxDialogSure.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSure.cancel();
            }
        });
        rxDialogSure.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                rxDialogSure.cancel();
            }
        });
        rxDialogSure.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind() clears the bound views and throws if called a second time, so it runs only
        // here.
        bind.unbind();
    }
}
