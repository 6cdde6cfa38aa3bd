/*
 * Collects an after-sale request for a shop order or one order item (refund only, return, or
 * repair) and posts it with attached photos to the shop API. The back_state intent extra picks the
 * flow: "0" offers refund only and submits the whole order through commitOrder, while "1" and "2"
 * offer refund/return or repair, load item details with getReason, and submit through commitGoods.
 * The three list dialogs are built once in initView over the shared lists reasonList, goods_state
 * and back_reason_option, so a later refill of those lists appears after notifyDataSetChanged. The
 * selected service id in type drives setView's layout and the back_type field. On success an
 * EventBus event is posted and the screen closes one second later.
 */
package com.cyrenex.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.BackListAdatper;
import com.cyrenex.app.adapter.PhotoShowAdapter;
import com.cyrenex.app.adapter.StringListAdatper;
import com.cyrenex.app.application.AppManager;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.Back;
import com.cyrenex.app.bean.BackServce;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.Order;
import com.cyrenex.app.bean.OrderDetail;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.CipherException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.interf.CheckSDListener;
import com.cyrenex.app.utils.DialogUtils;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.ExpandGridView;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TuiHuoActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener{

    /**
     * Request code for the photo picker, matched in onActivityResult to append the picked paths.
     */
    private static final int ADD_PHOTO = 110;
    /**
     * Request code for the photo preview, whose result replaces the whole photo list.
     */
    private static final int DEL_PHOTO = 119;
    /**
     * Recomputed in photoSelect before each picker launch and sent as max_num, so the initial 3 is
     * never read.
     */
    private int photoNum = 3;
    private PhotoShowAdapter mAdapter;
    private ExpandGridView gvDiscussImg;
    /**
     * Photo file paths, possibly with an "add" entry that the submit loops skip and delAddLogo
     * removes from the end. The same list instance is given to mAdapter and to the preview screen.
     */
    private List<String>photoList  = new ArrayList<>();
    private BackListAdatper backAdapter;
    private StringListAdatper goodsStateAdapter;
    private StringListAdatper reasonOptionAdapter;
    private AlertDialog serviceDialog,goodsStateDialog,reasonDialog;
    private Context context;
    /**
     * Service options shown in serviceDialog. initView fills it from back_state, and its last
     * entry becomes the default type.
     */
    private ArrayList<BackServce> reasonList = new ArrayList<>();
    /**
     * Return-reason choices for reasonDialog. It stays empty until getReason succeeds, which
     * onClick uses as the signal to fetch again.
     */
    private ArrayList<String>  back_reason_option    = new ArrayList<>();
    /**
     * Goods-state choices. For back_state "0" it holds one fixed entry; getReason replaces its
     * contents for item requests.
     */
    private ArrayList<String>  goods_state    = new ArrayList<>();
    private String orderId = "";
    private String goodsId = "";
    private String productId = "";
    /**
     * Upper bound for the return quantity in showEditDialog, taken from getReason; it stays 0
     * until a fetch succeeds.
     */
    private int goods_number;//商品数量
    public final static String Tag = TuiHuoActivity.class.getSimpleName();
    /**
     * Intent extra key whose value ("0", "1" or "2") selects the request flow.
     */
    public final static String BackState = "back_state";
    public final static String ORDER = "ORDER";
    public final static String GOODS = "GOODS";
    /**
     * Flow selector read in initView and compared again in onClick to choose between commitOrder
     * and commitGoods.
     */
    private String backState = "";
    private EditText etCommitContent;
    private TextView tvTuiHuo,tvZhuangTai,tvYuanYin,tvMoney,tvMoney1,tvNum;
    private RelativeLayout rlZhuangTai,rlTuiHuo,rlNum;
    private LinearLayout rlJine,llView;
    /**
     * Id of the selected service: "1" refund, "3" return, "4" repair. It is sent as back_type and
     * read by setView.
     */
    public String type = "";
    /**
     * Unit price from getReason, multiplied by the entered quantity to fill tvMoney.
     */
    private double goodsPirce = 0;//商品单价

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_tui_huo);
        context = this;

        Intent intent   = getIntent();
        backState       = intent.getStringExtra(BackState);
        orderId         = intent.getStringExtra("orderId");
        goodsId         = intent.getStringExtra("goods_id");
        productId       = intent.getStringExtra("product_id");

        gvDiscussImg    = findViewById(R.id.gv_discuss_img);
        rlZhuangTai     = findViewById(R.id.rl_zhuangtai);
        rlTuiHuo        = findViewById(R.id.rl_tuihuo);
        rlJine          = findViewById(R.id.rl_jiee);
        llView          = findViewById(R.id.ll_view);
        rlNum           = findViewById(R.id.rl_tuihuo_num);
        tvMoney         = findViewById(R.id.tv_money);
        tvMoney1        = findViewById(R.id.tv_money_1);
        tvNum         = findViewById(R.id.tv_tuihuo_num);
        etCommitContent = findViewById(R.id.et_commit_content);
        tvTuiHuo        = findViewById(R.id.tv_tuihuo);
        tvZhuangTai     = findViewById(R.id.tv_tuihuo_zhuangtai);
        tvYuanYin       = findViewById(R.id.tv_tuihuo_yuanyin);
        findViewById(R.id.rl_select_1).setOnClickListener(this);
        findViewById(R.id.rl_select_2).setOnClickListener(this);
        findViewById(R.id.rl_select_3).setOnClickListener(this);
        findViewById(R.id.rl_commite).setOnClickListener(this);
        findViewById(R.id.rl_select_5).setOnClickListener(this);
        mAdapter = new PhotoShowAdapter(this,photoList);
        gvDiscussImg.setAdapter(mAdapter);
        gvDiscussImg.setOnItemClickListener(this);

        // The three fixed service options. Their ids are the values setView and commitGoods test
        // for.
        final BackServce serviceRefund = new BackServce();
        serviceRefund.id = "1";  serviceRefund.content = "仅退款";

        final BackServce serviceReturn = new BackServce();
        serviceReturn.id = "3";  serviceReturn.content = "退货";
        final BackServce serviceRepair = new BackServce();
        serviceRepair.id = "4";  serviceRepair.content = "维修";
        // "0" offers refund only, with the goods-state row fixed to its single entry. "1" offers
        // refund and return, and "2" offers repair. Both of those show the quantity row and keep
        // llView hidden until getReason succeeds.
        if (backState.equals("0")){
            //仅退款
            this.reasonList.add(serviceRefund);
            this.goods_state.add("未收到货");
            rlNum.setVisibility(View.GONE);
            llView.setVisibility(View.VISIBLE);

        }else if (backState.equals("1")){
            //整单退货 【服务类型】
            this.reasonList.add(serviceRefund);
            this.reasonList.add(serviceReturn);
            rlNum.setVisibility(View.VISIBLE);
            llView.setVisibility(View.GONE);
        }else if (backState.equals("2")){
            //维修
            this.reasonList.add(serviceRepair);
            rlNum.setVisibility(View.VISIBLE);
            llView.setVisibility(View.GONE);
        }
        // The last entry is the default. For "1" the list is [refund, return], so type starts as
        // "3" with its label shown. This has to run before setView, which reads type.
        type = reasonList.get(reasonList.size()-1).id;
        tvTuiHuo.setText(reasonList.get(reasonList.size()-1).content);
        setView();
        // setView has just reset tvZhuangTai to its prompt, so the refund-only flow writes its
        // single goods state back afterwards.
        if (backState.equals("0")){
            tvZhuangTai.setText("未收到货");
        }
        // The dialogs are created after the lists are filled. Their adapters wrap these same list
        // objects, so later changes only need notifyDataSetChanged.
        creatDialog0(context, "选择服务", tvTuiHuo);
        creatDialog1(context,"请选择货物状态",tvZhuangTai);
        creatDialog2(context,"请选择退货原因",tvYuanYin);
        // Item details are fetched only for the item-level flows, and only when both the goods id
        // and the product id arrived in the intent.
        if ((backState.equals("1")||backState.equals("2"))&&!TextUtils.isEmpty(goodsId)&&!TextUtils.isEmpty(productId)) {
            getReason();
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.rl_select_1) {  //选择退货服务
            // Refreshes the adapter before showing, so the dialog reflects the current reasonList.
            backAdapter.notifyDataSetChanged();
            serviceDialog.show();

        } else if (i == R.id.rl_select_2) {  //货物状态
            goodsStateAdapter.notifyDataSetChanged();
            goodsStateDialog.show();
            // Retries getReason when the reason list is still empty, for example after a failed
            // first fetch. The dialog is already open, and the callback's notifyDataSetChanged
            // fills it when the response arrives.
            if (back_reason_option.size()<1&&(backState.equals("1")||backState.equals("2"))&&!TextUtils.isEmpty(goodsId)&&!TextUtils.isEmpty(productId)) {
                getReason();
            }

        } else if (i == R.id.rl_select_3) {  //退货原因
            reasonOptionAdapter.notifyDataSetChanged();
            reasonDialog.show();
            if (back_reason_option.size()<1&&(backState.equals("1")||backState.equals("2"))&&!TextUtils.isEmpty(goodsId)&&!TextUtils.isEmpty(productId)) {
                getReason();
            }

        } else if (i == R.id.rl_commite) {  //提交

            // Whole-order refunds and item returns/repairs post to different endpoints with
            // different fields.
            if (backState.equals("0")) {
                commitOrder();
            } else if (backState.equals("1") || backState.equals("2")) {
                commitGoods(type);
            }

        } else if (i == R.id.rl_select_5) {//数量
            showEditDialog(context, tvNum, "请输入退货数量");

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id){
        // The tap is handled only when the storage check passes through openSD; onFail does
        // nothing, so a failed check ignores the tap.
        sdWithCheck(new CheckSDListener() {
            @Override
            public void openSD() {
                // Tapping the "add" entry opens the picker. Tapping any other entry previews the
                // photos, starting at that position.
                if ("add".equals(photoList.get(position))) {
                    photoSelect();
                } else {
                    photoPreview(position);
                }
            }
            @Override
            public void onFail() {

            }
        });
    }

    private void photoSelect(){
        // This equals 4 minus the adapter count. With a count of 1 (only the "add" entry) the
        // picker allows 3; with a count of 3 it allows 1.
        photoNum = 6 - (mAdapter.getCount() - 1) - 3;
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 1);
        intent.putExtra("max_num", photoNum);
        startActivityForResult(intent, ADD_PHOTO);
    }

    private void photoPreview(int position){
        // The "add" entry is removed first, so the preview receives only real photo paths. Earlier
        // positions are unchanged because only the last element can be removed.
        delAddLogo();
        Intent intent = new Intent(context,PreviewPhotoActivity.class);
        intent.putExtra("photoList",(Serializable)photoList);
        intent.putExtra("currentPosition",position);
        intent.putExtra("previewMode", PreviewPhotoActivity.DELETE);
        // A RESULT_OK answer carries restList, which onActivityResult uses to replace photoList.
        startActivityForResult(intent,DEL_PHOTO);
        overridePendingTransition(R.anim.scale_preview_photo_in,R.anim.alpha_none_anim_out);
    }

    /**
     * 去掉末尾的添加图片占位项
     */
    private void delAddLogo(){
        // Only the last element is examined, so an "add" entry anywhere else stays in the list.
        int last = photoList.size() - 1;
        if ("add".equals(photoList.get(last))) {
            photoList.remove(last);
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    public void back(View view) {
        // Closes through AppManager by simple class name, the same way the Back key does in
        // onKeyDown.
        AppManager.getAppManager().finishActivity(TuiHuoActivity.class.getSimpleName());
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen through AppManager. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            AppManager.getAppManager().finishActivity(TuiHuoActivity.class.getSimpleName());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        if (requestCode == ADD_PHOTO){
            if (resultCode == RESULT_OK){
                // Appends the picked paths after dropping the trailing "add" entry, then hands the
                // updated list to the adapter.
                ArrayList<String> adds = data.getStringArrayListExtra("picker_result");
                delAddLogo();
                photoList.addAll(adds);
                mAdapter.adjustDatas(photoList);
            }
        }else if (requestCode == DEL_PHOTO){
            if (resultCode == RESULT_OK){//del
                // The preview returns the photos that remain, so the list is rebuilt from restList
                // rather than edited in place.
                photoList.clear();
                List<String> del = (List<String>) data.getSerializableExtra("restList");
                photoList.addAll(del);
                mAdapter.adjustDatas(photoList);
            }
        }
    }

    /**
     *  提交订单
     */
    private void commitOrder(){
        // The free text is sent as back_reason. No photos or text are required for a whole-order
        // refund.
        String content = etCommitContent.getText().toString();
        // Without a stored session key nothing is sent, and the login screen opens instead.
        final String sessionKey = SharedPreferenceUtil.getStringData(context,"sesskey","");
        if (TextUtils.isEmpty(sessionKey)){
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        //图片数据源
        List<File> mass = new ArrayList<File>();
        // Only real paths become upload files. With two photos and an "add" entry, mass holds two
        // files and image_num is "2".
        for (String photo:photoList){
            if (!"add".equals(photo)){
                File  file = new File(photo);
                mass.add(file);
                TLog.e("fileUp","fileUp "+ file.getName());
            }
        }
        try {
            JSONObject mObject = new JSONObject();
            mObject.put("key",sessionKey);
            mObject.put("order_id",orderId);
            mObject.put("back_reason",content);
            mObject.put("image_num",String.valueOf(mass.size()));
            // The log line replaces every occurrence of the session key with "***".
            TLog.e("jsonString","请求:"+mObject.toString().replace(sessionKey, "***"));
            // The loading indicator is dismissed in both onFailure and onResponse.
            loadingHud();
            final String commitFileUrl = "https://api.example/shopapi/back/back_order_add";
            // Sends the JSON fields as form data, with every file attached under the "back_image"
            // part name.
            ShopHttpClient.postFormDataOnUi(commitFileUrl, mObject, "back_image", mass, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                    TLog.e("fileUp", "fileUp failure ApiException:" + e.toString());
                    TLog.e("fileUp", "fileUp failure request:" + request.toString());
                }

                @Override
                public void onResponse(String jsonString){
                    hudDismiss();
                    TLog.e("photoCommit",jsonString);
                    // Only code 200 counts as success. On success, data.order_detail supplies the
                    // order carried in the refresh event.
                    Result<OrderDetail> result = JSON.parseObject(jsonString, new TypeReference<Result<OrderDetail>>(){}.getType());
                    if(200 == result.code){
                        Order order = result.data.order_detail;
                        //刷新
                        refreshOrderState(order,ORDER);
                        Utils.clearPhotoCache();
                        showSuccessMessage(result.msg);
                        // The screen closes one second after the success message is shown.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                hudDismiss();
                                AppManager.getAppManager().finishActivity(TuiHuoActivity.class.getSimpleName());
                            }
                        }, 1000L);
                    }else{
                        errorMsg(result);
                    }
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        } catch (CipherException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * 退货/维修提交
     */
    private void commitGoods(String type){
        String content = etCommitContent.getText().toString();
        // The reason is read back from the TextView, so the prompt text set by setView means no
        // reason was chosen.
        String reasonOption = tvYuanYin.getText().toString();


        final String sessionKey = SharedPreferenceUtil.getStringData(context,"sesskey","");
        if (TextUtils.isEmpty(sessionKey)){
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        // A reason is required only for returns (type "3"). For refund or repair it is sent as an
        // empty string.
        if (reasonOption.equals("请选择退货原因") && type.equals("3")) {
            showErrorMessage("请选择退货原因");
            return;
        }
        if (!type.equals("3")) {
            reasonOption = "";
        }
        //图片数据源
        List<File> mass = new ArrayList<File>();
        for (String photo:photoList){
            if (!"add".equals(photo)){
                File  file = new File(photo);
                mass.add(file);
                TLog.e("fileUp","fileUp "+ file.getName());
            }
        }
        try {
            JSONObject mObject = new JSONObject();
            mObject.put("key",sessionKey);
            mObject.put("order_id",orderId);
            mObject.put("back_goods_id", goodsId);
            mObject.put("back_reason_option", reasonOption);
            mObject.put("back_type", type);
            // The quantity is sent exactly as tvNum displays it, after the clamping done in
            // showEditDialog.
            mObject.put("back_num", tvNum.getText().toString());
            mObject.put("back_reason", content);
            mObject.put("image_num", String.valueOf(mass.size()));
            TLog.e("jsonString","请求:"+mObject.toString().replace(sessionKey, "***"));
            loadingHud();

            final String commitFileUrl = "https://api.example/shopapi/back/back_goods_add";
            ShopHttpClient.postFormDataOnUi(commitFileUrl, mObject, "back_image", mass, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {

                    hudDismiss();
                    showErrorMessage("请检查网络");
                    TLog.e("fileUp", "fileUp failure ApiException:" + e.toString());
                    TLog.e("fileUp", "fileUp failure request:" + request.toString());
                }

                @Override
                public void onResponse(String jsonString){
                    hudDismiss();
                    TLog.e("photoCommit",jsonString);
                    // The data part is typed as Integer but not read; only code and msg are used.
                    Result<Integer> result = JSON.parseObject(jsonString, new TypeReference<Result<Integer>>() {}.getType());

                    if(200 == result.code){
                        //刷新
                        refreshOrderState(null,GOODS);
                        Utils.clearPhotoCache();
                        showSuccessMessage(result.msg);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                hudDismiss();
                                // Closes through BaseActivity's finishActivity, while commitOrder
                                // closes through AppManager.
                                finishActivity();
                            }
                        }, 1000L);
                    }else{
                        errorMsg(result);
                    }
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        } catch (CipherException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 刷新
     */
    private void refreshOrderState(Order order,String name){
        // Subscribers can tell the source from fromActivity (this class's simple name) and the
        // kind of request from name (ORDER or GOODS).
        EventBusBody eventBusBody = new EventBusBody();
        eventBusBody.fromActivity = Tag;
        eventBusBody.order= order;
        eventBusBody.name = name;
        EventBus.getDefault().post(eventBusBody);
    }

    /**
     * 服务设置
     * @param context 上下文
     * @param title 标题
     */
    public void creatDialog0(Context context, String title, final TextView showText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_list_view, null);
        ListView select_listview = view.findViewById(R.id.lv_dialog_list);
        TextView select_title = view.findViewById(R.id.tv_dialog_list_title);
        select_title.setText(title);
        // Wraps reasonList itself, so onClick's notifyDataSetChanged shows any change to it.
        backAdapter = new BackListAdatper(context, reasonList);
        select_listview.setAdapter(backAdapter);

        builder.setView(view);
        // Passing null labels leaves the dialog with no buttons; it closes by picking an item or
        // by cancelling.
        builder.setPositiveButton(null, null);
        builder.setNegativeButton(null, null);
        serviceDialog = builder.create();

        select_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Picking a service updates the label and type, then setView switches the layout
                // and resets the goods-state and reason texts, which clears any earlier choices.
                showText.setText(reasonList.get(position).content);
                type = reasonList.get(position).id;
                setView();
                serviceDialog.dismiss();

            }
        });
    }

    /**
     *仅退款货物状态
     * @param context 上下文
     * @param title 标题
     */
    public void creatDialog1(Context context, String title, final TextView showText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_list_view, null);
        ListView select_listview = view.findViewById(R.id.lv_dialog_list);
        TextView select_title = view.findViewById(R.id.tv_dialog_list_title);
        select_title.setText(title);
        goodsStateAdapter = new StringListAdatper(context, goods_state);
        select_listview.setAdapter(goodsStateAdapter);

        builder.setView(view);
        builder.setPositiveButton(null, null);
        builder.setNegativeButton(null, null);
        goodsStateDialog = builder.create();

        select_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The choice only updates the goods-state text, which neither submit method reads.
                showText.setText(goods_state.get(position));
                goodsStateDialog.dismiss();

            }
        });
    }

    /**
     * 退货原因
     * @param context 上下文
     * @param title 标题
     */
    public void creatDialog2(Context context, String title, final TextView showText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_list_view, null);
        ListView select_listview = view.findViewById(R.id.lv_dialog_list);
        TextView select_title = view.findViewById(R.id.tv_dialog_list_title);
        select_title.setText(title);
        reasonOptionAdapter = new StringListAdatper(context, back_reason_option);
        select_listview.setAdapter(reasonOptionAdapter);

        builder.setView(view);
        builder.setPositiveButton(null, null);
        builder.setNegativeButton(null, null);
        reasonDialog = builder.create();

        select_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // For returns, this text is what commitGoods sends as back_reason_option.
                showText.setText(back_reason_option.get(position));
                reasonDialog.dismiss();
            }
        });
    }

    /**
     * 提示框,输入退货数量
     *
     * @param context
     * @param editText
     * @param dialogTitle
     */
    public void showEditDialog(Context context, final TextView editText, String dialogTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_num, null);
        TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        tvDialogTitle.setText(dialogTitle);
        // The field starts with the current quantity text and applies DialogUtils' emoji filters.
        final EditText editText1 = view.findViewById(R.id.et_dialog_edit);
        editText1.setFilters(DialogUtils.emojiFilters);
        editText1.setText(editText.getText().toString());
        builder.setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String num = editText1.getText().toString();

                // Empty input leaves the quantity unchanged. Non-numeric input still throws.
                if(!TextUtils.isEmpty(num)) {
                    // BigInteger compares arbitrarily long digit strings without overflow. With
                    // goods_number 5, input "8" becomes "5", input "0" or "-2" becomes "1", and
                    // "3" stays "3".
                    if (new BigInteger(num).compareTo(BigInteger.valueOf(goods_number)) > 0) {
                        editText.setText("" + goods_number);
                    }else if(new BigInteger(num).signum() < 1){
                        editText.setText("1");
                    }else {
                        editText.setText(num);
                    }
                    // Recomputes the amount from the clamped quantity. With a unit price of 12.5
                    // and quantity 2, tvMoney shows "25.0".
                    tvMoney.setText(goodsPirce*Integer.parseInt(editText.getText().toString()) + "");
                }
            }
        });
        builder.setNegativeButton("取消", null);
        // Back and outside touches do not close the dialog; only its two buttons do.
        builder.setCancelable(false).show();
    }

    /**
     * 获取退货信息
     */
    private void getReason() {
        // Like the submit methods, this goes to login when no session key is stored.
        String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(sesskey)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        try {
            JSONObject mObject = new JSONObject();
            mObject.put("key", sesskey);
            mObject.put("order_id", orderId);
            // goods_id and product_id are added only with a goods id; initView and onClick call
            // this only when both ids are present.
            if (!TextUtils.isEmpty(goodsId)){
                mObject.put("goods_id", goodsId);
                mObject.put("product_id", productId);
            }
            loadingHud();
            final String url_version_info = "https://api.example/shopapi/back/back_goods_detail";
            ShopHttpClient.getOnUi(url_version_info, mObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String response) {
                    TLog.e("getGoodsAttrParam", "onResponse " + response);
                    hudDismiss();
                    Result<Back> result = JSON.parseObject(response, new TypeReference<Result<Back>>() {}.getType());
                    if (result.code == 200) {//商品参数
                        // Sets the upper bound that showEditDialog clamps the quantity to.
                        goods_number = result.data.back_info.goods_number;
                        // Clearing before addAll keeps a repeated fetch from duplicating entries.
                        // The adapters wrap these same lists, so notifyDataSetChanged is enough to
                        // refresh the dialogs.
                        back_reason_option.clear();
                        goods_state.clear();
                         back_reason_option.addAll(result.data.back_info.back_reason_option);
                         goods_state.addAll(result.data.back_info.goods_state);
                        goodsStateAdapter.notifyDataSetChanged();
                        reasonOptionAdapter.notifyDataSetChanged();
                        // Reveals the block that initView hid for the item flows, now that price
                        // and options are known.
                        llView.setVisibility(View.VISIBLE);
                        // Stored so showEditDialog can multiply it by the chosen quantity. tvMoney
                        // first shows the unit price, which is the amount for a quantity of one.
                        goodsPirce = result.data.back_info.goods_price;
                        tvMoney.setText(result.data.back_info.goods_price +"");
                        tvMoney1.setText("(退款金额由平台客服参照用户上传图片判定)");
                        }else{
                        errorMsg(result);
                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setView(){
        // "1" shows the goods-state row and "3" shows the reason row and the amount block. "4"
        // hides all three, and the screen title follows the service.
        if (type.equals("1")){
            rlZhuangTai.setVisibility(View.VISIBLE);
            rlTuiHuo.setVisibility(View.GONE);
            rlJine.setVisibility(View.GONE);
            setTitleText("申请退款");
        }else if (type.equals("3")){
            rlZhuangTai.setVisibility(View.GONE);
            rlTuiHuo.setVisibility(View.VISIBLE);
            rlJine.setVisibility(View.VISIBLE);
            setTitleText("申请退货");
        }else if (type.equals("4")){
            rlZhuangTai.setVisibility(View.GONE);
            rlTuiHuo.setVisibility(View.GONE);
            rlJine.setVisibility(View.GONE);
            setTitleText("申请维修");
        }
        // Both texts are reset on every call. commitGoods treats the exact reason prompt as
        // "nothing chosen", so the two strings have to stay identical.
        tvZhuangTai.setText("请选择货物状态");
        tvYuanYin.setText("请选择退货原因");

    }


}
