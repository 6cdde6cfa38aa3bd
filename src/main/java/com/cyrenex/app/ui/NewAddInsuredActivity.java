/*
 * Runs a form for registering a new insured person: the user fills in phone, ID card, name and
 * bank card, picks city, district and source from popups, verifies the phone with an SMS code, and
 * uploads a portrait photo plus both sides of an ID card. initData loads the city/district tree
 * and the fixed source list, and each popup writes the chosen id into cityId, districtid or
 * sourceid. Every upload stores its returned URL in zpimgurl, frontimgurl or backimgurl. Saving
 * runs in order: local checks, a server check of phone and ID card, then savePserson posts all
 * fields.
 */
package com.cyrenex.app.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are shared between click handlers and asynchronous HTTP callbacks, so a value such as
 * codeStr or an image URL stays empty until its request succeeds.
 */
public class NewAddInsuredActivity extends BaseActivity{
    private Context context;
    private Unbinder bind;
    private static final int REQUEST_CODE_CAMERA=102;
    private TimeCountUtilNew timeCountUtil;
    /**
     * Holds the code returned by the send-code request; savePserson compares the typed code
     * against it, so with the initial empty value saving fails until a send succeeds.
     */
    private String codeStr="";

    private RxPopupSingleView sourcePopup;
    /**
     * Fixed list of four options built by getSourceItem, with ids "1" to "4".
     */
    private ArrayList<ActionItem> sourceActionItems;
    /**
     * Scratch reference reused by getAddressList, getSourceItem and initAreaPopupView while
     * building items; it only ever points at the last item created.
     */
    private ActionItem type;
    private RxPopupSingleView cityPopup;
    private RxPopupSingleView areaPopup;
    /**
     * Flattened list of every city across all top-level entries of the area response; each item
     * also carries that city's district array, which the city and area popups read.
     */
    private ArrayList<ActionItem> cityActionItems;
    private ArrayList<ActionItem> areaActionItems;
    //地址空ID
    private String cityId="0";
    private String districtid="0";
    /**
     * Defaults to "1", the id of the first source option, so a form saved without opening the
     * source popup still sends a valid source.
     */
    private String sourceid="1";

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.idcard)
    EditText idcard;
    @BindView(R.id.bank_card)
    EditText bank_card;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.source)
    TextView source;
    @BindView(R.id.save)
    LinearLayout save;
    @BindView(R.id.countryside)
    RadioButton countryside;
    @BindView(R.id.town)
    RadioButton town;
    @BindView(R.id.tv_yanzheng)
    TextView tvYanzheng;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;

    /**
     * Read from shared preferences in initData, with "" as the default, and sent with both the
     * check and save requests.
     */
    private String userId;
    @BindView(R.id.idcard_icon)
    ImageView idcardIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks up every @BindView
        // id in the inflated view tree.
        setContentView(R.layout.activity_new_add_insured);
        context=this;
        initImagePicker();
        bind = ButterKnife.bind(this);
    }

    /**
     * Request code for the gallery picker, matched in onActivityResult to tell picker results
     * apart from ID card camera results.
     */
    public final static int REQUEST_IDCARD_CODE = 1001;

    @BindView(R.id.idcard_front)
    LinearLayout idcardFront;
    @BindView(R.id.front)
    ImageView front;
    @BindView(R.id.idcard_back)
    LinearLayout idcardBack;

    @Override
    protected void initData() {
        // Must run after initView, since the countdown below is given tvYanzheng, which only
        // exists once binding is done.
        userId = SharedPreferenceUtil.getStringData(this, "userid", "");
        getAddressList();
        getSourceItem();
        // Countdown of 60000 ms in 1000 ms ticks tied to the verify text view; it starts only
        // after a successful send and is cancelled in onDestroy.
        timeCountUtil = new TimeCountUtilNew(NewAddInsuredActivity.this, 60000, 1000, tvYanzheng);
    }

    /**
     * Checks the phone and the ID card before asking the server to text a code, so no code is
     * requested for a form that savePserson would reject anyway.
     */
    private void sendMsgWithCheck(String s){
        if(TextUtils.isEmpty(s)){
            showErrorMessage("手机号码不能为空！");
            return;
        }
        // Accepts exactly 11 digits starting with 1; for example 13800000000 passes, while
        // 1380000000 with 10 digits fails.
        if(!s.matches("^1[0-9][0-9]{9}$")) {
            showErrorMessage("请输入正确的手机号！");
            return;
        }
        // IDCardValidate returns "YES" for a valid number and otherwise a message, which is shown
        // to the user as is.
        if (!IDCard.IDCardValidate(idcard.getText().toString()).equals("YES") ){
            showErrorMessage(IDCard.IDCardValidate(idcard.getText().toString()));
            return;
        }
        JSONObject lawData = new JSONObject();
        try{
            lawData.put("mobile", s);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            loadingHud();
            // Posts the mobile number as JSON; both callbacks dismiss the loading hud shown just
            // before, whether the request succeeds or fails.
            YXDHttpClient.postOnUi("https://app.example/api/index.php/Home/Login/sendCode", lawData, new OkHttpCallBack() {

                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    hudDismiss();
                    int status = JSON.parseObject(response).getIntValue("status");
                    String msg = JSON.parseObject(response).getString("msg");
                    if (200 == status) {
                        // Only a status of 200 stores the code and starts the countdown, so a
                        // failed send leaves the verify view usable for another try.
                        codeStr = JSON.parseObject(response).getString("code");
                        timeCountUtil.start();
                    }else {
                        errorMsg(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // Multi mode is on but the selection limit below is 1, so onActivityResult only ever reads
        // the first returned item.
        imagePicker.setMultiMode(true);//设置多选
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                            //不进行裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(1);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }
    /**
     * Fetches the area tree, fills cityActionItems, and preselects a default city and district so
     * the form holds real ids even if the user never opens a popup.
     */
    private void getAddressList() {
        cityActionItems = new ArrayList<>();
        try {
            JSONObject lawData = new JSONObject();
            loadingHud();
            ShopHttpClient.getOnUi("https://app.example/api/index.php/Home/Product/area", lawData, new OkHttpCallBack() {

                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String response) {
                    hudDismiss();
                    // Expected shape is an array of entries, each with a "city" array whose
                    // elements have cityname, cityid and a "district" array of districtname and
                    // districtid.
                    JSONArray arry = JSON.parseArray(response);
                    if (arry.size() > 0) {
                        for (int i = 0; i < arry.size(); i++) {
                            com.alibaba.fastjson.JSONObject obj = arry.getJSONObject(i);
                            JSONArray arryCity = obj.getJSONArray("city");
                            for (int j = 0; j < arryCity.size(); j++) {
                                com.alibaba.fastjson.JSONObject citys = arryCity.getJSONObject(j);
                                type = new ActionItem(citys.getString("cityname"), citys.getString("cityid"),citys.getJSONArray("district"));
                                cityActionItems.add(type);

                            }
                        }

                        // ButterKnife unbind in onDestroy nulls the bound views, so a response
                        // arriving after the activity is gone stops here instead of touching dead
                        // views.
                        if (city == null) return;
                        // Defaults to the first city of the first entry and that city's first
                        // district; this matches cityActionItems.get(0), which the area click uses
                        // when no city has been picked.
                        com.alibaba.fastjson.JSONObject citys = arry.getJSONObject(0).getJSONArray("city").getJSONObject(0);
                        city.setText(citys.getString("cityname"));
                        cityId=citys.getString("cityid");
                         com.alibaba.fastjson.JSONObject districts = citys.getJSONArray("district").getJSONObject(0);
                        area.setText(districts.getString("districtname"));
                        districtid=districts.getString("districtid");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the source options locally with no network call; the displayed title and the id sent
     * as "source" come from each item.
     */
    private void getSourceItem() {
        sourceActionItems = new ArrayList<>();
        type = new ActionItem("抖音", "1");
        sourceActionItems.add(type);
        type = new ActionItem("好友推荐", "2");
        sourceActionItems.add(type);
        type = new ActionItem("百度", "3");
        sourceActionItems.add(type);
        type = new ActionItem("其他", "4");
        sourceActionItems.add(type);
    }
    private void initSourcePopupView() {
        // The popup is sized to the area view's width and rebuilt on every tap of the source
        // field.
        sourcePopup = new RxPopupSingleView(this,area.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.popupwindow_layout);
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        sourcePopup.setBackgroundDrawable(dw);
        for (int i = 0; i < sourceActionItems.size(); i++) {
            sourcePopup.addAction(sourceActionItems.get(i));
        }
        sourcePopup.setColorItemText(R.color.choose_item);
        //弹窗条目点击监听
        sourcePopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                // Reads title and id back from the popup's own item at the clicked position, not
                // from the item argument.
                source.setText(sourcePopup.getAction(position).mTitle);
                sourceid=sourcePopup.getAction(position).Value;
            }
        });
    }

    /**
     * Returns false while the permission request (code 1000) is pending, so this tap does not open
     * the picker.
     */
    private boolean checkGalleryPermission() {
        int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
            return false;
        } else {
            return true;
        }
    }
    @OnClick({R.id.rl_back, R.id.source, R.id.city,R.id.area,R.id.save,R.id.tv_yanzheng, R.id.idcard_icon,R.id.idcard_front,R.id.idcard_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.city:
                // A new city popup is built on every tap from the current cityActionItems, so it
                // shows whatever the area request has loaded so far.
                initCityPopupView();
                cityPopup.show(city, 0);
                break;
            case R.id.area:
                // Before any city is chosen, the district popup is built from the first city's
                // districts, matching the default set in getAddressList; once built, it is reused
                // until a city click rebuilds it.
                if(areaPopup ==null && cityActionItems.size()>0){
                    initAreaPopupView(cityActionItems.get(0).array);
                }
                if(areaPopup !=null && cityActionItems.size()>0){
                    areaPopup.show(area, 0);
                }
                break;
            case R.id.source:
                initSourcePopupView();
                sourcePopup.show(source, 0);
                break;
            case R.id.save:
                // Saving takes two steps: checkPserson validates and asks the server, and only a
                // status of 200 leads on to savePserson.
                checkPserson(phone.getText().toString());
                break;
            case R.id.tv_yanzheng:
                sendMsgWithCheck(phone.getText().toString());
                break;
            case R.id.idcard_icon:
                if (checkGalleryPermission()) {
                    //打开图片选择器
                    startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_IDCARD_CODE);
                }
                break;
            case R.id.idcard_front:
                // Camera mode 2 is used for the front view and 1 for the back; onActivityResult
                // gets these values back as request codes.
                IDCardCamera.create(NewAddInsuredActivity.this)
                        .openCamera(2);
                break;
            case R.id.idcard_back:
                IDCardCamera.create(NewAddInsuredActivity.this)
                        .openCamera(1);
                break;
        }
    }

    /**
     * First stage of saving: repeats the phone and ID card checks, requires a typed code, then
     * posts phone, userid and idcard to the check endpoint.
     */
    private void checkPserson(final String s){

        if(TextUtils.isEmpty(s)){
            showErrorMessage("手机号码不能为空！");
            return;
        }
        if(!s.matches("^1[0-9][0-9]{9}$")) {
            showErrorMessage("请输入正确的手机号！");
            return;
        }
        if (!IDCard.IDCardValidate(idcard.getText().toString()).equals("YES") ){
            showErrorMessage(IDCard.IDCardValidate(idcard.getText().toString()));
            return ;
        }
        // Only checks that a code was entered; matching it against codeStr happens later in
        // savePserson.
        if(code.getText().toString().equals("")) {
            showErrorMessage("验证码不能为空！");
        }else {
            RequestParams params = new RequestParams();
            try {
                params.put("phone", s);
                params.put("userid", userId);
                params.put("idcard",idcard.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The hud is shown in onStart and dismissed in onFinish, so it closes on success and
            // on failure alike.
            HttpUtil.post("https://app.example/api/index.php/Home/Person/check", params, new HttpUtil.JsonHttpResponseUtil() {

                @Override
                public void onStart() {
                    super.onStart();
                    loadingHud();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
                    int status = obj.optInt("status");

                    if (200==status)
                    {
                        // Guards against views already unbound by onDestroy before savePserson
                        // reads the form.
                        if (phone == null) return;
                        savePserson();

                    }else {
                        String msg = obj.optString("msg");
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
    }

    /**
     * Second stage: checks the phone again, then bank card, ID card, name, the three uploaded
     * image URLs and the code, stopping at the first failure and showing its message.
     */
    private void savePserson() {
        String s = phone.getText().toString();
        if(TextUtils.isEmpty(s)){
            showErrorMessage("手机号码不能为空！");
            return;
        }
        if(!phone.getText().toString().matches("^1[0-9][0-9]{9}$")) {
            showErrorMessage("请输入正确的手机号！");
            return;
        }
        if(bank_card.getText().toString().equals("")) {
            showErrorMessage("银行卡不能为空！");
            return;
        }
        if (!IDCard.IDCardValidate(idcard.getText().toString()).equals("YES")) {
            showErrorMessage(IDCard.IDCardValidate(idcard.getText().toString()));
            return;
        }
        if(name.getText().toString().equals("")) {
            showErrorMessage("任务领取人姓名不能为空！");
        }else if(zpimgurl.equals("")) {
            showErrorMessage("免冠照不能为空！");
        }else if(frontimgurl.equals("")) {
            showErrorMessage("身份证国徽照不能为空！");
        }else if(backimgurl.equals("")) {
            showErrorMessage("身份证人面照不能为空！");
        }else if(code.getText().toString().equals("")||!code.getText().toString().equals(codeStr)) {
            showErrorMessage("验证码错误！");

        } else {
            RequestParams params = new RequestParams();
            try {
                params.put("userid", userId);
                params.put("name", name.getText().toString());
                params.put("idcard",idcard.getText().toString());
                params.put("phone",phone.getText().toString());
                // Sends 1 when the countryside radio button is checked and 2 otherwise.
                params.put("hukoutype",countryside.isChecked()?1:2);
                params.put("zpimgurl",zpimgurl);
                params.put("frontimgurl",frontimgurl);
                params.put("backimgurl",backimgurl);
                params.put("cityid",cityId);
                params.put("districtid",districtid);
                params.put("source",sourceid);
                params.put("bankcard",bank_card.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpUtil.post("https://app.example/api/index.php/Home/Person/savePerson", params, new HttpUtil.JsonHttpResponseUtil() {

                @Override
                public void onStart() {
                    super.onStart();
                    loadingHud();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
                    int status = obj.optInt("status");
                    if (200==status)
                    {
                        String msg = obj.optString("msg");
                        showSuccessMessage(msg);
                        // On success the server's message is shown and the screen is closed.
                        onBackPressed();
                    }else {
                        String msg = obj.optString("msg");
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
    }

    /**
     * Last result list from the gallery picker; only its first entry is used.
     */
    ArrayList<ImageItem> images =null;
    /**
     * These URLs start empty and are set only by successful uploads in imgUplod; savePserson
     * refuses to post while any of them is empty.
     */
    private String zpimgurl="";
    private String frontimgurl="";
    private String backimgurl="";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports its result through its own result code, and the request code confirms
        // the result came from the portrait photo tap.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_IDCARD_CODE) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null){
                    // Shows the picked image at once, then uploads it as type 0 so its URL lands
                    // in zpimgurl.
                    ImagePicker.getInstance().getImageLoader().displayImage(this, images.get(0).path, idcardIcon, 0, 0);
                    imgUplod(images.get(0).path,0);
                }
            }
        }
        // 17: ID card camera result
        if (resultCode == 17) {
            String imagePath = IDCardCamera.getImagePath(data);
            if (!TextUtils.isEmpty(imagePath)) {
                // Camera mode 1 fills the back image view and uploads as type 2 into backimgurl;
                // mode 2 fills the front view and uploads as type 1 into frontimgurl.
                if (requestCode == 1) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    back.setImageBitmap(bitmap);
                    imgUplod(imagePath,2);
                } else if (requestCode == 2) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    front.setImageBitmap(bitmap);
                    imgUplod(imagePath,1);
                }
            }
        }
    }

    /**
     * Posts one file as multipart "file" and, on status 200, stores the returned "url" in the
     * field chosen by type: 0 for zpimgurl, 1 for frontimgurl, anything else for backimgurl.
     */
    private void imgUplod(final String filePath, final int type) {
        RequestParams params = new RequestParams();
        try {
            params.put("file",new File(filePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtil.postImg("https://app.example/api/index.php/Home/Person/imgupload", params, new HttpUtil.JsonHttpResponseUtil() {

            @Override
            public void onStart() {
                super.onStart();
                loadingHud("正在上传..");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
                int status = obj.optInt("status");
                if (200==status)
                {
                    String url = obj.optString("url");
                    // Only camera captures (types 1 and 2) have their local file deleted after
                    // upload; the gallery image from type 0 is kept.
                    if (type == 0) {
                        zpimgurl=url;
                        showSuccessMessage("上传成功");
                    }
                    else if (type == 1){
                        frontimgurl=url;
                        showSuccessMessage("上传成功");
                        FileUtil.deleteSingleFile(filePath);
                    }else {
                        backimgurl=url;
                        showSuccessMessage("上传成功");
                        FileUtil.deleteSingleFile(filePath);
                    }
                } else {
                    showErrorMessage("上传失败");
                    // On failure the preview is reloaded from the last stored URL, so it falls
                    // back to the last successful upload, or to an empty URL if none succeeded.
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
     * Each city item keeps its district array, so picking a city needs no further request.
     */
    private void initCityPopupView() {
        cityPopup = new RxPopupSingleView(this,city.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.popupwindow_layout);
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        cityPopup.setBackgroundDrawable(dw);
        for (int i = 0; i < cityActionItems.size(); i++) {
            cityPopup.addAction(cityActionItems.get(i));
        }
        cityPopup.setColorItemText(R.color.choose_item);
        cityPopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                com.alibaba.fastjson.JSONArray districts = cityPopup.getAction(position).array;
                city.setText(cityPopup.getAction(position).mTitle);
                cityId=cityPopup.getAction(position).Value;
                // Picking a city also picks its first district, so cityId and districtid never
                // point at different cities.
                com.alibaba.fastjson.JSONObject districtName = districts.getJSONObject(0);
                area.setText(districtName.getString("districtname"));
                districtid=districtName.getString("districtid");
                // Rebuilds the district popup for the chosen city, replacing the one the area
                // click would otherwise reuse.
                initAreaPopupView(districts);
            }
        });
    }

    /**
     * Turns a district array into items of name and id, then builds a new popup from them sized to
     * the area view.
     */
    private void initAreaPopupView(com.alibaba.fastjson.JSONArray districts) {
        areaActionItems = new ArrayList<>();
        for (int j = 0; j < districts.size(); j++) {
            com.alibaba.fastjson.JSONObject districtNames = districts.getJSONObject(j);
            type = new ActionItem(districtNames.getString("districtname"), districtNames.getString("districtid"));
            areaActionItems.add(type);

        }
        areaPopup = new RxPopupSingleView(this,area.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.popupwindow_layout);
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        areaPopup.setBackgroundDrawable(dw);
        for (int i = 0; i < areaActionItems.size(); i++) {
            areaPopup.addAction(areaActionItems.get(i));
        }
        areaPopup.setColorItemText(R.color.choose_item);
        //弹窗条目点击监听
        areaPopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                area.setText(areaPopup.getAction(position).mTitle);
                // Only the district changes here; cityId keeps the value set by the last city
                // choice or the default.
                districtid=areaPopup.getAction(position).Value;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it stops updating the verify view after the activity is
        // destroyed.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
        // Unbinding nulls the bound views, which is why the HTTP callbacks check city or phone for
        // null before using views.
        bind.unbind();
    }
}
