/*
 * Loads the goods of one order from the shop server, lets the user rate each item, write text and
 * attach up to three photos per item, and rate the shop on three bars, then posts everything as
 * form data. goodsArrayList is the state shared by the adapter, the photo picker and preview
 * results, and commit. Each item's photo list is edited in place, and an "add" entry at its end
 * stands for the tap-to-add tile while fewer than three photos are attached. On a successful
 * submit the returned order is broadcast through EventBus and the screen closes after a short
 * delay.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.GoodsPingJia2Adatper;
import com.cyrenex.app.application.AppManager;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.GoodsPingJia;
import com.cyrenex.app.bean.Order;
import com.cyrenex.app.bean.OrderDetail;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.interf.CheckSDListener;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class PingJiaOrderActivity extends BaseActivity{

    public static final String Tag = "PingJiaOrderActivity";
    /**
     * Request code for the photo picker, matched in onActivityResult.
     */
    private static final int ADD_PHOTO = 0x6e;
    /**
     * Request code for the delete-mode preview, matched in onActivityResult.
     */
    private static final int DEL_PHOTO = 0x77;
    public static final String GOODS_ID = "goods_id";
    private RatingBar ratingBar1;
    private RatingBar ratingBar2;
    private RatingBar ratingBar3;
    private Context context;
    private GoodsPingJia2Adatper adatperGoods;
    private ListView lvGoods;
    private ImageView imgNiMing;
    private ScrollView scrollView;
    /**
     * Picker limit, recomputed in photoSelect before each launch.
     */
    private int photoNum = 3;
    private String orderId = "";

    /**
     * Filled by getDate and read by the adapter, the photo handlers and commit, so in-place edits
     * to an item's photos show in the list after notifyDataSetChanged.
     */
    private ArrayList<GoodsPingJia> goodsArrayList = new ArrayList<>();


    // 1: hide the user name in the review
    private int hide_username = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context and lvGoods are assigned in initView and must already be set here, or the
        // adapter gets a null context and setAdapter fails.
        super.onCreate(savedInstanceState);

        adatperGoods = new GoodsPingJia2Adatper(context, goodsArrayList) {

            @Override
            public void photoItem(final String goodsId, final int position) {
                final ArrayList<String> photos = getPhotos(goodsId);
                sdWithCheck(new CheckSDListener() {
                    @Override
                    public void openSD() {
                        // The "add" tile opens the picker; a real photo opens the preview at that
                        // index.
                        if ("add".equals(photos.get(position))) {
                            photoSelect(goodsId);
                        } else {
                            photoPreview(position, goodsId);
                        }
                    }
                    @Override
                    public void onFail() {
                    }
                });
            }

            @Override
            public void setLvSelection(final int postion) {
                // The 500 ms delay lets the list lay out before it scrolls to the row.
                lvGoods.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvGoods.setSelection(postion);
                    }
                }, 500);
            }
        };
        lvGoods.setAdapter(adatperGoods);


        titleRightClick("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });

        // Toggles hide_username between 0 and 1 and swaps the checkbox image to match; commit
        // sends the current value.
        imgNiMing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hide_username == 0) {
                    imgNiMing.setImageResource(R.mipmap.check_true_1);
                    hide_username = 1;
                } else {
                    imgNiMing.setImageResource(R.mipmap.check_no_1);
                    hide_username = 0;
                }
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ping_jia_order);
        setTitleText("评价");
        context = this;
        // Order whose goods are loaded in getDate and reviewed in commit.
        this.orderId = getIntent().getStringExtra("orderId");
        scrollView = findViewById(R.id.scroll_view);
        lvGoods = findViewById(R.id.lv_goods);
        imgNiMing = findViewById(R.id.img_niming);
        ratingBar1 = findViewById(R.id.ratingbar_shop1);
        ratingBar2 = findViewById(R.id.ratingbar_shop2);
        ratingBar3 = findViewById(R.id.ratingbar_shop3);
    }

    /**
     * Returns the item's own list object, not a copy, so callers that change it change the item.
     * Items are matched on goods_id and the last match wins. An unknown id yields a new empty list
     * that is attached to nothing.
     */
    public ArrayList<String> getPhotos(String goodsId) {
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i< goodsArrayList.size(); i++) {
            if (goodsId.equals(goodsArrayList.get(i).goods_id)) {
                photos = goodsArrayList.get(i).photos;
            }
        }
        return photos;
    }

    @Override
    protected void initData() {
        // getDate needs orderId and context from initView.
        getDate();
    }


    private void photoSelect(String goodsId) {
        // Reduces to 4 minus the list size, which assumes the "add" tile is present. One photo
        // plus the tile gives size 2, so photoNum is 2 and the total stays at three.
        photoNum = 6 - (getPhotos(goodsId).size() -1) - 3;
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra(GOODS_ID, goodsId);
        intent.putExtra("select_mode", 1);
        intent.putExtra("max_num", photoNum);
        startActivityForResult(intent, ADD_PHOTO);
    }

    private void photoPreview(int position, String goodsId) {
        ArrayList<String> list = getPhotos(goodsId);
        // Strips the tile so the preview shows only real photos. This edits the item's list, and
        // the DEL_PHOTO result rebuilds it.
        delJiaLogo(list); // 加号

        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        intent.putExtra(GOODS_ID, goodsId);
        intent.putExtra("photoList", list);
        intent.putExtra("currentPosition", position);
        intent.putExtra("previewMode", PreviewPhotoActivity.DELETE);
        startActivityForResult(intent, DEL_PHOTO);
        overridePendingTransition(R.anim.scale_preview_photo_in, R.anim.alpha_none_anim_out);
    }

    @Override
    public void back(View view) {
        // Closes through AppManager by simple class name, matching the Back key path.
        AppManager.getAppManager().finishActivity(PingJiaOrderActivity.class.getSimpleName());
    }

    /**
     * Only Back is consumed here; it closes the screen through AppManager. Other keys go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(PingJiaOrderActivity.class.getSimpleName());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a result other than RESULT_OK, leaves the photo lists as they
        // are.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ADD_PHOTO) {
            if (resultCode == RESULT_OK) {
                String goodsId = data.getStringExtra(GOODS_ID);
                ArrayList<String> list = getPhotos(goodsId);
                TLog.e("delAddLogo", "add 前:" + getPhotos(goodsId).size());
                // Drops the tile, appends the picks, then re-adds the tile only if under three.
                // Example: ["a","add"] plus two picks gives ["a","b","c"] with no tile.
                delJiaLogo(list);
                list.addAll(data.getStringArrayListExtra("picker_result"));
                addJiaLogo(list);
                TLog.e("delAddLogo", "add hou:" + getPhotos(goodsId).size());
                adatperGoods.notifyDataSetChanged();
            }
        } else if (requestCode == DEL_PHOTO) {
            if (resultCode == RESULT_OK) {
                String goodsId = data.getStringExtra(GOODS_ID);
                ArrayList<String> list = getPhotos(goodsId);
                TLog.e("delAddLogo", "del 前:" + getPhotos(goodsId).size());
                if (list != null) {
                    // The preview returns the photos that remain, so the list is replaced as a
                    // whole rather than merged.
                    list.clear();
                }
                list.addAll((List<String>) data.getSerializableExtra("restList"));
                // Restores the tile when the remaining count is below three.
                addJiaLogo(list);
                TLog.e("delAddLogo", "del hou:" + getPhotos(goodsId).size());
                adatperGoods.notifyDataSetChanged();
            }
        }
    }

    /**
     * Checks run in order and the first failure shows a message and stops: each item's star count,
     * then its text, then the login token, then the three shop bars. JSON errors are caught and
     * only printed.
     */
    private void commit() {
        try {
            JSONArray rankInfoJsonArray = new JSONArray();
            for (int i =0; i< goodsArrayList.size(); i++) {
                JSONObject childJSON = new JSONObject();
                childJSON.put("goods_id", goodsArrayList.get(i).goods_id);
                childJSON.put("goods_rank", goodsArrayList.get(i).goods_star_num);
                if (goodsArrayList.get(i).goods_star_num == 0) {
                    showErrorMessage("请给商品打分！");
                    return;
                }
                int num;
                // image_num counts real photos only, so the "add" tile is left out.
                if (goodsArrayList.get(i).photos.contains("add")) {
                    num = goodsArrayList.get(i).photos.size() - 1;
                } else {
                    num = goodsArrayList.get(i).photos.size();
                }
                childJSON.put("image_num", num);
                if (TextUtils.isEmpty(goodsArrayList.get(i).content)) {
                    showErrorMessage("请给每个商品填写评价内容！");
                    return;
                }
                childJSON.put("content", goodsArrayList.get(i).content);
                rankInfoJsonArray.put(childJSON);
            }

            JSONObject jsonObject = new JSONObject();
            // With no stored session key the user goes to login and nothing is sent.
            String token = SharedPreferenceUtil.getStringData(this, "sesskey", "");
            if (TextUtils.isEmpty(token)) {
                startNewActivity(YXDLoginActivity.class);
                return;
            }
            jsonObject.put("key", SharedPreferenceUtil.getStringData(this, "sesskey", ""));
            jsonObject.put("order_id", orderId);
            jsonObject.put("hide_username", hide_username);
            // rank_info is sent as the JSON array's text, not as a nested object.
            jsonObject.put("rank_info", rankInfoJsonArray.toString());
            // The cast truncates, so a rating of 0.5 becomes 0 and fails the check below. The
            // value is put before the check, but an early return sends nothing.
            jsonObject.put("server_rank", (int)ratingBar1.getRating());
            if ((int)ratingBar1.getRating() == 0) {
                showErrorMessage("请给店铺服务态度打分！");
                return;
            }
            jsonObject.put("send_rank", (int)ratingBar2.getRating());
            if ((int)ratingBar2.getRating() == 0) {
                showErrorMessage("请给店铺发货速度打分！");
                return;
            }
            jsonObject.put("shipping_rank", (int)ratingBar3.getRating());
            if ((int)ratingBar3.getRating() == 0) {
                showErrorMessage("请给店铺物流服务打分！");
                return;
            }
            TLog.e("jsonObject", ""+rankInfoJsonArray.toString());

            // goodsArrayList is passed along with the form fields. The callback handles the
            // network failure and the parsed response.
            ShopHttpClient.postFormData("https://shop.example/shopapi/comment/order_comment_add", jsonObject, goodsArrayList,  new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                    TLog.e("fileUp", "fileUp failure ApiException:"+e.toString());
                    TLog.e("fileUp", "fileUp failure request:"+request.toString());
                }

                @Override
                public void onResponse(String jsonString) {
                    TLog.e("jsonString", "jsonString:" + jsonString);
                    Type type = new TypeReference<Result<OrderDetail>>() {}.getType();
                    hudDismiss();
                    TLog.e("photoCommit", jsonString);
                    final Result<OrderDetail> result = (Result<OrderDetail>) JSON.parseObject(jsonString, type);

                    // 200 is the success code. Other codes go to errorMsg and the screen stays
                    // open.
                    if (200 == result.code) {
                        //请求数据成功
                        Order order = result.data.order_detail;
                        refreshOrderState(order);
                        // Runs only after a successful submit.
                        Utils.clearPhotoCache();

                        showSuccessMessage(result.msg);
                        Handler handler = new Handler();
                        // The 1000 ms delay leaves the success message visible before the screen
                        // closes.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hudDismiss();
                                AppManager.getAppManager().finishActivity(PingJiaOrderActivity.class.getSimpleName());
                            }
                        }, 1000);
                    } else {
                        errorMsg(result);
                    }
                }
            }, 0, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * fromActivity carries Tag so subscribers can tell which screen posted the updated order.
     */
    private void refreshOrderState(Order order) {
        EventBusBody busBody = new EventBusBody();
        busBody.fromActivity = Tag;
        busBody.order = order;
        EventBus.getDefault().post(busBody);
    }

    private void getDate() {
        // Without a session key the user is sent to login and nothing is loaded.
        String token = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(token)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", token);
            jsonObject.put("order_id", orderId);
            loadingHud();
            // Fetches this order's reviewable goods. A failure only hides the loading HUD and
            // leaves the list empty.
            ShopHttpClient.getOnUi("https://shop.example/shopapi/comment/order_comment_detail", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String jsonString) {
                    TLog.e("getOrders", "onResponse " + jsonString);
                    hudDismiss();
                    Type type = new TypeReference<Result<ArrayList<GoodsPingJia>>>() {}.getType();
                    Result<ArrayList<GoodsPingJia>> result = (Result<ArrayList<GoodsPingJia>>) JSON.parseObject(jsonString, type);

                    if (200 == result.code) { //请求数据成功
                        // Replaces the list so a reload does not duplicate items.
                        goodsArrayList.clear();
                        goodsArrayList.addAll(result.data);
                        for (int i = 0; i< goodsArrayList.size(); i++) {
                            // Each item starts with the "add" tile, since a freshly loaded list
                            // has fewer than three photos unless the server already returned
                            // three.
                            addJiaLogo(goodsArrayList.get(i).photos);
                            TLog.e("photos", "" + goodsArrayList.get(i).photos);
                        }
                    } else {
                        errorMsg(result);
                    }
                    // Called in both branches so the adapter redraws with whatever the list holds.
                    adatperGoods.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The tile is added only when the list has fewer than three entries and no tile yet. A full
     * list therefore shows no add slot, and repeat calls never stack tiles.
     */
    public void addJiaLogo(List<String> list) {
        if (list.size() < 3 && !list.contains("add")){
            list.add("add");
            TLog.e("添加图片", "addJiaLogo" + list.size());
        }
    }

    /**
     * Removes the first "add" entry, and addJiaLogo never adds a second one.
     */
    public void delJiaLogo(List<String> list) {
        if (list.contains("add")) {
            list.remove("add");
        }
    }
}
