/*
 * Home screen fragment of the main activity. Each time it resumes it starts four independent
 * network loads: banner images, a scrolling notice, a member product and a service product, plus a
 * flag that switches the tile grid between two layouts. Results are written straight into
 * ButterKnife-bound views or into fields that later clicks read. The two product fields stay as
 * they were until their requests succeed. The click handler routes each tile either to an in-app
 * screen, to a WebViewActivity page, or first to login when no session key is stored.
 */
package com.cyrenex.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.cyrenex.app.R;
import com.cyrenex.app.banner.GlideImageLoader;
import com.cyrenex.app.base.BaseFragment;
import com.cyrenex.app.bean.BannerGo;
import com.cyrenex.app.bean.YXDBanners;
import com.cyrenex.app.bean.YXDIncrementServiceBean;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.http.YXDClient;
import com.cyrenex.app.ui.ArticleDetailActivity;
import com.cyrenex.app.ui.GoodsDetailsActivity;
import com.cyrenex.app.ui.NewFastInsuranceActivity;
import com.cyrenex.app.ui.NewSupplementMedicalActivity;
import com.cyrenex.app.ui.WebViewActivity;
import com.cyrenex.app.ui.WebViewContentActivity;
import com.cyrenex.app.ui.YXDIncrementServiceActivity;
import com.cyrenex.app.ui.YXDIncrementServiceDetialActivity;
import com.cyrenex.app.ui.YXDInsuranceCalculatorActivity;
import com.cyrenex.app.ui.YXDInsurancePathActivity;
import com.cyrenex.app.ui.YXDInviteActivity;
import com.cyrenex.app.ui.YXDLoginActivity;
import com.cyrenex.app.ui.YXDMainActivity;
import com.cyrenex.app.ui.YXDPersonalTaxCalculatorActivity;
import com.cyrenex.app.ui.YXDServiceActivity;
import com.cyrenex.app.utils.LogUtils;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.UserUtils;
import com.cyrenex.app.view.CusBanner;
import com.cyrenex.app.view.CusPtrClassicFrameLayout;
import com.cyrenex.app.view.MarqueeTextView;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own banner click listener. It depends on being attached to a YXDMainActivity,
 * because onAttach casts the host to that type.
 */
