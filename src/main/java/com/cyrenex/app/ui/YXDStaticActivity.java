/*
 * Shows a fixed image page: the "title" extra fills both title views, and the integer "type" extra
 * selects the image resource. The subtitle menu button builds a popup from the four items that
 * setMenuData prepares, and each item opens another screen by matching its title text. The message
 * icon opens an edit dialog that checks name, phone and content in turn before handing them to
 * YXDMainActivity.subLiuYan. The phone icon asks for confirmation and then opens the dialer with a
 * fixed number.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YXDStaticActivity extends BaseActivity {

    private Context context;
    private Unbinder bind;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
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
    @BindView(R.id.img)
    ImageView img;


    /**
     * Rebuilt from menuActionItems each time the menu button is clicked.
     */
    private RxPopupSingleView menuPopup;
    private ArrayList<ActionItem> menuActionItems;
    /**
     * Used only as a temporary holder while setMenuData creates items; the local "type" int in
     * initData shadows it.
     */
    private ActionItem type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdstatic);
        bind = ButterKnife.bind(this);
        context = this;
    }

    @Override
    protected void initData() {
        title.setText(getIntent().getStringExtra("title"));
        tvSubtitleText.setText(getIntent().getStringExtra("title"));
        setMenuData();
        // The extra defaults to 0. A value of 0 or one outside 1–13 matches no case, so img keeps
        // whatever the layout gives it. Cases 7 and 11 show the same image.
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                img.setImageResource(R.mipmap.grdjsb1);
                break;
            case 2:
                img.setImageResource(R.mipmap.gjjfw1);
                break;
            case 3:
                img.setImageResource(R.mipmap.sbkszy1);
                break;
            case 4:
                img.setImageResource(R.mipmap.dbyltx1);
                break;
            case 5:
                img.setImageResource(R.mipmap.djgrsds1);
                break;
            case 6:
                img.setImageResource(R.mipmap.rsdafw1);
                break;
            case 7:
                img.setImageResource(R.mipmap.tggzjzz1);
                break;
            case 8:
                img.setImageResource(R.mipmap.shbxkh1);
                break;
            case 9:
                img.setImageResource(R.mipmap.sbfwnr1);
                break;
            case 10:
                img.setImageResource(R.mipmap.sbjfbl1);
                break;
            case 11:
                img.setImageResource(R.mipmap.tggzjzz1);
                break;
            case 12:
                img.setImageResource(R.mipmap.rswb1);
                break;
            case 13:
                // Only case 13 stretches the image with FIT_XY; the other cases keep the layout's
                // scale type.
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                img.setImageResource(R.mipmap.dbgzz1);
                break;

        }

    }


    private void initMenuPopupView() {
        menuPopup = new RxPopupSingleView(this,400,-2,R.layout.popupwindow_layout);
        ColorDrawable mColor = new ColorDrawable(Color.WHITE);
        menuPopup.setBackgroundDrawable(mColor);

        //循环添加Item
        for (int i = 0; i < menuActionItems.size(); i++) {
            menuPopup.addAction(menuActionItems.get(i));
        }

        menuPopup.setColorItemText(R.color.choose_item);

        //点击事件
        menuPopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                // Dispatches on the item's title text, so these strings must match the ones set in
                // setMenuData exactly; a title with no match does nothing.
                String text = menuPopup.getAction(position).mTitle.toString();

                if (text.equals("体检服务")) {
                    startNewActivity(NewSupplementMedicalActivity.class);
                }
                if (text.equals("首页")) {
                    startNewActivity(YXDMainActivity.class);
                }
                if (text.equals("一键社保")) {
                    Intent intent = new Intent();
                    intent.putExtra("type","社保服务");
                    intent.setClass(YXDStaticActivity.this,NewFastInsuranceActivity.class);
                    startActivity(intent);
                }
                // Unlike 首页, this opens YXDMainActivity with an int extra "type" of 3.
                if (text.equals("商城")) {
                    Intent intent = new Intent(YXDStaticActivity.this, YXDMainActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);

                }


            }
        });

    }

    /**
     * Replaces the list on each call, so menu items never accumulate.
     */
    private void setMenuData() {
        menuActionItems = new ArrayList<>();

        //初始化菜单项
        type = new ActionItem("首页");
        menuActionItems.add(type);
        type = new ActionItem("体检服务");
        menuActionItems.add(type);
        type = new ActionItem("一键社保");
        menuActionItems.add(type);
        type = new ActionItem("商城");
        menuActionItems.add(type);
    }

    @OnClick({R.id.rl_back, R.id.iv_subtitle_menu, R.id.iv_liuyan, R.id.iv_im, R.id.iv_subtitle_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_liuyan:
                RxDialogEditSureCancel dialogEditSureCancel = new RxDialogEditSureCancel(this);
                dialogEditSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The fields are read when Sure is clicked, so each attempt checks the
                        // current input.
                        String nameS = dialogEditSureCancel.getName().getText().toString();
                        String phoneS = dialogEditSureCancel.getPhone().getText().toString();
                        String contentS = dialogEditSureCancel.getContent().getText().toString();
                        // The checks run in order: name, phone present, phone format, then
                        // content. The first failure shows its message and returns with the dialog
                        // still open.
                        if (nameS.equals("")) {
                            showErrorMessage("请填写您的姓名");
                            return;
                        }
                        if (phoneS.equals("")) {
                            showErrorMessage("请填写您联系方式");
                            return;
                        } else {
                            // Requires exactly 11 digits starting with 1. For example,
                            // "12345678901" matches, while "1234567890" (10 digits) and
                            // "22345678901" fail.
                            String regExp = "^1[0-9][0-9]{9}$";
                            Pattern p = Pattern.compile(regExp);
                            Matcher matcher = p.matcher(phoneS);
                            if (!matcher.matches()) {
                                showErrorMessage("请输入正确的手机号！");
                                return;
                            }
                        }
                        if (contentS.equals("")) {
                            showErrorMessage("请填写留言内容");
                        } else {
                            // The dialog is passed along as well; this handler does not close it
                            // after a successful check.
                            YXDMainActivity.subLiuYan(nameS, phoneS, contentS, dialogEditSureCancel);
                        }
                    }
                });

                dialogEditSureCancel.getCloseView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogEditSureCancel.cancel();
                    }
                });


                dialogEditSureCancel.show();
                break;
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.iv_subtitle_menu:
                initMenuPopupView();
                menuPopup.show(rlSubTitle, 0);
                break;
            case R.id.iv_subtitle_phone:
                // Declared final because the anonymous listeners below refer to it.
                final RxDialogSureCancel rx = new RxDialogSureCancel(this);
                rx.setContent("确定要对拨打电话：4001234567吗？");
                rx.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rx.cancel();
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
                        startActivity(intent);
                    }
                });
                rx.getCancelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rx.cancel();
                    }
                });
                rx.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }
}
