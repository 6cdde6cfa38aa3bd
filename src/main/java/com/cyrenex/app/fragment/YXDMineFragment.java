/*
 * Builds the account tab of the main screen: it fills the header with profile data, toggles a
 * service section from a server flag, and turns taps on its rows into screen launches. Lifecycle
 * drives the network work: initData fetches the section flag once, while every onResume re-fetches
 * the profile (posted by the stored user id) and the user-center record (keyed by the saved
 * session key). That user-center reply stores the user object and shop binding status in fields
 * that the settings and shop rows read later. The message row opens a form dialog whose input is
 * checked here and then posted by the static subLiuYan.
 */
package com.cyrenex.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseFragment;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.ShopBind;
import com.cyrenex.app.bean.User;
import com.cyrenex.app.bean.UserInfo;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.CipherException;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.newall.ToastWrapper;
import com.cyrenex.app.ui.AddressListActivity;
import com.cyrenex.app.ui.CollectListActivity;
import com.cyrenex.app.ui.FightGroupActivity;
import com.cyrenex.app.ui.InBusinessActivity;
import com.cyrenex.app.ui.JiFenActivity;
import com.cyrenex.app.ui.MineMessageActivity;
import com.cyrenex.app.ui.MineSetActivity;
import com.cyrenex.app.ui.MineShopActivity;
import com.cyrenex.app.ui.MineTeamActivity;
import com.cyrenex.app.ui.NewTypeActivity;
import com.cyrenex.app.ui.OrderListActivity;
import com.cyrenex.app.ui.RedPackageActivity;
import com.cyrenex.app.ui.YXDAboutUsActivity;
import com.cyrenex.app.ui.YXDContractActivity;
import com.cyrenex.app.ui.YXDDownsizingManagementActivity;
import com.cyrenex.app.ui.YXDInsuredManagementActivity;
import com.cyrenex.app.ui.YXDInviteActivity;
import com.cyrenex.app.ui.YXDLoginActivity;
import com.cyrenex.app.ui.YXDMainActivity;
import com.cyrenex.app.ui.YXDMinePersonActivity;
import com.cyrenex.app.ui.YXDMyTuanActivity;
import com.cyrenex.app.ui.YXDOrderManageActivity;
import com.cyrenex.app.ui.YXDYueBillActivity;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.ToastUtils;
import com.cyrenex.app.utils.UserUtils;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.CircleImageView;
import com.cyrenex.app.view.RxDialogEditSureCancel;
import com.cyrenex.app.view.RxDialogSureCancel;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the account tab; all view fields are injected by ButterKnife in onCreateView and
 * cleared in onDestroyView, so network callbacks check for null views before touching them.
 */
public class YXDMineFragment extends BaseFragment {
    public static final String TAG = YXDMineFragment.class.getSimpleName();

