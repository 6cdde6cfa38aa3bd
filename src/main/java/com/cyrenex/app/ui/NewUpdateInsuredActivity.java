/*
 * Lets the user edit or delete one existing insured-person record that arrives in the launching
 * Intent as a YXDGetPseronBean. initData fills the form from that bean and starts a chain of
 * requests: getAddressList loads every city with its districts and shows the first one, then
 * getCity and getDistrict replace those labels and ids with the bean's stored city and district
 * when they match. Popups built from cityActionItems, areaActionItems and sourceActionItems change
 * cityId, districtid and sourceid, and photo uploads replace zpimgurl, frontimgurl and backimgurl
 * with server URLs. Save validates the form and posts all fields with the record id, delete posts
 * the id alone, and both close the screen when the server answers status 200.
 */
package com.cyrenex.app.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.squareup.okhttp.Request;
import com.wildma.idcardcamera.camera.IDCardCamera;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.ActionItem;
import com.cyrenex.app.bean.YXDGetPseronBean;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.http.YXDHttpClient;
import com.cyrenex.app.utils.FileUtil;
import com.cyrenex.app.utils.GlideImageLoader;
import com.cyrenex.app.utils.IDCard;
import com.cyrenex.app.utils.ImageLoaderUtil;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.view.RxPopupSingleView;
import com.cyrenex.app.view.TimeCountUtilNew;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields below are filled by ButterKnife.bind in initView and set back to null by unbind
 * in onDestroy, which is why the network callbacks test city or area for null before touching the
 * views.
 */