public class YXDHomeFragment extends BaseFragment  implements  OnBannerListener {
    public static final String TAG = "YXDHomeFragment";
    @BindView(R.id.banner) CusBanner mBanner;
    @BindView(R.id.ptrClassicFrameLayout) CusPtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.tv_bujiaozixun) TextView tvBuJiaoZiXun;
    @BindView(R.id.tv_jiaonagongjijin) TextView tvJiaoNaGongJiJin;
    @BindView(R.id.tv_shebaojiaona) TextView tvSheBaoJiaoNa;
    @BindView(R.id.tv_dingzhifuwu) TextView tvDingZhiFuWu;
    @BindView(R.id.tv_chashebao) TextView tvChaSheBao;
    /**
     * Single replacement tile. It is shown only when the open flag from the server is 1; the nine
     * other service tiles then hide.
     */
    @BindView(R.id.tv_bujiaozixun_fill) TextView tvBuJiaoZiXunFill;
    @BindView(R.id.tv_daibanyanglaotuixiu)
    TextView daibanyanglaotuixiu;
    @BindView (R.id.tv_daijiaogerenshuodeshui)
    TextView daijiaogerenshuodeshui;
    @BindView (R.id.tv_renshidanganfuwu)
    TextView renshidanganfuwu;
    @BindView(R.id.tv_tuoguangongzuojuzhuzheng)
    TextView tuoguangongzuojuzhuzheng;
    /**
     * Receives the plain "data" string of the notice endpoint on each resume.
     */
    @BindView(R.id.tx_tongzhi_content)
    MarqueeTextView tx_tongzhi_content;//通知内容

    private YXDMainActivity mainActivity;
    private Context mContext;
    /**
     * Reused across refreshes. It is cleared and refilled only when a non-empty banner list
     * arrives, so an empty reply keeps the previous images.
     */
    ArrayList<YXDBanners.DataDTO> bannerAdList = new ArrayList<>();
    private String userKey;
    /**
     * Filled from the provip product list. If that list has several entries, the last parsed one
     * wins. It is sent with the "个人会员" tile and stays null until a successful load.
     */
    private YXDIncrementServiceBean incrementServiceBean;
    /**
     * Holds the first SKU of the product whose cnname is exactly "社保转移". It is sent with the
     * cross-province transfer tile.
     */
    private YXDIncrementServiceBean incrementServiceBean1;
    /**
     * Kept so that onPause can cancel the banner subscription. Each onResume replaces it with the
     * new subscription's handle.
     */
    private Disposable bannerDisposable;

    public static YXDHomeFragment newInstance(){
        return new YXDHomeFragment();
    }
    @Override
    public void initView(View view) {
        // Reads the key through mContext, which onAttach stores before the view is set up.
        userKey = UserUtils.getUserKey(mContext);
        mBanner.setFocusable(true);
        mBanner.setFocusableInTouchMode(true);
        mBanner.requestFocus();
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        LogUtils.error(TAG+" initData");
    }

    @Override
    public void onResume() {
        // All four loads run again on every resume, not only the first. Returning from any opened
        // screen refetches banners, notice, products and the open flag.
        super.onResume();
        getBannerAndAD();
        getNoticeData();
        getProvipData();
        getData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the banner request is tied to this handle. The HttpUtil requests keep no handle
        // here and are left to finish. Setting the field to null stops a second pause from
        // disposing the same subscription twice.
        if (bannerDisposable != null) {
            bannerDisposable.dispose();
            bannerDisposable = null;
        }
    }

    /**
     * Issues two unrelated GETs back to back without waiting between them. The first looks up the
     * transfer product for incrementServiceBean1. The second reads the flag that picks the tile
     * layout.
     */
    private void getData() {
        HttpUtil.get("https://test.service.example/api/index.php/Home/Product/zzfw", new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                loadingHud();
                super.onStart();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A body whose "status" is not 200 leaves incrementServiceBean1 unchanged. optInt
                // returns 0 for a missing key, so such a body also counts as a failure.
                if (200 == response.optInt("status")) {
                    JSONArray arr = response.optJSONArray("msg");
                    // The null check inside the loop condition makes a missing "msg" array behave
                    // like an empty list.
                    for (int i = 0; arr != null && i < arr.length(); i++) {
                        JSONObject ob = arr.optJSONObject(i);
                        JSONArray skus = ob.optJSONArray("n_productskudetail");
                        // Items without an SKU array are skipped rather than parsed, so they can
                        // never match the name test below.
                        if (skus == null) continue;
                        // Only the first SKU of each product is used. For example, a product with
                        // three SKUs contributes just index 0.
                        JSONObject ob2 = skus.optJSONObject(0);
                        // An exact string match selects the product. If two items share the name,
                        // the later one overwrites the earlier.
                        if (ob.optString("cnname").equals("社保转移")){
                            incrementServiceBean1 = new YXDIncrementServiceBean().fromJson(ob2.toString());
                            // The name is copied from the product object because it is not part of
                            // the SKU JSON the bean is built from.
                            incrementServiceBean1.cnname = ob.optString("cnname");
                        }
                    }
                }
                // The HUD dismiss also runs in onFailure and onFinish, so each path through this
                // request calls it at least once.
                hudDismiss();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                hudDismiss();
                showErrorMessage("请检查网络");
            }
            @Override
            public void onFinish() {
                hudDismiss();
                super.onFinish();
            }
        });
        // No loading HUD is started for this request, but onFinish still dismisses it.
        HttpUtil.get("https://test.service.example/api/index.php/Home/Open/open", new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // With a non-200 status both branches are skipped, and the tiles keep whatever
                // visibility they already had.
                if (200 == response.optInt("status")) {
                    // Example: {"status":200,"data":1} shows only the fill tile. A "data" of 0,
                    // any other number, or a missing key (optInt gives 0) takes the else branch.
                    if (response.optInt("data")==1){
                        tvBuJiaoZiXunFill.setVisibility(View.VISIBLE);
                        tvJiaoNaGongJiJin.setVisibility(View.GONE);
                        tvSheBaoJiaoNa.setVisibility(View.GONE);
                        tvDingZhiFuWu.setVisibility(View.GONE);
                        tvChaSheBao.setVisibility(View.GONE);
                        tvBuJiaoZiXun.setVisibility(View.GONE);
                        daibanyanglaotuixiu.setVisibility(View.GONE);
                        daijiaogerenshuodeshui.setVisibility(View.GONE);
                        renshidanganfuwu.setVisibility(View.GONE);
                        tuoguangongzuojuzhuzheng.setVisibility(View.GONE);
                    }else {
                        tvBuJiaoZiXunFill.setVisibility(View.GONE);
                        tvJiaoNaGongJiJin.setVisibility(View.VISIBLE);
                        tvSheBaoJiaoNa.setVisibility(View.VISIBLE);
                        tvDingZhiFuWu.setVisibility(View.VISIBLE);
                        tvChaSheBao.setVisibility(View.VISIBLE);
                        tvBuJiaoZiXun.setVisibility(View.VISIBLE);
                        daibanyanglaotuixiu.setVisibility(View.VISIBLE);
                        daijiaogerenshuodeshui.setVisibility(View.VISIBLE);
                        renshidanganfuwu.setVisibility(View.VISIBLE);
                        tuoguangongzuojuzhuzheng.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                // The toast runs before the superclass handler here, while getData's first request
                // dismisses the HUD first. The callbacks do not depend on that order.
                showErrorMessage("请检查网络");
                super.onFailure(statusCode, headers, response, throwable);
            }

            @Override
            public void onFinish() {
                hudDismiss();
                super.onFinish();
            }
        });
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // This throws ClassCastException if the host is any other activity, so the fragment must
        // only be placed in YXDMainActivity.
        mainActivity = (YXDMainActivity) context;
    }

    // 首页各入口的点击
    @OnClick({2131297620, 2131298075, 2131297781, 2131297952, 2131297953, 2131297717, 2131297629, 2131297603,
            2131297779, 2131298071, 2131297687, 2131297928, 2131297786, 2131297721, 2131297601, 2131297787, 2131297680,
            2131297718, 2131297950, 2131297720, 2131297772, 2131297796, 2131297795, 2131297932, 2131297884, 2131298024,
            2131297715, 2131297719, 2131297954, 2131297678, 2131297679, 2131297896, 2131298039, 2131297023
    })
    public void onClick(View view) {
        // Dispatches on the tapped view's id. Ids registered in the annotation but without a case
        // fall to default and do nothing. Web pages share one pattern: WebViewActivity with
        // "web_url" and "title_name" extras. Login-gated tiles read "sesskey" from shared
        // preferences and open YXDLoginActivity instead when it is empty. That gate is repeated
        // inline in each case rather than shared.
        Intent intent = null;
        switch (view.getId()){
            case R.id.tv_shebaokuashengzhuanyi://跨省转移
                // A missing key returns the "" default, which TextUtils.isEmpty treats the same as
                // a stored empty key.
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(getActivity(),"sesskey", ""))){
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    intent = new Intent();
                    // The product is read at tap time, so it may be null if the transfer-product
                    // request has not yet succeeded. The "title" extra is fixed text, not the
                    // product's cnname.
                    intent.putExtra("incrementServiceBean", incrementServiceBean1);
                    intent.putExtra("title", "社保转移");
                    intent.setClass(getActivity(), YXDIncrementServiceDetialActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_maiche:
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_url","https://m.service.example/use/usecar.html");
                intent.putExtra("title_name","买车");
                startActivity(intent);
                break;
            case R.id.tv_maifang:
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_url","https://m.service.example/use/usehouse.html");
                intent.putExtra("title_name","买房");
                startActivity(intent);
                break;
            case R.id.tv_shangxue:
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_url","https://m.service.example/use/useschool.html");
                intent.putExtra("title_name","上学");
                startActivity(intent);
                break;
            case R.id.tv_xuelitisheng:
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_url","https://m.service.example/use/useschool.html");
                intent.putExtra("title_name","上学");
                startActivity(intent);
                break;
            case R.id.tv_shangcheng:
                // Starts the main activity again with an integer "type" of 3. How that value is
                // used is decided inside YXDMainActivity.
                intent = new Intent(mContext, YXDMainActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.tv_chashebao:
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_url","https://bjt.beijing.gov.cn/renzheng/m/index.html?faceSdk=null&faceStatus=null&mobile=null&pubKey=MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSE/g/C8vcl7323lotzKvoWdFXYgWAk7ORQupNgUx6hWKIY3Hxkt4NLzQZcCdar5RhDYC7ykM5bUq6OQNYWiPHzTOT148xkYRviw5ZcFPmAeYp5hKheAKh+mxo51X75NlHF/LL1yEz/143SIX6OMKAgmpFi7ZsSH2sTiJbt/w/IwIDAQAB#/");
                intent.putExtra("title_name","查社保");
                startActivity(intent);
                break;
            case R.id.tv_jiankangtijian:
                startNewActivity(NewSupplementMedicalActivity.class);
                break;
            case R.id.tv_geshuizhuanxiangkouchu:
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_url","https://m.service.example/basic/personal.html");
                intent.putExtra("title_name","个税专项扣除");
                startActivity(intent);
                break;
            case R.id.tv_geshuijisuanqi:
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(getActivity(),"sesskey", ""))){
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    startNewActivity(YXDPersonalTaxCalculatorActivity.class);
                }
                break;
            case R.id.tv_shebaojisuanqi:
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(getActivity(),"sesskey", ""))){
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    startNewActivity(YXDInsuranceCalculatorActivity.class);
                }
                break;
            case R.id.tv_jifenluohu://积分落户
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_url","https://m.service.example/basic/settle.html");
                intent.putExtra("title_name","积分落户");
                startActivity(intent);
                break;
            case R.id.tv_jitihukou:
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_url","https://m.service.example/basic/collregis.html");
                intent.putExtra("title_name","集体户口");
                startActivity(intent);
                break;
            case R.id.tv_gerenshebaodaijiao:
                    if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(getActivity(),"sesskey", ""))) {
                        startNewActivity(YXDLoginActivity.class);
                    }else {
                        // The "type" string selects the insurance flow in
                        // NewFastInsuranceActivity. Three social-insurance tiles send "社保服务" and
                        // three housing-fund tiles send "公积金", giving six entry points into two
                        // modes.
                        intent = new Intent();
                        intent.putExtra("type", "社保服务");
                        intent.setClass(getActivity(), NewFastInsuranceActivity.class);
                        startActivity(intent);
                    }
                break;
            case R.id.tv_shebaojiaona://社保缴纳
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(getActivity(), "sesskey", ""))){
                    startNewActivity(YXDLoginActivity.class);
                }else {
                    intent = new Intent();
                    intent.putExtra("type", "社保服务");
                    intent.setClass(getActivity(), NewFastInsuranceActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_shebaofuwufei:
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(getActivity(), "sesskey", ""))){
                    startNewActivity(YXDLoginActivity.class);
                }else {
                    intent = new Intent();
                    intent.putExtra("type", "社保服务");
                    intent.setClass(getActivity(), NewFastInsuranceActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_gongjijinfuwufei:
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(getActivity(), "sesskey", ""))){
                    startNewActivity(YXDLoginActivity.class);
                }else {
                    intent = new Intent();
                    intent.putExtra("type", "公积金");
                    intent.setClass(getActivity(), NewFastInsuranceActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_jiaonagongjijin:
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(getActivity(), "sesskey", ""))){
                    startNewActivity(YXDLoginActivity.class);
                }else {
                    intent = new Intent();
                    intent.putExtra("type", "公积金");
                    intent.setClass(getActivity(), NewFastInsuranceActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_gongjijinfuwu :
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(getActivity(), "sesskey", ""))){
                    startNewActivity(YXDLoginActivity.class);
                }else {
                    intent = new Intent();
                    intent.putExtra("type", "公积金");
                    intent.setClass(getActivity(), NewFastInsuranceActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_dangancunfang:
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_url","https://m.service.example/basic/archives.html");
                intent.putExtra("title_name","档案存放");
                startActivity(intent);
                break;
            case R.id.tv_gongzuojuzhuzheng://工作居住证
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_url","https://m.service.example/basic/live.html");
                intent.putExtra("title_name","工作居住证");
                startActivity(intent);
                break;
            case R.id.tv_boshihougongzuozhan:
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_url","https://m.service.example/basic/doctor.html");
                intent.putExtra("title_name","博士后工作站");
                startActivity(intent);
                break;
            case R.id.tv_yaoqingfanxian:
                startNewActivity(YXDInviteActivity.class);
                break;
            case R.id.tv_tiyanfuwu:
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(getActivity(), "sesskey", ""))){
                    startNewActivity(YXDLoginActivity.class);
                }else {
                    startNewActivity(NewSupplementMedicalActivity.class);
                }
                break;
            case R.id.tv_canbaoliucheng:
                startNewActivity(YXDInsurancePathActivity.class);
                break;
            case R.id.tv_qiyefuwu://企业服务
                startNewActivity(YXDServiceActivity.class);
                break;
            case R.id.tv_dingzhifuwu:
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(getActivity(), "sesskey", ""))){
                    startNewActivity(YXDLoginActivity.class);
                }else {
                    // This tile and tv_bujiaozixun open the same list screen with no extras; only
                    // the tile differs.
                    startNewActivity(YXDIncrementServiceActivity.class);
                }
                break;
            case R.id.tv_bujiaozixun:
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(getActivity(), "sesskey", ""))){
                    startNewActivity(YXDLoginActivity.class);
                }else {
                    startNewActivity(YXDIncrementServiceActivity.class);
                }
                break;
            case R.id.tv_huiyuanfuwufei:
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(getActivity(), "sesskey", ""))){
                    startNewActivity(YXDLoginActivity.class);
                }else {
                    intent = new Intent();
                    // The object is carried as an Intent extra, so YXDIncrementServiceBean must be
                    // Parcelable or Serializable for putExtra to accept it.
                    intent.putExtra("incrementServiceBean", incrementServiceBean);
                    intent.putExtra("title", "个人会员");
                    intent.setClass(getActivity(), YXDIncrementServiceDetialActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_tuijianzixun:
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_url","https://m.service.example/newIndex.html");
                intent.putExtra("title_name","推荐资讯");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void getProvipData() {
        // Loads the member product list into incrementServiceBean. Each entry's first SKU is
        // parsed, overwriting the previous one. For example, a list of three products leaves the
        // third product's SKU.
        HttpUtil.get("https://test.service.example/api/index.php/Home/Product/provip", new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                loadingHud();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (200 == response.optInt("status")) {
                    JSONArray vipTaocan = response.optJSONArray("msg");
                    // As in getData, a null "msg" stops the loop at once and keeps the old bean.
                    for (int i = 0; vipTaocan != null && i < vipTaocan.length(); i++) {
                        JSONObject jsonObject = vipTaocan.optJSONObject(i);
                        JSONArray skus = jsonObject.optJSONArray("n_productskudetail");
                        if (skus == null) continue;
                        JSONObject product_detailJson = skus.optJSONObject(0);
                        // The bean is rebuilt from the SKU's JSON text, so only the fields that
                        // fromJson reads survive.
                        incrementServiceBean = new YXDIncrementServiceBean().fromJson(product_detailJson.toString());
                    }
                }
                hudDismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                hudDismiss();
                showErrorMessage("请检查网络");
                super.onFailure(statusCode, headers, response, throwable);
            }

            @Override
            public void onFinish() {
                hudDismiss();
                super.onFinish();
            }
        });
    }
    private void getNoticeData(){
        // Fetches the notice text that the marquee scrolls. A failure leaves the previous text in
        // place.
        HttpUtil.get("https://test.service.example/api/index.php/Home/BasicServices/notice", new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                loadingHud();
                super.onStart();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (200 == response.optInt("status")) {
                    // optString gives "" for a missing key, so a 200 reply without "data" clears
                    // the marquee text.
                    String REData = response.optString("data");
                    tx_tongzhi_content.setText(REData);
                }
                hudDismiss();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                hudDismiss();
                showErrorMessage("请检查网络");
                super.onFailure(statusCode, headers, response, throwable);
            }
            @Override
            public void onFinish() {
                hudDismiss();
                super.onFinish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yxd_home;
    }
    /**
     * Takes only each entry's URL into the image list, keeping server order, and configures and
     * restarts the banner. It runs on every successful fetch, so the settings are reapplied each
     * time.
     */
    private void initBanner(ArrayList<YXDBanners.DataDTO> data){
        List<String> images=new ArrayList<>();
        for (YXDBanners.DataDTO ban : data) {
            images.add(ban.getUrl());
            LogUtils.error("------url = "+ban.getUrl());
        }
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(images);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.isAutoPlay(true);
        // Delay is in milliseconds, so each slide stays for 4 seconds before auto-play advances.
        mBanner.setDelayTime(4000);
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        mBanner.setOnBannerListener(this);
        // Passes the pull-to-refresh container to the custom banner. The banner class defines how
        // it uses its parent.
        mBanner.setParentView(ptrFrameLayout);
        mBanner.start();
    }

    @Override
    public void OnBannerClick(int position) {
    }

    private void bannerGo(BannerGo bannerGo){
        String type=bannerGo.getType();
        switch (type){
            case "goods"://商品详情
                GoodsDetailsActivity.start(mContext, bannerGo.getValeId());
                break;
            case "article"://文章
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                intent.putExtra("article_id", bannerGo.getValeId());
                mContext.startActivity(intent);
                break;
            case "content"://内容
                Intent intent2 = new Intent(mContext, WebViewContentActivity.class);
                intent2.putExtra("web_content", bannerGo.getValeId());
                mContext.startActivity(intent2);
                break;
            case "url"://url
                Intent intent1 = new Intent(mContext, WebViewActivity.class);
                intent1.putExtra("web_url", bannerGo.getValeId());
                mContext.startActivity(intent1);
                break;
            case "none"://no
                break;
        }
    }
    private void getBannerAndAD() {
        // The request runs off the main thread and delivers results on the main thread, so onNext
        // and onError may touch views directly. The argument 1 is passed unchanged to the API.
        YXDClient.getsInstance().getYXDApi().getBanner(1).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<YXDBanners>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the handle here, before any result arrives, lets onPause cancel
                        // a request that is still in flight.
                        bannerDisposable = d;
                    }
                    @Override
                    public void onNext(YXDBanners response) {
                        // The API status is checked separately from transport errors. A reply that
                        // arrives with a non-200 status goes to errorMsg, not onError.
                        if (response.getStatus()==200) {
                            List<YXDBanners.DataDTO> data = response.getData();
                            // A null or empty list is ignored, so the banner keeps the images of
                            // the last good load.
                            if (data != null && data.size()>0){
                                bannerAdList.clear();
                                bannerAdList.addAll(data);
                                initBanner(bannerAdList);
                            }
                        }else {
                            errorMsg(response.getStatus());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("", e);
                        // Ends a pull-to-refresh on transport failure so the header does not stay
                        // in its refreshing state. The success paths here do not call it.
                        ptrFrameLayout.refreshComplete();
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

}