    @BindView(R.id.ptrClassicFrameLayout)
    LinearLayout ptrFrameLayout;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * 头像
     */
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_phonenum)
    TextView tvPhonenum;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_jianyuanguanli)
    TextView tvJianyuanguanli;
    @BindView(R.id.tv_hetongguanli)
    TextView tvHetongguanli;
    @BindView(R.id.tv_shebaodingdan)
    TextView tvShebaodingdan;
    @BindView(R.id.tv_shebaopintuan)
    TextView tvShebaopintuan;
    @BindView(R.id.tv_wodetuandui)
    TextView tvWodetuandui;
    @BindView(R.id.tv_shangchengdingdan)
    TextView tvShangchengdingdan;
    @BindView(R.id.tv_shangchengpintuan)
    TextView tvShangchengpintuan;
    @BindView(R.id.tv_wodehongbao)
    TextView tvWodehongbao;
    @BindView(R.id.tv_wodeshoucang)
    TextView tvWodeshoucang;
    @BindView(R.id.tv_shouhuodizhi)
    TextView tvShouhuodizhi;
    @BindView(R.id.tv_shetting)
    TextView tvShetting;
    @BindView(R.id.tv_canbaorenguanli)
    TextView tvCanbaorenguanli;
    @BindView(R.id.tv_gerenxinxi)
    TextView tvGerenxinxi;
    @BindView(R.id.tv_shangjiaruzhu)
    TextView tvShangjiaruzhu;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.shebaolay)
    LinearLayout shebaolay;
    @BindView(R.id.tv_tuiguangfanli)
    TextView tvTuiguangfanli;
    @BindView(R.id.tv_guanyu)
    TextView tvGuanyu;
    @BindView(R.id.tv_wodedianpu)
    TextView tvWodedianpu;
    @BindView(R.id.pay_points)
    TextView pay_points;

    @BindView(R.id.ll_jifen)
    LinearLayout llJifen;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;


    private String userId;
    /**
     * Handle from ButterKnife.bind; onDestroyView calls unbind on it, which releases the injected
     * view fields.
     */
    Unbinder unbinder;
    //用户key
    private String userKey;
    /**
     * Set in onAttach, which runs before initView reads the user key through it.
     */
    private Context mContext;
    /**
     * Host activity, obtained by casting the attached context.
     */
    private YXDMainActivity mainActivity;
    /**
     * User record taken from the user-center reply; it stays null until a 200 reply with data
     * arrives, and the settings row refuses to open while it is null.
     */
    private User user;
    /**
     * Shop binding status from the user-center reply; it starts at -1, so until that reply sets it
     * to 1 the shop row only shows a toast.
     */
    private int shopStatue = -1;


    public static YXDMineFragment newInstance() {
        YXDMineFragment fragment = new YXDMineFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yxd_mine;
    }

    @Override
    public void initView(View view) {
        // Depends on mContext, which onAttach has already set by the time the view is created.
        userKey = UserUtils.getUserKey(mContext);
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        // The id comes from shared preferences under "userid", with an empty default; getPserson
        // posts this field as is.
        userId = SharedPreferenceUtil.getStringData(getActivity(), "userid", "");
        String url = "https://test-api.example/app/index.php/Home/Open/open";
        // GET request whose reply decides whether the shebaolay section is shown.
        HttpUtil.get(url, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Success is judged by the body's "status" field, not by the HTTP status code.
                int code = response.optInt("status");
                if (200 == code) {
                    int data = response.optInt("data");
                    // The reply can arrive after onDestroyView has unbound the views, so this
                    // stops before touching the cleared field.
                    if (shebaolay == null) {
                        return;
                    }
                    // A data value of 1 hides the section, and any other value (including a
                    // missing one, which optInt reads as 0) shows it.
                    if (data == 1) {
                        shebaolay.setVisibility(View.GONE);
                    } else {
                        shebaolay.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showErrorMessage("请检查网络");
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFinish() {
                // Dismisses the loading HUD whether the request succeeded or failed.
                hudDismiss();
                super.onFinish();
            }
        });

    }

    @Override
    public void onResume() {
        // Both requests run on every resume, so the profile and the shop and user state are
        // refreshed each time the tab returns to the foreground; they run independently, with no
        // ordering between their replies.
        super.onResume();
        getPserson();
        getMineData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast throws ClassCastException if this fragment is attached to any activity other
        // than YXDMainActivity.
        mainActivity = (YXDMainActivity) context;
    }

    //商城开启关闭
    private void switchControl() {
        // Asks the mall server whether the store is switched on and shows or hides shebaolay to
        // match.
        HttpUtil.get("http://mall-b.example/shopapi/First/switch_control", new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int code = response.optInt("code");
                if (200 == code) {
                    JSONObject json = response.optJSONObject("data");
                    // Here the flag reads the other way round from initData: is_switch 1 shows the
                    // section, anything else hides it.
                    int is_switch = json.optInt("is_switch");
                    if (is_switch == 1) {
                        shebaolay.setVisibility(View.VISIBLE);
                    } else {
                        shebaolay.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    //    查询个人信息
    private void getPserson() {
        String url = "https://test-api.example/app/index.php/Home/My/getuserinfo";
        RequestParams params = new RequestParams();
        try {
            // The user id is sent as a form field.
            params.put("userid", userId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        HttpUtil.post(url, params, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
                // Shows the loading HUD for the length of the request; onFinish removes it.
                loadingHud();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int code = response.optInt("status");
                if (200 == code) {
                    // On success "msg" holds an array whose first element is the profile object;
                    // on failure the same key holds a text message, read in the else branch.
                    JSONArray array = response.optJSONArray("msg");
                    JSONObject data = array.optJSONObject(0);
                    // Stops here if the views were unbound after the request started.
                    if (tvPhonenum == null) {
                        return;
                    }
                    tvPhonenum.setText(data.optString("loginname"));
                    String head = data.optString("headimgurl");
                    // Loads the avatar URL into the round image, falling back to the default head
                    // icon.
                    ImageLoader.getInstance().displayImage(head, ivHead, Utils.getOptions(R.mipmap.icon_yxd_mine_head_default));
                    // Balance and points are shown exactly as the server sends them as strings,
                    // with no formatting.
                    amount.setText(data.optString("amount"));
                    pay_points.setText(data.optString("pay_points"));
                } else {
                    // The server's own failure text is shown to the user.
                    String message = response.optString("msg");
                    showErrorMessage(message);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hudDismiss();
            }
        });
    }

    //    金额
    private void getAmount() {

        // Fetches only the balance; unlike getPserson, this reply carries "amount" at the top
        // level of the body.
        String url = "https://test-api.example/app/index.php/Home/My/amount";

        RequestParams params = new RequestParams();
        try {
            params.put("userid", userId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        HttpUtil.post(url, params, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
                loadingHud();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int code = response.optInt("status");
                if (200 == code) {
                    amount.setText(response.optString("amount"));
                } else {
                    String message = response.optString("msg");
                    showErrorMessage(message);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hudDismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding has to happen on that view before any
        // @BindView field is used.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call every bound view field is null, which is why the asynchronous callbacks
        // test for null.
        unbinder.unbind();
    }

    //查询是否完成店铺信息
    public void getMineData() {
        // With no saved session key the user is sent to the login screen and no request is made;
        // because this runs on every resume, each return to the tab without a key opens login
        // again.
        String sessKey = SharedPreferenceUtil.getStringData(getActivity(), "sesskey", "");
        if (TextUtils.isEmpty(sessKey)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // The session key is the only field in the JSON body.
            object.put("key", sessKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {

            // getOnUi delivers its callbacks on the UI thread, so the reply can be stored and read
            // by click handlers without extra synchronisation.
            ShopHttpClient.getOnUi("https://mall.example/shopapi/user/user_center", object, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException exception) {
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String json) {
                    TLog.e("MINE", "onResponse" + json);
                    // fastjson maps the body into a generic Result wrapper whose data part is a
                    // UserInfo holding user_info and bind_info.
                    Result<UserInfo> result = JSON.parseObject(json,
                            new TypeReference<Result<UserInfo>>() {
                            }.getType());
                    if (result.code == 200) {
                        if (null != result.data) {
                            // Stores the user for the settings row, and copies bind_status for the
                            // shop row; a 200 reply with null data leaves both fields unchanged.
                            user = result.data.user_info;
                            ShopBind shopBind = result.data.bind_info;
                            shopStatue = shopBind.bind_status;

                        }
                    } else {
                        // Non-200 replies are passed to the base class error handler.
                        errorMsg(result);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CipherException e) {
            e.printStackTrace();
        }
    }


    /**
     * A single handler for every listed view, dispatched by view id in the switch below.
     */
    @OnClick({R.id.tv_jianyuanguanli, R.id.tv_message, R.id.tv_shangchengpintuan,
            R.id.tv_hetongguanli, R.id.tv_shebaodingdan, R.id.tv_shebaopintuan,
            R.id.tv_wodetuandui, R.id.tv_shangchengdingdan, R.id.tv_wodehongbao,
            R.id.tv_wodeshoucang, R.id.tv_gerenxinxi, R.id.tv_shangjiaruzhu,
            R.id.tv_tuiguangfanli, R.id.tv_guanyu, R.id.iv_subtitle_phone,
            R.id.tv_shouhuodizhi, R.id.tv_shetting, R.id.tv_canbaorenguanli,
            R.id.tv_wodedianpu, R.id.type, R.id.iv_liuyan,
            R.id.ll_jifen, R.id.ll_money, 2131296822, 2131297621})

    public void onClick(View view) {
        // Declared once and reused by the cases that build their intent explicitly.
        Intent intent;

        switch (view.getId()) {
            case R.id.ll_money:
                intent = new Intent();
                intent.setClass(getActivity(), YXDYueBillActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_jifen:
                startNewActivity(JiFenActivity.class);
                break;

            case R.id.type:
                intent = new Intent(getActivity(), NewTypeActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.iv_liuyan:
                // Leaving a message needs a session key, so a missing one opens login in place of
                // the form dialog.
                String mesKey = SharedPreferenceUtil.getStringData(getActivity(), "sesskey", "");
                if (TextUtils.isEmpty(mesKey)) {
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    final RxDialogEditSureCancel rxDialogEditSureCancel = new RxDialogEditSureCancel(getActivity());
                    // The sure button checks the fields in order and stops at the first problem,
                    // showing one message per tap; the dialog stays open until a submission
                    // succeeds.
                    rxDialogEditSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String name = rxDialogEditSureCancel.getName().getText().toString();
                            String phone = rxDialogEditSureCancel.getPhone().getText().toString();
                            String liuyan = rxDialogEditSureCancel.getContent().getText().toString();
                            if (name.equals("")) {
                                showErrorMessage("请填写您的姓名");
                            } else if (phone.equals("")) {
                                showErrorMessage("请填写您联系方式");
                            } else if (!phone.matches("^1[0-9][0-9]{9}$")) {
                                showErrorMessage("请输入正确的手机号！");
                            } else if (liuyan.equals("")) {
                                showErrorMessage("请填写留言内容");
                            } else {
                                // The dialog is handed over so that subLiuYan can close it once
                                // the server accepts the message.
                                subLiuYan(name, phone, liuyan, rxDialogEditSureCancel);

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
                break;
            //全职招聘 管理
            case R.id.tv_jianyuanguanli:
                startNewActivity(YXDDownsizingManagementActivity.class);
                break;
            //灵活用工  合同管理
            case R.id.tv_hetongguanli:
                startNewActivity(YXDContractActivity.class);
                break;
            //社保管理 来电
            case R.id.iv_subtitle_phone:
                // Like the message row, this row requires a session key and sends the user to
                // login when the key is missing.
                String sesskey = SharedPreferenceUtil.getStringData(getActivity(), "sesskey", "");
                if (TextUtils.isEmpty(sesskey)) {
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(getActivity());
                    rxDialogSureCancel.setContent("确定要对拨打电话：4000000000吗？");
                    rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            rxDialogSureCancel.cancel();
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still has to place the call.
                            Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                            startActivity(intent2);
                        }
                    });
                    rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            rxDialogSureCancel.cancel();
                        }
                    });

                    rxDialogSureCancel.show();
                }

                break;
            //社保管理 订单
            case R.id.tv_shebaodingdan:
                startNewActivity(YXDOrderManageActivity.class);
                break;
            //社保管理 拼团
            case R.id.tv_shebaopintuan:
                startNewActivity(YXDMyTuanActivity.class);
                break;
            //社保管理 我的团队
            case R.id.tv_wodetuandui:
                intent = new Intent(getActivity(), MineTeamActivity.class);
                getActivity().startActivity(intent);
                break;
            //商城 我的订单
            case R.id.tv_shangchengdingdan:
                intent = new Intent(getActivity(), OrderListActivity.class);
                // Opens the order list with index 0, which selects the list's first tab.
                intent.putExtra(OrderListActivity.Index, 0);
                getActivity().startActivity(intent);
                break;
            //商城 商城拼团
            case R.id.tv_shangchengpintuan:
                intent = new Intent(getActivity(), FightGroupActivity.class);
                // The group-buy screen is opened with status 0.
                intent.putExtra("status", 0);
                getActivity().startActivity(intent);
                break;
            //商城 我的红包
            case R.id.tv_wodehongbao:
                intent = new Intent(getActivity(), RedPackageActivity.class);
                getActivity().startActivity(intent);
                break;
            //商城 我的收藏
            case R.id.tv_wodeshoucang:
                intent = new Intent(getActivity(), CollectListActivity.class);
                getActivity().startActivity(intent);
                break;
            //我的设置
            case R.id.tv_shetting:
                // Settings needs the user object from getMineData; if that reply has not arrived
                // or carried no data, only an error message is shown.
                if (user != null) {
                    intent = new Intent(getActivity(), MineSetActivity.class);

                    // putExtra only accepts a Serializable or Parcelable object here, so User has
                    // to be one of them.
                    intent.putExtra("user", user);

                    getActivity().startActivity(intent);
                } else {
                    showErrorMessage("无用户信息");
                }

                break;
            //个人信息
            case R.id.tv_gerenxinxi:
                startNewActivity(YXDMinePersonActivity.class);
                break;
            //收货地址
            case R.id.tv_shouhuodizhi:
                startNewActivity(AddressListActivity.class);
                break;
            //参保人管理
            case R.id.tv_canbaorenguanli:
                startNewActivity(YXDInsuredManagementActivity.class);
                break;
            //商家入住
            case R.id.tv_shangjiaruzhu:
                intent = new Intent(getActivity(), InBusinessActivity.class);
                getActivity().startActivity(intent);
                break;
            //消息通知
            case R.id.tv_message:
                intent = new Intent(getActivity(), MineMessageActivity.class);
                getActivity().startActivity(intent);
                break;
            //推广返利
            case R.id.tv_tuiguangfanli:
                startNewActivity(YXDInviteActivity.class);
                break;
            //关于我们
            case R.id.tv_guanyu:
                startNewActivity(YXDAboutUsActivity.class);
                break;
            //我的店铺
            case R.id.tv_wodedianpu:
                // Only bind status 1 opens the shop; the initial -1 and any other value show the
                // open-shop prompt.
                if (shopStatue != 1) {
                    ToastWrapper.show("请开通店铺");
                } else {
                    startActivity(new Intent(getActivity(), MineShopActivity.class));
                }
                break;
        }
    }

    //留言
    public static void subLiuYan(String name, String phone, String liuyan, final RxDialogEditSureCancel rxDialogEditSureCancel) {

        String url = "https://test-api.example/app/index.php/Home/Liuyan/liuyan";
        RequestParams params = new RequestParams();
        try {
            // Name, phone and message text are sent as form fields.
            params.put("name", name);
            params.put("phone", phone);
            params.put("liuyan", liuyan);
        } catch (Exception e1) {
            e1.printStackTrace();
        }


        HttpUtil.post(url, params, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A status of 200 closes the dialog and confirms the message; any other status
                // leaves the dialog open with a failure toast so the user can try again.
                int code = response.optInt("status");
                if (200 == code) {
                    rxDialogEditSureCancel.cancel();
                    ToastUtils.showToast("留言已提交");
                } else
                    ToastUtils.showToast("留言提交失败");

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

}