public class NewUpdateInsuredActivity extends BaseActivity {
    @BindView(R.id.save)
    LinearLayout save;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.idcard)
    EditText idcard;
    @BindView(R.id.bank_card)
    EditText bank_card;
    @BindView(R.id.countryside)
    RadioButton countryside;
    @BindView(R.id.town)
    RadioButton town;
    @BindView(R.id.idcard_icon)
    ImageView idcardIcon;
    @BindView(R.id.front)
    ImageView front;
    @BindView(R.id.idcard_front)
    LinearLayout idcardFront;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.idcard_back)
    LinearLayout idcardBack;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.source)
    TextView source;
    @BindView(R.id.delete)
    LinearLayout delete;
    /**
     * Tapping this text view requests an SMS code, and the same view is handed to the countdown
     * timer so it can show the remaining seconds.
     */
    @BindView(R.id.tv_yanzheng)
    TextView tvYanzheng;
    /**
     * A scratch holder reused by getAddressList, initAreaPopupView and getSourceItem; after any of
     * them runs it holds only the last item that was built.
     */
    private ActionItem type;
    /**
     * Each city entry carries its own district JSON array, so the district popup can be rebuilt
     * from memory without another request.
     */
    private ArrayList<ActionItem> cityActionItems;
    private ArrayList<ActionItem> areaActionItems;
    private ArrayList<ActionItem> sourceActionItems;
    /**
     * The city and source popups are built again on every tap; areaPopup stays null until a city
     * is picked or the area field is tapped while cityId matches a loaded city.
     */
    private RxPopupSingleView cityPopup;
    private RxPopupSingleView areaPopup;
    private RxPopupSingleView sourcePopup;
    private Unbinder bind;
    private TimeCountUtilNew timeCountUtil;
    /**
     * Holds the code field from the latest successful send-code response.
     */
    private String codeStr = "";
    private Context context;
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Request code for the gallery pick of the portrait photo; onActivityResult checks it before
     * uploading the result as image type 0.
     */
    public static final int REQUEST_IDCARD_CODE = 1001;
    /**
     * The record being edited; initData reads its fields directly, so the launching Intent must
     * carry it under the key yxdGetPseronBean.
     */
    private YXDGetPseronBean yxdGetPseronBean;
    private String userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // The layout must be inflated before ButterKnife.bind, because bind looks the annotated
        // views up in it.
        setContentView(R.layout.activity_new_update_insured);
        initImagePicker();
        bind = ButterKnife.bind(this);
        context = this;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The cast needs the extra to be a YXDGetPseronBean; every later step of initData and the
        // save and delete requests read from this object.
        yxdGetPseronBean = (YXDGetPseronBean) intent.getSerializableExtra("yxdGetPseronBean");
        userId = SharedPreferenceUtil.getStringData(NewUpdateInsuredActivity.this, "userid", "");
        // Starts the chained load: getAddressList's response calls getCity, and a matched city
        // calls getDistrict, so the labels end up on the bean's stored ids whenever the server
        // lists them.
        getAddressList();
        getSourceItem();
        //初始化短信倒计时
        timeCountUtil = new TimeCountUtilNew(this, 60000, 1000, tvYanzheng);
        name.setText(yxdGetPseronBean.cnname);
        idcard.setText(yxdGetPseronBean.idcard);
        bank_card.setText(yxdGetPseronBean.bankcard);
        // residencetype "1" checks countryside, and any other value checks town; updatePserson
        // turns this back into hukoutype 1 or 2.
        if (yxdGetPseronBean.residencetype.equals("1")) {
            countryside.setChecked(true);
            town.setChecked(false);
        } else {
            countryside.setChecked(false);
            town.setChecked(true);
        }
        // The stored URLs are seeded here so that a save with no new uploads sends the existing
        // images unchanged.
        zpimgurl = yxdGetPseronBean.zpimgurl;
        frontimgurl = yxdGetPseronBean.frontimgurl;
        backimgurl = yxdGetPseronBean.backimgurl;
        ImageLoaderUtil.displayIDcardIcon(zpimgurl, idcardIcon);
        ImageLoaderUtil.displayFrontIcon(frontimgurl, front);
        ImageLoaderUtil.displayBackIcon(backimgurl, back);
    }

    /***
     * 图片选择器初始化配置
     */
    private void initImagePicker() {
        // ImagePicker is a shared instance, so these settings apply to every later
        // ImageGridActivity opened from anywhere that uses the same instance.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        // Multi mode is on, but with a limit of 1 the result list holds at most one item, which
        // onActivityResult reads as images.get(0).
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    /**
     * 获取城市
     */
    private void getCity() {
        // Fetches the full city list and scans every entry; when an entry's cityid equals the
        // bean's jncity, it sets the label and cityId and asks for that city's districts. With no
        // match, the defaults set by getAddressList remain.
        HttpUtil.get("https://test.api.example/app/index.php/Home/Area/city", new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                loadingHud();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int status;
                status = response.optInt("status");
                // The hud is dismissed here and again in onFinish; both calls are made on a normal
                // success.
                hudDismiss();
                // Both checks must hold: a non-200 status or a destroyed screen with an unbound
                // city view skips the scan.
                if (200 == status && city != null) {
                    JSONArray province = response.optJSONArray("data");
                    for (int i = 0; i < province.length(); i++) {
                        JSONObject json = province.optJSONObject(i);
                        if (yxdGetPseronBean.jncity.equals(json.optString("cityid"))) {
                            cityId = json.optString("cityid");
                            city.setText(json.optString("cityname"));
                            // Called from inside the loop, so each matching entry fires its own
                            // district request.
                            getDistrict(cityId);
                        }
                    }
                }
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
        });

    }

    /**
     * 获取区县
     */
    private void getDistrict(String cityId) {
        // Loads the districts of one city, passing it as the id query parameter, and picks the
        // entry whose districtid equals the bean's jnquyu. With no match, the area label and
        // districtid keep their current values.
        RequestParams rp = new RequestParams();
        rp.put("id", cityId);
        HttpUtil.get("https://test.api.example/app/index.php/Home/Area/district", rp, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                loadingHud();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int status;
                status = response.optInt("status");
                hudDismiss();
                // area is null after onDestroy unbinds the views, so a late response is ignored.
                if (200 == status && area != null) {
                    JSONArray array = response.optJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.optJSONObject(i);
                        if (yxdGetPseronBean.jnquyu.equals(json.optString("districtid"))) {
                            districtid = json.optString("districtid");
                            area.setText(json.optString("districtname"));
                        }
                    }
                }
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
        });
    }

    /**
     * 初始化城市区域数据
     */
    private void getAddressList() {
        // Builds cityActionItems from a JSON array of groups, each with a city array whose entries
        // hold cityname, cityid and a district array, flattening the cities of every group into
        // one list. It then shows the first city of the first group and that city's first district
        // as defaults. Example:
        // [{city:[{cityname:A,cityid:5,district:[{districtname:X,districtid:9}]}]}] gives one item
        // A, labels A and X, cityId 5 and districtid 9, before getCity may replace them.
        cityActionItems = new ArrayList<>();
        try {
            JSONObject object = new JSONObject();
            loadingHud();
            ShopHttpClient.getOnUi("https://test.api.example/app/index.php/Home/Product/area", object, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String code) {
                    hudDismiss();
                    // Returning here also skips getCity, so no lookup runs once the views are
                    // unbound.
                    if (city == null) {
                        return;
                    }
                    com.alibaba.fastjson.JSONArray allArray = JSON.parseArray(code);
                    if (allArray.size() > 0) {
                        //添加城市区域数据
                        for (int m = 0; m < allArray.size(); m++) {
                            com.alibaba.fastjson.JSONArray array = allArray.getJSONObject(m).getJSONArray("city");
                            for (int i = 0; i < array.size(); i++) {
                                com.alibaba.fastjson.JSONObject cityJson = array.getJSONObject(i);
                                type = new ActionItem(cityJson.getString("cityname"), cityJson.getString("cityid"), cityJson.getJSONArray("district"));
                                cityActionItems.add(type);
                            }
                        }
                        // Defaults are taken from index 0 at each level, so they need the first
                        // group's city list and that city's district list to be non-empty.
                        com.alibaba.fastjson.JSONObject cityJson = allArray.getJSONObject(0).getJSONArray("city").getJSONObject(0);
                        city.setText(cityJson.getString("cityname"));
                        cityId = cityJson.getString("cityid");
                        com.alibaba.fastjson.JSONObject areaJson = cityJson.getJSONArray("district").getJSONObject(0);
                        area.setText(areaJson.getString("districtname"));
                        districtid = areaJson.getString("districtid");
                    }
                    // Runs after the defaults are set, so the bean's own city and district, once
                    // matched, overwrite them; it runs even when the list came back empty.
                    getCity();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化pop选择框
     */
    private void initCityPopupView() {
        // Rebuilt on each tap, using the city view's current width in pixels. Picking a city
        // resets the area to that city's first district and rebuilds the district popup from the
        // array carried by the chosen item.
        cityPopup = new RxPopupSingleView(this, city.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.popupwindow_layout);//第一个参数是上下文，第二个参数是弹出窗口的宽度（你期望的宽度，以像素为单位 ），第三个参数是弹出窗口的高度。也可以用WRAP_CONTENT。
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        cityPopup.setBackgroundDrawable(dw);
        for (int i = 0; i < cityActionItems.size(); i++) {
            cityPopup.addAction(cityActionItems.get(i));
        }
        cityPopup.setColorItemText(R.color.choose_item);
        cityPopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                // The clicked entry is read back through getAction(position) instead of the item
                // argument passed to the listener.
                com.alibaba.fastjson.JSONArray array = cityPopup.getAction(position).array;
                city.setText(cityPopup.getAction(position).mTitle);
                cityId = cityPopup.getAction(position).Value;
                com.alibaba.fastjson.JSONObject jsonObject = array.getJSONObject(0);
                area.setText(jsonObject.getString("districtname"));
                districtid = jsonObject.getString("districtid");
                initAreaPopupView(array);
            }
        });
    }

    /**
     * 初始化区县 pop选择框
     */
    private void initAreaPopupView(com.alibaba.fastjson.JSONArray array) {
        // Replaces areaActionItems and areaPopup with entries built from one city's district
        // array, each keeping districtname as the title and districtid as the value; choosing one
        // sets only the area label and districtid.
        areaActionItems = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            com.alibaba.fastjson.JSONObject jsonObject = array.getJSONObject(i);
            type = new ActionItem(jsonObject.getString("districtname"), jsonObject.getString("districtid"));
            areaActionItems.add(type);
        }
        areaPopup = new RxPopupSingleView(this, area.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.popupwindow_layout);//第一个参数是上下文，第二个参数是弹出窗口的宽度（你期望的宽度，以像素为单位 ），第三个参数是弹出窗口的高度。也可以用WRAP_CONTENT。
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        areaPopup.setBackgroundDrawable(dw);
        for (int i = 0; i < areaActionItems.size(); i++) {
            areaPopup.addAction(areaActionItems.get(i));
        }
        areaPopup.setColorItemText(R.color.choose_item);
        areaPopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                area.setText(areaPopup.getAction(position).mTitle);
                districtid = areaPopup.getAction(position).Value;
            }
        });
    }

    /**
     * 获取来源
     */
    private void getSourceItem() {
        // Four fixed entries with values "1" to "4"; sourceid starts at "1", and the source label
        // is not filled from the bean.
        sourceActionItems = new ArrayList<>();
        type = new ActionItem("抖音","1");
        sourceActionItems.add(type);
        type = new ActionItem("好友推荐","2");
        sourceActionItems.add(type);
        type = new ActionItem("百度","3");
        sourceActionItems.add(type);
        type = new ActionItem("其他","4");
        sourceActionItems.add(type);
    }
    /**
     * 初始化来源
     */
    private void initSourcePopupView() {
        // The width is taken from the area view, not from the source view.
        sourcePopup = new RxPopupSingleView(this, area.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.popupwindow_layout);//第一个参数是上下文，第二个参数是弹出窗口的宽度（你期望的宽度，以像素为单位 ），第三个参数是弹出窗口的高度。也可以用WRAP_CONTENT。
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        sourcePopup.setBackgroundDrawable(dw);
        for (int i = 0; i < sourceActionItems.size(); i++) {
            sourcePopup.addAction(sourceActionItems.get(i));
        }
        sourcePopup.setColorItemText(R.color.choose_item);
        sourcePopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                source.setText(sourcePopup.getAction(position).mTitle);
                sourceid = sourcePopup.getAction(position).Value;
            }
        });
    }
    /**
     * Returns true only when read permission is already granted; otherwise it asks for it with
     * request code 1000 and returns false, so the gallery does not open on that tap.
     */
    private boolean checkGalleryPermission() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
            return false;
        }

        return true;
    }
    /**
     * 进行判断手机号是否为空以及是否合理再进行短信请求
     */
    private void sendMsgWithCheck(String phone) {
        // Checks in order and stops at the first failure: empty phone, phone format, then the ID
        // number. The pattern needs a 1 followed by ten digits, eleven in all, so "13800000000"
        // passes and "2380000000" fails.
        if (TextUtils.isEmpty(phone)) {
            showErrorMessage("手机号码不能为空！");
            return;
        } else if (!phone.matches("^1[0-9][0-9]{9}$")) {
            showErrorMessage("请输入正确的手机号！");
            return;
        }
        // IDCardValidate returns "YES" for a valid number; any other string it returns is shown as
        // the error, which is why it is called a second time.
        if (!IDCard.IDCardValidate(idcard.getText().toString()).equals("YES")) {
            showErrorMessage(IDCard.IDCardValidate(idcard.getText().toString()));
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("mobile", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            loadingHud();
            YXDHttpClient.postOnUi("https://test.api.example/app/index.php/Home/Login/sendCode", object, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String code) {
                    hudDismiss();
                    // The body is parsed once for each field read; status 200 keeps the code and
                    // starts the countdown, and any other status shows the server's msg.
                    int status = JSON.parseObject(code).getIntValue("status");
                    String msg = JSON.parseObject(code).getString("msg");
                    if (200 == status) {
                        codeStr = JSON.parseObject(code).getString("code");
                        timeCountUtil.start();
                    } else {
                        errorMsg(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler for every tappable view, chosen by view id; ButterKnife wires these ids in bind.
     */
    @OnClick({R.id.rl_back, R.id.save, R.id.tv_yanzheng, R.id.idcard_icon, R.id.idcard_back, R.id.idcard_front, R.id.city, R.id.area, R.id.source, R.id.delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.save:
                updatePserson();
                break;
            case R.id.tv_yanzheng:
                sendMsgWithCheck(phone.getText().toString());
                break;
            case R.id.idcard_icon:
                if (checkGalleryPermission()) {
                    Intent intent = new Intent(NewUpdateInsuredActivity.this, ImageGridActivity.class);//打开图片库选择界面
                    startActivityForResult(intent, REQUEST_IDCARD_CODE);
                }
                break;
            case R.id.idcard_back:
                // The argument to openCamera comes back as the request code: onActivityResult
                // shows request code 1 in the back image and request code 2 in the front image.
                if (!checkTokenStatus()) {
                    return;
                }
                IDCardCamera.create(this).openCamera(1);
                break;
            case R.id.idcard_front:
                if (!checkTokenStatus()) {
                    return;
                }
                IDCardCamera.create(this).openCamera(2);
                break;
            case R.id.city:
                // The popup is rebuilt before each show, so its width and entries follow the
                // current city view and cityActionItems.
                initCityPopupView();
                cityPopup.show(city, 0);
                break;
            case R.id.area:
                // If no city has been picked from the popup yet, the district popup is built from
                // the loaded city whose value equals cityId; with the default "0" and no such city
                // it stays null and nothing is shown.
                if (areaPopup == null) {
                    for (ActionItem item : cityActionItems) {
                        if (cityId.equals(item.Value) && item.array != null) {
                            initAreaPopupView(item.array);
                        }
                    }
                }
                if (areaPopup != null && cityActionItems.size() > 0) {
                    areaPopup.show(area, 0);
                }
                break;
            case R.id.source:
                initSourcePopupView();
                sourcePopup.show(source, 0);
                break;
            case R.id.delete:
                deletePserson();
                break;
        }
    }

    /**
     * Validates in order (phone empty, phone format, bank card empty, ID number, name) and stops
     * at the first failure with its message. It then posts every form field with the record id;
     * hukoutype is 1 when countryside is checked and 2 otherwise. On status 200 it shows msg and
     * leaves the screen, and otherwise it shows msg as an error.
     */
    private void updatePserson() {
        //第一步,是否输入手机号
        if (TextUtils.isEmpty(phone.getText().toString())) {
            showErrorMessage("手机号码不能为空！");
            return;
        } else if (!phone.getText().toString().matches("^1[0-9][0-9]{9}$")) {
            showErrorMessage("请输入正确的手机号！");
            return;
        }
        if (bank_card.getText().toString().equals("")) {
            showErrorMessage("银行卡不能为空！");
            return;
        }
        if (!IDCard.IDCardValidate(idcard.getText().toString()).equals("YES")) {
            showErrorMessage(IDCard.IDCardValidate(idcard.getText().toString()));
            return;
        }
        if (name.getText().toString().equals("")) {
            showErrorMessage("任务领取人姓名不能为空！");
            return;
        }
        RequestParams rp = new RequestParams();
        try {
            rp.put("id", yxdGetPseronBean.id);
            rp.put("name", name.getText().toString());
            rp.put("idcard", idcard.getText().toString());
            rp.put("phone", phone.getText().toString());
            rp.put("hukoutype", countryside.isChecked()?1:2);
            // The three URLs are the bean's originals unless an upload in imgUplod has replaced
            // them since.
            rp.put("zpimgurl", zpimgurl);
            rp.put("frontimgurl", frontimgurl);
            rp.put("backimgurl", backimgurl);
            // cityId, districtid and sourceid hold whatever the lookups or popups last set, or the
            // field defaults when nothing set them.
            rp.put("cityid", cityId);
            rp.put("districtid", districtid);
            rp.put("source", sourceid);
            rp.put("bankcard", bank_card.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtil.post("https://test.api.example/app/index.php/Home/Person/updatePerson", rp, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
                loadingHud();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int status = response.optInt("status");
                String msg = response.optString("msg");
                if (200 == status) {
                    NewUpdateInsuredActivity.this.showSuccessMessage(msg);
                    NewUpdateInsuredActivity.this.onBackPressed();
                } else {
                    errorMsg(msg);
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                hudDismiss();
            }
        });
    }

    /**
     * Posts the delete request as soon as the delete view is tapped, sending only the record id;
     * status 200 shows msg and leaves the screen.
     */
    private void deletePserson() {
        RequestParams rp = new RequestParams();
        try {
            rp.put("id", yxdGetPseronBean.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtil.post("https://test.api.example/app/index.php/Home/Person/delPerson", rp, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
                loadingHud();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int status = response.optInt("status");
                String msg = response.optString("msg");
                if (200 == status) {
                    NewUpdateInsuredActivity.this.showSuccessMessage(msg);
                    NewUpdateInsuredActivity.this.onBackPressed();
                } else {
                    errorMsg(msg);
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                hudDismiss();
            }
        });
    }

    /**
     * Gates the two ID-card camera taps through checkTokenStatus; it starts as true.
     */
    private boolean hasGotToken = true;
    /**
     * Defaults sent by updatePserson if neither the lookups nor the popups ever replace them: city
     * "0", district "0", source "1".
     */
    private String cityId = "0";
    private String districtid = "0";
    private String sourceid = "1";
    /**
     * Seeded by initData from the bean and replaced by imgUplod after a successful upload.
     */
    private String zpimgurl = "";
    private String frontimgurl = "";
    private String backimgurl = "";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_IDCARD_CODE) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (null != images) {
                    // The local file is shown before the upload completes; a failed upload makes
                    // imgUplod reload the previous URL into this view.
                    ImagePicker.getInstance().getImageLoader().displayImage(this, images.get(0).path, idcardIcon, 0, 0);
                    imgUplod(images.get(0).path, 0);
                }
            }
        }
        //身份证识别（相机返回码 17）
        if (resultCode == 17) {
            String imagePath = IDCardCamera.getImagePath(data);
            if (!TextUtils.isEmpty(imagePath)) {
                if (requestCode == 1) {
                    back.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                    imgUplod(imagePath, 2);
                } else if (requestCode == 2) {
                    front.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                    imgUplod(imagePath, 1);
                }
            }
        }
    }


    /**
     * Holds the last list returned by the picker.
     */
    ArrayList<ImageItem> images = null; //新增图片List

    /**
     * Uploads one file as a multipart file field. The type picks the field to update: 0 is the
     * portrait, 1 the front, and any other value the back. Only the two camera captures are
     * deleted from local storage after success; a gallery file is kept. On failure the matching
     * view is reloaded from its previous URL.
     */
    private void imgUplod(final String filePath, final int type) {
        RequestParams rp = new RequestParams();
        try {
            rp.put("file", new File(filePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtil.postImg("https://test.api.example/app/index.php/Home/Person/imgupload", rp, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
                loadingHud("正在上传..");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int status = response.optInt("status");
                String imgUrl = response.optString("url");
                // imgUrl is read before the status check, and only a status of 200 stores it into
                // a URL field.
                if (200 == status) {
                    if (type == 0) {
                        zpimgurl = imgUrl;
                        NewUpdateInsuredActivity.this.showSuccessMessage("上传成功");
                    } else if (type == 1) {
                        frontimgurl = imgUrl;
                        NewUpdateInsuredActivity.this.showSuccessMessage("上传成功");
                        FileUtil.deleteSingleFile(filePath);
                    } else {
                        backimgurl = imgUrl;
                        NewUpdateInsuredActivity.this.showSuccessMessage("上传成功");
                        FileUtil.deleteSingleFile(filePath);
                    }
                } else {
                    showErrorMessage("上传失败");
                    if (type == 0) {
                        ImageLoaderUtil.displayIDcardIcon(zpimgurl, idcardIcon);
                    } else if (type == 1) {
                        ImageLoaderUtil.displayFrontIcon(frontimgurl, front);
                    } else {
                        ImageLoaderUtil.displayBackIcon(backimgurl, back);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hudDismiss();
            }
        });
    }

    /**
     * 检查token状态 是否已经获取
     *
     * @return 是否已经获取token
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound views that the callbacks check, and cancelling the timer
        // stops it from ticking on a view that is gone.
        bind.unbind();
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
    }
}
