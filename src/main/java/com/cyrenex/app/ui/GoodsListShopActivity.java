/*
 * Shows one supplier's goods in a grid that pulls down to reload and pulls up for further pages.
 * Sort tabs, a column toggle, a price-range dialog and search results passed back over EventBus
 * all reset the query to page 1 and call getGoodsList. getGoodsList builds the JSON query from
 * shared fields (order, keyword, page, price bounds, supplier) and posts it. Its callback drops
 * superseded replies, replaces or extends goodsDetailList, and notifies the adapter that wraps
 * that same list. EventBus events also reload the list or flip the collect flag on matching items.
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

public class GoodsListShopActivity extends BaseActivity implements View.OnClickListener {
    public static final String Tag = "GoodsListShopActivity";
    public static final String CAT_ID = "cat_id";
    public static final String SEARCH = "search";
    private Context context;
    private Intent mIntent;
    private LinearLayout llClick1;
    private TextView tvTab1;
    private ImageView imgTab1;
    private LinearLayout llClick2;
    private TextView tvTab2;
    private ImageView imgTab2;
    private LinearLayout llClick3;
    private TextView tvTab3;
    private ImageView imgTab3;
    private LinearLayout llClick4;
    private ImageView imgTab4;
    private LinearLayout llClick5;
    private TextView tvTab5;
    private ImageView imgTab5;
    private String cat_id = "";
    private String keyword = "";
    private EditText editSearch;
    private PullToRefreshScrollView mScrollView;
    private com.cyrenex.app.view.ExpandGridView mExpandGridView;
    private HomeItemGoodsAdapter goodsListAdater;
    /**
     * Sent as "order": the price tab sets 4 or 3, the next two tabs set 2 and 1; it starts at 4 to
     * match priceIsUp being true.
     */
    private int ORDER = 4;
    private View emptyView;
    private int numColumns = 2;
    private boolean priceIsUp = true;//true为升序
    private boolean xiaoIsUp = true;
    private ArrayList<GoodsDetail> goodsDetailList = new ArrayList<>();
    /**
     * One-based page sent as cur_page; pull-up raises it before the request, a fresh query sets it
     * to 1, and a failed later page rolls it back.
     */
    private int curPage = 1;
    /**
     * Raised on every request; each callback compares its captured value with this field so that
     * only the newest request's reply is applied.
     */
    private int requestSeq = 0;
    /**
     * Holds only the first three tab labels, so setCurrentTab accepts indexes 0 to 2.
     */
    private ArrayList<TextView> textViews = new ArrayList<>();
    private Dialog dialog;
    private int displayWidth;
    public int displayHeight;
    private EditText priceLow;
    private EditText priceHig;
    /**
     * Copied from the dialog fields only on confirm or reset, so text typed without confirming
     * does not change the query.
     */
    private String price_min = "";
    private String price_max = "";
    /**
     * Read from the "Shop_id" extra with no null default, unlike cat_id and keyword.
     */
    private String supplier_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listeners below use mScrollView and mExpandGridView, so initView must already have
        // assigned them during super.onCreate, or these calls hit null.
        super.onCreate(savedInstanceState);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The list is not cleared here; the page-1 reply clears it, so the old items stay
                // visible until new ones arrive.
                curPage = 1;
                getGoodsList();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // Raised before the request; onFailure restores the previous value if this page
                // fails.
                curPage++;
                getGoodsList();
            }
        });
        mExpandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TLog.e("GoodsListActivity", "onItemClick:" + goodsDetailList.size());

                // The position indexes goodsDetailList directly because the adapter is built on
                // that same list.
                if (position >= 0 && goodsDetailList.size() > 0) {
                    GoodsDetailsActivity.start(context, goodsDetailList.get(position).goods_id);
                }

            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_goods_list_shop);
        context = this;
        // Both sizes must be set before createDialog runs at the end of this method.
        displayHeight = getWindowManager().getDefaultDisplay().getHeight();
        displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        mIntent = getIntent();
        supplier_id = mIntent.getStringExtra("Shop_id");
        // A missing extra becomes an empty string so later code never sees null here.
        cat_id = mIntent.getStringExtra(CAT_ID) == null ? "" : mIntent.getStringExtra(CAT_ID);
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
        textViews.add(tvTab1);
        textViews.add(tvTab2);
        textViews.add(tvTab3);
        // Must come after the three labels are added, or the loop has nothing to colour.
        setCurrentTab(0);
        editSearch = findViewById(R.id.et_search);
        editSearch.setOnClickListener(this);
        keyword = mIntent.getStringExtra(SEARCH) == null ? "" : mIntent.getStringExtra(SEARCH);
        editSearch.setText(keyword);
        mScrollView = findViewById(R.id.refresh_scroll_view);
        // Starts with both pull directions; each reply narrows this to pull-down only when hasmore
        // is false.
        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mExpandGridView = findViewById(R.id.gridview_shop);
        mExpandGridView.setNumColumns(numColumns);
        // The adapter keeps this list, so clearing or adding to goodsDetailList followed by
        // notifyDataSetChanged updates the grid.
        goodsListAdater = new HomeItemGoodsAdapter(context, goodsDetailList);

        emptyView = findViewById(R.id.rl_empty);
        TextView textView = findViewById(R.id.tv_empty_view);
        textView.setText("没有找到商品");

        mExpandGridView.setAdapter(goodsListAdater);

        createDialog();
        findViewById(R.id.rl_car_click).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getGoodsList();
    }

    /**
     * Colours the label at index num green and the other labels gray.
     */
    private void setCurrentTab(int num) {

        for (int i = 0; i < textViews.size(); i++) {
            if (i == num) {
                textViews.get(i).setTextColor(getResources().getColor(R.color.green_1));
            } else {
                textViews.get(i).setTextColor(getResources().getColor(R.color.text_gray));
            }
        }
    }

    /**
     * Sends the current filter state and page, then applies the reply. A page-1 reply replaces the
     * list and any later page appends to it. Failures and superseded replies are handled in the
     * callbacks.
     */
    private void getGoodsList() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order", ORDER);
            jsonObject.put("keyword", keyword);
            // Session key stored in shared preferences; an empty string is sent when none is
            // stored.
            jsonObject.put("key", SharedPreferenceUtil.getStringData(this, "sesskey", ""));
            jsonObject.put("cur_page", curPage);
            jsonObject.put("price_min", price_min);
            jsonObject.put("price_max", price_max);
            jsonObject.put("supplier_id", supplier_id);
            jsonObject.put("per_page", 12);

            // The loading overlay is shown only for a first page, and the callbacks dismiss it
            // under the same page check.
            final int page = curPage;
            // Capturing page and seq lets the callbacks act on this request's values even after
            // the fields have changed.
            final int seq = ++requestSeq;
            if (page == 1) {
                loadingHud();
            }

            ShopHttpClient.getOnUi("https://shop.example/shopapi/Goods_category/supplier_goods_list", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException msg) {
                    TLog.e("VersionInfo", "onFailure " + msg.toString());
                    // A newer request has started, so this failure is ignored and does not touch
                    // the HUD or curPage.
                    if (seq != requestSeq) return;
                    mScrollView.onRefreshComplete();
                    // On a first-page failure the HUD is dismissed. For a later page, curPage is
                    // restored: if page 3 fails it returns to 2, so the next pull-up asks for 3
                    // again.
                    if (page == 1)
                        hudDismiss();
                    else
                        curPage = page - 1;
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String data) {
                    // A reply to an older request is dropped so it cannot mix results from a
                    // previous sort or filter into the list.
                    if (seq != requestSeq) return;
                    mScrollView.onRefreshComplete();
                    // Replies to superseded requests are ignored above; a page-1 reply clears the
                    // list built so far.
                    if (page == 1) {
                        hudDismiss();
                        // Cleared only for page 1, even when the result code below is not 200,
                        // which leaves the grid empty in that case.
                        goodsDetailList.clear();
                    }
                    TLog.e("VersionInfo", "onResponse " + data);
                    Type type = new TypeReference<Result<ArrayList<GoodsDetail>>>() {
                    }.getType();
                    Result<ArrayList<GoodsDetail>> result = JSON.parseObject(data, type);
                    if (result.code == 200) {
                        for (int i = 0; i < result.data.size(); i++) {
                            // Each item records the column count at the time it loaded, which
                            // tells the adapter which item layout to use.
                            result.data.get(i).Type = numColumns;
                        }
                        goodsDetailList.addAll(result.data);
                        mExpandGridView.setEmptyView(emptyView);
                    } else {
                        errorMsg(result);
                    }
                    // When the server reports no further pages, pull-up is turned off so curPage
                    // cannot move past the last page.
                    if (result.hasmore) {
                        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    goodsListAdater.notifyDataSetChanged();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Each sort tab clears the list, resets to page 1 and refetches; the search box opens
        // SearchActivity, whose result returns through onEventMainThread.
        switch (view.getId()) {
            case R.id.et_search:
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("action", Tag);
                intent.putExtra(SEARCH, editSearch.getText().toString());
                startActivity(intent);
                break;
            case R.id.ll_click1:
                // Toggles the price direction: from true it becomes false, giving ORDER 3 and the
                // down arrow; a second click gives ORDER 4 and the up arrow.
                priceIsUp = !priceIsUp;
                setCurrentTab(0);
                if (priceIsUp) {
                    imgTab1.setImageResource(R.mipmap.sj_shang);
                    ORDER = 4;
                } else {
                    imgTab1.setImageResource(R.mipmap.sj_xia);
                    ORDER = 3;
                }

                goodsDetailList.clear();
                curPage = 1;

                getGoodsList();
                break;
            case R.id.ll_click2:
                // Setting false here means the next price-tab click flips it to true, so returning
                // to that tab always starts at ORDER 4.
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
                // Switches between one and two columns; items loaded after this get the new value
                // in their Type field.
                if (numColumns == 2) {
                    numColumns = 1;
                    imgTab4.setImageResource(R.mipmap.list_dan);
                } else {
                    numColumns = 2;
                    imgTab4.setImageResource(R.mipmap.list_shuang);
                }
                TLog.e("NumColumns", "：" + mExpandGridView.getNumColumns());
                // The list is cleared and a new adapter is bound so that no item keeps a layout
                // for the old column count; the refetch then fills it again.
                goodsDetailList.clear();
                goodsListAdater.notifyDataSetChanged();
                curPage = 1;
                mExpandGridView.setNumColumns(numColumns);
                goodsListAdater = new HomeItemGoodsAdapter(context, goodsDetailList);
                mExpandGridView.setAdapter(goodsListAdater);
                getGoodsList();
                break;
            case R.id.ll_click5:
                // The same dialog built once in createDialog is shown again, so the fields keep
                // the last entered bounds.
                dialog.show();
                break;
            case R.id.rl_car_click:
                startNewActivity(ShopCarActivity.class);
                break;
            default:
                break;
        }
    }


    private void createDialog() {
        LinearLayout layout;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth, displayHeight);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_select_price, null);
        layout = view.findViewById(R.id.ll_body);
        priceLow = view.findViewById(R.id.ed_price_low);
        priceHig = view.findViewById(R.id.ed_price_hight);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle1);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // Pinned to the bottom-left at full width with the height of its content.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        view.findViewById(R.id.tv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears both fields and bounds, restores the gray filter tab and refetches
                // page 1 while leaving the dialog open.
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

                // swap the bounds when both are filled in and the low one is greater
                if (!TextUtils.isEmpty(priceLow.getText().toString()) && !TextUtils.isEmpty(priceHig.getText().toString())) {
                    String pLow = priceLow.getText().toString();
                    String pHig = priceHig.getText().toString();
                    // For a low of "50" and a high of "20", the fields are swapped to 20 and 50
                    // before they are copied into the query.
                    if (Double.parseDouble(pLow) > Double.parseDouble(pHig)) {
                        priceLow.setText(pHig);
                        priceHig.setText(pLow);
                    }

                }
                // The filter tab is highlighted when at least one bound is filled and turns gray
                // when both are empty.
                if (TextUtils.isEmpty(priceLow.getText().toString()) && TextUtils.isEmpty(priceHig.getText().toString())) {
                    tvTab5.setTextColor(getResources().getColor(R.color.text_gray));
                    imgTab5.setImageResource(R.mipmap.shaixuan);
                } else {
                    tvTab5.setTextColor(getResources().getColor(R.color.text_price));
                    imgTab5.setImageResource(R.mipmap.shaixuan_1);
                }
                // Read after any swap above, so price_min never exceeds price_max when both are
                // set.
                price_min = priceLow.getText().toString();
                price_max = priceHig.getText().toString();
                curPage = 1;
                getGoodsList();
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further events from reaching this activity once it is destroyed.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void onEventMainThread(EventBusBody eventBusBody) {
        // A search returned for this screen replaces the keyword, clears the visible list at once
        // and reloads page 1.
        if (SearchActivity.Tag.equals(eventBusBody.fromActivity) && Tag.equals(eventBusBody.name)) {
            keyword = eventBusBody.search;
            editSearch.setText(keyword);
            goodsDetailList.clear();
            goodsListAdater.notifyDataSetChanged();
            curPage = 1;

            getGoodsList();

        } else if (eventBusBody.fromActivity.equals("Refurbish")) {
            curPage = 1;

            getGoodsList();
        } else if (eventBusBody.fromActivity.equals("GOODS_ADD")) {
            for (int i = 0; i < goodsDetailList.size(); i++) {

                // The loop does not stop at the first match, so every item with this goods_id gets
                // the collect flag.
                if (goodsDetailList.get(i).goods_id.equals(eventBusBody.name)) {
                    goodsDetailList.get(i).collect = 1;

                    goodsListAdater.notifyDataSetChanged();
                }
            }
        } else if (eventBusBody.fromActivity.equals("GOODS_CANCLE")) {
            for (int i = 0; i < goodsDetailList.size(); i++) {

                if (goodsDetailList.get(i).goods_id.equals(eventBusBody.name)) {
                    goodsDetailList.get(i).collect = 0;

                    goodsListAdater.notifyDataSetChanged();
                }
            }
        }

    }

}
