/*
 * Shows a paged grid of shop goods fetched from a search endpoint, filtered by category, keyword,
 * price range and an optional type, and sorted by the selected tab. initView reads the launching
 * intent and finds the views, then initData picks the endpoint and loads the first page. Every
 * later change (sort tab, column toggle, price dialog, pull to refresh, EventBus message) sets
 * curPage and calls getGoodsList again. Replies fill goodsDetailList, the same list instance the
 * adapter shows. requestSeq lets only the reply to the newest request touch the list and the
 * refresh state.
 */
package com.cyrenex.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshScrollView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.HomeItemGoodsAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.GoodsDetail;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.view.ExpandGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class GoodsListActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "GoodsListActivity";
    public static final String SEARCH = "search";
    public static final String CAT_ID= "cat_id";
    public static final String TYPE= "GOODS_TYPE";
    public static final String TYPE_VCOIN= "vcoin";
    private LinearLayout llClick1;
    private LinearLayout llClick2;
    private LinearLayout llClick3;
    private LinearLayout llClick4;
    private LinearLayout llClick5;
    private TextView tvTab1;
    private TextView tvTab5;
    private TextView tvTab2;
    private TextView tvTab3;
    private ImageView imgTab1;
    private ImageView imgTab2;
    private ImageView imgTab3;
    private ImageView imgTab4;
    private ImageView imgTab5;
    private Context context;
    private HomeItemGoodsAdapter goodsListAdater;
    private String cat_id = "";
    private String keyword = "";

    /**
     * Sort code sent as "order". Tab one switches between 4 and 3, tab two sets 2 and tab three
     * sets 1; it starts at 4 to match tab one being selected.
     */
    private int ORDER = 4;
    /**
     * Grid column count, 1 or 2. It is also copied into each fetched item's Type field, so the
     * column toggle refetches rather than reusing old items.
     */
    private int numColumns = 2;
    private boolean priceIsUp = true;
    private boolean xiaoIsUp = true;
    private ArrayList<GoodsDetail> goodsDetailList = new ArrayList<GoodsDetail>();
    private int curPage = 1;
    /**
     * Incremented for each request sent; callbacks compare their captured value with it and ignore
     * replies from superseded requests.
     */
    private int requestSeq = 0;
    private ArrayList<TextView> textViews = new ArrayList<TextView>();
    private Intent mIntent;
    private String price_min = "";
    private String price_max = "";
    private String supplier_id = "";
    private String type = "";
    /**
     * Default endpoint; initData replaces it with the v_goods_list endpoint when the intent's TAG
     * extra equals TYPE_VCOIN.
     */
    private String typeURL = "https://shop.example/shopapi/Goods_category/search";
    private String typeStr = "";
    private View emptyView;
    private EditText editSearch;
    private PullToRefreshScrollView mScrollView;
    private ExpandGridView mExpandGridView;
    private Dialog dialog;
    public int displayHeight;
    private int displayWidth;
    private EditText priceLow;
    private EditText priceHig;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_goods_list);
        context = this;
        displayHeight = getWindowManager().getDefaultDisplay().getHeight();
        displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        EventBus.getDefault().register(this);
        mIntent = getIntent();
        supplier_id = mIntent.getStringExtra("Shop_id");
        // Null extras are turned into "" so the JSON body and the equals call in initData never
        // see null; type may stay null because getGoodsList tests it with TextUtils.isEmpty.
        cat_id = mIntent.getStringExtra(CAT_ID) == null ? "" : mIntent.getStringExtra(CAT_ID);
        type = mIntent.getStringExtra(TYPE);
        typeStr = mIntent.getStringExtra(TAG) == null ? "" : mIntent.getStringExtra(TAG);
        llClick1 = findViewById(R.id.ll_click1);
        llClick1.setOnClickListener(this);
        tvTab1 = findViewById(R.id.tv_tab1);
        imgTab1 = findViewById(R.id.img_tab1);
        llClick2 = findViewById(R.id.ll_click2);
        llClick2.setOnClickListener(this);
        tvTab2 = findViewById(R.id.tv_tab2);
        imgTab2 = findViewById(R.id.img_tab2);
        llClick3 = findViewById(R.id.ll_click3);
        llClick3.setOnClickListener(this);
        tvTab3 = findViewById(R.id.tv_tab3);
        imgTab3 = findViewById(R.id.img_tab3);
        llClick4 = findViewById(R.id.ll_click4);
        llClick4.setOnClickListener(this);
        imgTab4 = findViewById(R.id.img_tab4);
        llClick5 = findViewById(R.id.ll_click5);
        llClick5.setOnClickListener(this);
        tvTab5 = findViewById(R.id.tv_tab5);
        imgTab5 = findViewById(R.id.img_tab5);
        // Only the first three tab labels are registered, so setCurrentTab colours positions 0 to
        // 2; tab five's colour is managed by the price dialog instead.
        textViews.add(tvTab1);
        textViews.add(tvTab2);
        textViews.add(tvTab3);
        setCurrentTab(0);
        editSearch = findViewById(R.id.et_search);
        editSearch.setOnClickListener(this);
        keyword = mIntent.getStringExtra(SEARCH)==null?"":mIntent.getStringExtra(SEARCH);
        editSearch.setText(keyword);
        mScrollView = findViewById(R.id.refresh_scroll_view);
        // Both pull directions start enabled; each reply narrows this to pull-down only once the
        // server reports no more pages.
        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mExpandGridView = findViewById(R.id.gridview_shop);
        mExpandGridView.setNumColumns(numColumns);
        // The adapter shares goodsDetailList, so every change to that list must be followed by
        // notifyDataSetChanged.
        goodsListAdater = new HomeItemGoodsAdapter(context, goodsDetailList);
        emptyView = findViewById(R.id.rl_empty);
        TextView tvEmpty = findViewById(R.id.tv_empty_view);
        tvEmpty.setText("没有找到商品");
        mExpandGridView.setAdapter(goodsListAdater);
        // Must run after displayWidth, displayHeight and context are set above, since createDialog
        // reads them.
        createDialog();
        findViewById(R.id.rl_car_click).setOnClickListener(this);
    }
    @Override
    protected void initData() {
        if(typeStr.equals(TYPE_VCOIN)){
            typeURL = "https://shop.example/shopapi/index.php/Goods_category/v_goods_list";
        }
        getGoodsList();
    }

    /**
     * 选择栏目
     *
     * @param pos
     */
    private void setCurrentTab(int pos) {
        // Highlights the label at pos and greys the rest; a pos outside 0 to 2 leaves every label
        // grey.
        for (int i = 0; i < textViews.size(); i++) {
            if (i == pos) {
                textViews.get(i).setTextColor(getResources().getColor(R.color.green_1));
            } else {
                textViews.get(i).setTextColor(getResources().getColor(R.color.text_gray));
            }
        }
    }

    private void getGoodsList() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cat_id", cat_id);
            jsonObject.put("order", ORDER);
            jsonObject.put("keyword", keyword);
            TLog.e("getGoodsList","cat_id: " + cat_id);
            TLog.e("getGoodsList","ORDER: " + ORDER);
            TLog.e("getGoodsList","keyword: " + keyword);
            // Session key from preferences, sent as an empty string when none is stored.
            jsonObject.put("key", SharedPreferenceUtil.getStringData(this, "sesskey", ""));
            jsonObject.put("cur_page", curPage);
            jsonObject.put("price_min", price_min);
            jsonObject.put("price_max", price_max);
            // Page size is fixed at 12, so cur_page 3 asks for items 25 to 36.
            jsonObject.put("per_page", 12);
            // The type filter is only sent when present; a null or empty value omits the field.
            if(!TextUtils.isEmpty(type)){
                TLog.e(TAG,"type="+type);
                jsonObject.put("type", type);
            }
            // Page and sequence are captured so the callback knows which page it answers even if
            // curPage changes before the reply arrives.
            final int page = curPage;
            final int seq = ++requestSeq;
            // The loading overlay is shown only for a first-page load; later pages rely on the
            // pull-to-refresh indicator.
            if (page == 1){
                loadingHud();
            }

            // the session key is left out of the log
            JSONObject logObject = new JSONObject(jsonObject.toString());
            // The copy is rebuilt from the JSON text, so removing "key" here leaves the body that
            // is actually sent untouched.
            logObject.remove("key");
            TLog.e(TAG, "jsonObject=" + logObject.toString());
            TLog.e(TAG, "URL=" + typeURL);
            ShopHttpClient.getOnUi(typeURL, jsonObject, new OkHttpCallBack() {

                @Override
                public void onResponse(String response) {
                    // A stale reply returns before onRefreshComplete and hudDismiss, leaving both
                    // to the newer request's callback.
                    if (seq != requestSeq) return;
                    mScrollView.onRefreshComplete();
                    // For page one the list is cleared only when the reply arrives, so refreshes
                    // that do not clear beforehand keep showing the old items until then.
                    if (page == 1) {
                        hudDismiss();
                        goodsDetailList.clear();
                    }
                    TLog.e(TAG, "onResponse=" + response);
                    // The TypeReference keeps the generic element type, so fastjson builds
                    // GoodsDetail objects rather than plain maps.
                    Type type = new TypeReference<Result<ArrayList<GoodsDetail>>>() {
                    }.getType();
                    Result<ArrayList<GoodsDetail>> goodsListInfo = JSON.parseObject(response, type);
                    // Code 200 means success; any other code goes to errorMsg and adds nothing,
                    // though hasmore is still read below.
                    if (goodsListInfo.code == 200) {
                        for (int i = 0; i < goodsListInfo.data.size(); i++) {
                            goodsListInfo.data.get(i).Type = numColumns;
                        }
                        goodsDetailList.addAll(goodsListInfo.data);
                        // The empty view is attached only after a successful reply, so the "no
                        // goods" text is not shown before the first load finishes.
                        mExpandGridView.setEmptyView(emptyView);
                    }else{
                        errorMsg(goodsListInfo);
                    }

                    if (goodsListInfo.hasmore) {
                        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    goodsListAdater.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Request request, ApiException ex) {
                    // Logging happens before the staleness check, so failures of superseded
                    // requests are still logged.
                    TLog.e("VersionInfo", "onFailure " + ex.toString()+"||"+request.url());
                    if (seq != requestSeq) return;
                    mScrollView.onRefreshComplete();
                    if (page == 1){
                        hudDismiss();
                    } else {
                        // A failed later page rolls curPage back so the next pull-up asks for it
                        // again: a pull-up that set curPage to 3 and failed leaves 2, and the next
                        // pull-up requests 3.
                        curPage = page - 1;
                    }
                    showErrorMessage("请检查网络");

                }

            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        Intent intent=null;
        switch (view.getId()) {
            case R.id.ll_click1:
                // Tabs two and three force priceIsUp to false, so the next tab-one click flips it
                // to true and sorts with ORDER 4.
                priceIsUp = !priceIsUp;
                setCurrentTab(0);
                if (priceIsUp) {
                    imgTab1.setImageResource(R.mipmap.sj_shang);
                    ORDER = 4;
                } else {
                    imgTab1.setImageResource(R.mipmap.sj_xia);
                    ORDER = 3;
                }
                // Each sort change restarts at page one with a new request, which supersedes any
                // reply still pending.
                goodsDetailList.clear();
                curPage = 1;
                getGoodsList();
                break;
            case R.id.ll_click2:
                priceIsUp = false;
                imgTab1.setImageResource(R.mipmap.sj_gray);
                setCurrentTab(1);
                ORDER = 2;
                goodsDetailList.clear();
                curPage = 1;
                getGoodsList();
                break;

            case R.id.ll_click3:
                imgTab1.setImageResource(R.mipmap.sj_gray);
                priceIsUp = false;
                setCurrentTab(2);
                ORDER = 1;
                goodsDetailList.clear();
                curPage = 1;
                getGoodsList();
                break;
            case R.id.ll_click4:
                // The column count flips between 1 and 2 and the adapter is rebuilt over the same
                // list, then page one is refetched so every item carries the new Type.
                if (numColumns == 2) {
                    numColumns = 1;
                    imgTab4.setImageResource(R.mipmap.list_dan);
                } else {
                    numColumns = 2;
                    imgTab4.setImageResource(R.mipmap.list_shuang);
                }
                TLog.e("NumColumns","："+mExpandGridView.getNumColumns());
                goodsDetailList.clear();
                goodsListAdater.notifyDataSetChanged();
                curPage = 1;
                mExpandGridView.setNumColumns(numColumns);
                goodsListAdater = new HomeItemGoodsAdapter(context, goodsDetailList);
                mExpandGridView.setAdapter(goodsListAdater);
                getGoodsList();
                break;
            case R.id.ll_click5:
                // The dialog was built once in initView and is reused; its buttons update the
                // price filter and reload.
                dialog.show();
                break;
            case R.id.et_search:
                // The search field only opens SearchActivity; the chosen keyword comes back as an
                // EventBus message handled in onEventMainThread, matched by the "action" extra
                // TAG.
                intent = new Intent(context, SearchActivity.class);
                intent.putExtra("action", TAG);
                intent.putExtra(SEARCH, editSearch.getText().toString());
                startActivity(intent);
                break;
            case R.id.rl_car_click:
                startNewActivity(ShopCarActivity.class);
                break;
        }
    }
    private void createDialog(){
        // The dialog window is anchored to the bottom left with full width and content height.
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(displayWidth, displayHeight);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_select_price, null);
        LinearLayout llBody = view.findViewById(R.id.ll_body);
        priceLow = view.findViewById(R.id.ed_price_low);
        priceHig = view.findViewById(R.id.ed_price_hight);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle1);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 设置高度
        dialogWindow.setAttributes(lp);

        view.findViewById(R.id.tv_title_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // This button clears both price fields and reloads page one without closing the dialog,
        // and greys tab five.
        view.findViewById(R.id.tv_title_right).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                priceLow.setText("");
                priceHig.setText("");
                price_min = priceLow.getText().toString();
                price_max = priceHig.getText().toString();
                curPage = 1;
                tvTab5.setTextColor(getResources().getColor(R.color.text_gray));
                imgTab5.setImageResource(R.mipmap.shaixuan);
                getGoodsList();
            }
        });
        view.findViewById(R.id.rl_queding).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When both bounds are given and the minimum exceeds the maximum they are swapped:
                // entering 50 and 20 leaves 20 and 50 in the fields.
                if(!TextUtils.isEmpty(priceLow.getText().toString())&&!TextUtils.isEmpty(priceHig.getText().toString())){
                    String minPrice = priceLow.getText().toString();
                    String maxPrice = priceHig.getText().toString();
                    if(Double.parseDouble(minPrice)>Double.parseDouble(maxPrice)){
                        priceLow.setText(maxPrice);
                        priceHig.setText(minPrice);
                    }
                }
                // Tab five is highlighted when either bound is set and greyed when both are empty.
                if (TextUtils.isEmpty(priceLow.getText().toString())&&TextUtils.isEmpty(priceHig.getText().toString())) {
                    tvTab5.setTextColor(getResources().getColor(R.color.text_gray));
                    imgTab5.setImageResource(R.mipmap.shaixuan);
                }else{
                    tvTab5.setTextColor(getResources().getColor(R.color.text_deep_green));
                    imgTab5.setImageResource(R.mipmap.shaixuan_1);
                }
                // The fields are read after the swap above, so price_min never exceeds price_max
                // when both are given.
                price_min = priceLow.getText().toString();
                price_max = priceHig.getText().toString();
                curPage = 1;
                getGoodsList();
                dialog.dismiss();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mScrollView and mExpandGridView must already be assigned when super.onCreate returns,
        // otherwise the listener setup below throws.
        super.onCreate(savedInstanceState);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down reloads from page one, and the reply replaces the list.
                curPage = 1;
                getGoodsList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up asks for the next page, and its reply is appended; onFailure undoes this
                // increment.
                curPage++;
                getGoodsList();
            }
        });
        mExpandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TLog.e(TAG,"onItemClick:" + goodsDetailList.size());
                // Clicks are ignored while the list is empty.
                if (position >= 0 && goodsDetailList.size() > 0) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", goodsDetailList.get(position).goods_id);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so the finished activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onEventMainThread(EventBusBody body){
        // A search result is accepted only when it comes from SearchActivity and is addressed to
        // this screen's TAG; the list is cleared and shown empty before page one is refetched with
        // the new keyword.
        if(SearchActivity.Tag.equals(body.fromActivity)&&TAG.equals(body.name)){
            keyword = body.search;
            editSearch.setText(keyword);
            goodsDetailList.clear();
            goodsListAdater.notifyDataSetChanged();
            curPage = 1;
            getGoodsList();
        }else if(body.fromActivity.equals("Refurbish")){
            curPage = 1;
            getGoodsList();
        }else if(body.fromActivity.equals("GOODS_ADD")){
            // For "GOODS_ADD" and "GOODS_CANCLE", body.name carries a goods_id; every matching
            // item's collect flag is set to 1 or 0 respectively.
            for(int i=0;i<goodsDetailList.size();i++){
                if(goodsDetailList.get(i).goods_id.equals(body.name)){
                    goodsDetailList.get(i).collect = 1;
                    goodsListAdater.notifyDataSetChanged();
                }
            }
        }else if(body.fromActivity.equals("GOODS_CANCLE")){
            for(int i=0;i<goodsDetailList.size();i++){
                if(goodsDetailList.get(i).goods_id.equals(body.name)){
                    goodsDetailList.get(i).collect = 0;
                    goodsListAdater.notifyDataSetChanged();
                }
            }
        }
    }
}
