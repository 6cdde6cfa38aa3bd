/*
 * Shows a two-column, pull-to-refresh grid of goods, loaded page by page from a shop endpoint
 * chosen by the type string in the launching Intent. initView reads the extras and wires the
 * views, and initData picks the endpoint and title for that type and loads the first page. The
 * sort tabs, pull gestures and incoming EventBus events all end in getGoodsList, after changing
 * curPage, ORDER or keyword. getGoodsList posts those fields as JSON, and its callback either
 * replaces (page 1) or extends goodsDetailList, which backs the grid adapter. A sequence counter
 * lets only the latest request's reply take effect, and a failed later page rolls curPage back so
 * it can be retried.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * @description: 首页商品
 */
public class HomeItemGoodsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 自营商品
     */
    public static final String TYPE_ONESELF = "oneself";
    /**
     * 代理商品
     */
    public static final String TYPE_AGENCY_GOODS = "agency_goods";
    /**
     * v包
     */
    public static final String TYPE_VCOIN = "v_goods";
    /**
     * 商家活动
     */
    public static final String TYPE_SHOP_GOODS = "shop_goods";
    /**
     * 返利活动
     */
    public static final String TYPE_REBATE_GOODS = "goods_rebate";
    /**
     * 其它
     */
    public static final String TYPE_HOME_MORE = "home_more";
    /**
     * 分类的商品
     */
    public static final String TYPE_CLASSIFY_GOODS = "classify_goods";

    /**
     * Intent extra keys. TAG is also the key that carries the goods type, the log tag, and the
     * name a search event must carry to be accepted here.
     */
    public static final String SEARCH = "search";
    public static final String CAT_ID = "cat_id";
    public static final String TAG = "HomeItemGoodsActivity";
    public static final String TITLE_NAME = "title_name";

    private TextView tv_title;
    /**
     * 分类ID
     */
    private String cat_id = "";
    private String typeStr;
    /**
     * 请求连接
     */
    private String typeURL;
    private String title = "";
    /**
     * 搜索内容
     */
    private String keyword = "";
    /**
     * 请求页数
     */
    private int curPage = 1;
    /**
     * Counts requests sent; each callback compares its own number with this field and is ignored
     * if a newer request has been sent since.
     */
    private int requestSeq = 0;
    /**
     * 排序规则 默认 按销量
     */
    private int ORDER = 2;

    private PullToRefreshScrollView mScrollView;
    private ExpandGridView mExpandGridView;
    private HomeItemGoodsAdapter oneselfAdapter;
    private View emptyView;
    /**
     * 新品
     */
    private TextView mNewProduct;
    /**
     * 价格升序降序
     */
    private ImageView mImagePrice;
    private TextView mPrice;
    /**
     * 销量
     */
    private TextView mSalesVolume;
    private TextView[] tvFiltrate;

    /**
     * Handed to the adapter at construction, so every change to it is followed by
     * notifyDataSetChanged to redraw the grid.
     */
    private ArrayList<GoodsDetail> goodsDetailList = new ArrayList<>();
    private Context context;
    /**
     * Used both for the grid's column count and as the Type stamped on every loaded item.
     */
    private int numColumns = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The refresh and item-click listeners need mScrollView and mExpandGridView, which are
        // only assigned in initView, so that method must already have run at this point.
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 下拉刷新
                curPage = 1;
                getGoodsList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 上拉加载
                curPage++;
                // Pull-up asks for the next page; if that request fails or returns a non-200 code,
                // the callback lowers curPage back to its old value.
                getGoodsList();
            }
        });
        mExpandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TLog.e(TAG, "onItemClick:" + goodsDetailList.size());
                if (position >= 0 && goodsDetailList.size() > 0) {
                    // Positions map directly onto goodsDetailList because that same list feeds the
                    // adapter.
                    GoodsDetailsActivity.start(context, goodsDetailList.get(position).goods_id);
                }

            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_home_item_goods);
        EventBus.getDefault().register(this);
        context = HomeItemGoodsActivity.this;
        tv_title = findViewById(R.id.tv_title_name);
        ImageView iv_title_right = findViewById(R.id.iv_title_right);

        Intent intent = getIntent();
        // Type string that drives the endpoint switch in initData; the other three extras fall
        // back to "" when absent.
        typeStr = intent.getStringExtra(TAG);
        cat_id = intent.getStringExtra(CAT_ID) == null ? "" : intent.getStringExtra(CAT_ID);
        keyword = intent.getStringExtra(SEARCH) == null ? "" : intent.getStringExtra(SEARCH);
        title = intent.getStringExtra(TITLE_NAME) != null ? intent.getStringExtra(TITLE_NAME) : "";

        mScrollView = findViewById(R.id.refresh_scroll_view);
        mExpandGridView = findViewById(R.id.gridview_shop);
        emptyView = findViewById(R.id.rl_empty);
        TextView tvEmptyView = findViewById(R.id.tv_empty_view);
        tvEmptyView.setText("没有找到商品");

        mPrice = findViewById(R.id.tv_price);
        mSalesVolume = findViewById(R.id.tv_sales_volume);
        mNewProduct = findViewById(R.id.tv_new_product);
        mImagePrice = findViewById(R.id.iv_price);

        // The three sort tabs, treated as one group by isClientTextSelect.
        tvFiltrate = new TextView[]{mPrice, mSalesVolume, mNewProduct};

        mPrice.setOnClickListener(this);
        mSalesVolume.setOnClickListener(this);
        mNewProduct.setOnClickListener(this);
        iv_title_right.setOnClickListener(this);

        // Both pull directions start enabled; after each reply the callback narrows this to
        // pull-down only when hasmore is false.
        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mExpandGridView.setNumColumns(numColumns);
        oneselfAdapter = new HomeItemGoodsAdapter(context, goodsDetailList);
        mExpandGridView.setAdapter(oneselfAdapter);
        // Highlights the sales tab to match the default ORDER of 2.
        isClientTextSelect(mSalesVolume, tvFiltrate);
    }

    @Override
    protected void initData() {
        // Sets the title and endpoint for the type. The two search-based types reuse one endpoint
        // and show the title passed in the Intent.
        switch (typeStr) {
            case TYPE_ONESELF:
                tv_title.setText(R.string.goods_oneself);
                typeURL = "https://shop.example/shopapi/index.php/Goods_promote/goods_normal";
                break;
            case TYPE_AGENCY_GOODS:
                tv_title.setText(R.string.msg_agency);
                typeURL = "https://shop.example/shopapi/index.php/proxy/proxy";
                // Agency goods start sorted by price descending, so the price tab is highlighted
                // instead of sales, and the price arrow is left unselected so the first tap
                // switches to ascending.
                ORDER = 4;
                isClientTextSelect(mPrice, tvFiltrate);
                mImagePrice.setEnabled(false);
                break;
            case TYPE_VCOIN:
                tv_title.setText(R.string.msg_vb);
                typeURL = "https://shop.example/shopapi/index.php/Goods_category/v_goods_list";
                break;
            case TYPE_SHOP_GOODS:
                tv_title.setText(R.string.shop_goods_title);
                typeURL = "https://shop.example/shopapi/Goods_category/goods_list";
                break;
            case TYPE_REBATE_GOODS:
                tv_title.setText(R.string.goods_rebate);
                typeURL = "https://shop.example/shopapi/Goods_promote/goods_rebate";
                break;
            case TYPE_HOME_MORE:
                tv_title.setText(title);
                typeURL = "https://shop.example/shopapi/Goods_category/search";
                break;
            case TYPE_CLASSIFY_GOODS:
                tv_title.setText(title);
                typeURL = "https://shop.example/shopapi/Goods_category/search";
                break;
            default:
                break;
        }
        getGoodsList();
    }

    @Override
    public void onClick(View v) {
        // Each tab sets ORDER (1 new, 2 sales, 3 price ascending, 4 price descending), selects
        // itself, and reloads from page 1.
        switch (v.getId()) {
            case R.id.tv_new_product:
                isClientTextSelect(mNewProduct, tvFiltrate);
                mImagePrice.setEnabled(true);
                ORDER = 1;
                curPage = 1;
                getGoodsList();
                break;
            case R.id.tv_sales_volume:
                isClientTextSelect(mSalesVolume, tvFiltrate);
                mImagePrice.setEnabled(true);
                ORDER = 2;
                curPage = 1;
                getGoodsList();
                break;
            case R.id.iv_title_right:
                // The cart needs a stored session key; without one the login screen opens instead.
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(context, "sesskey", ""))) {
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    startActivity(new Intent(HomeItemGoodsActivity.this, ShopCarActivity.class));
                }
                break;
            case R.id.tv_price:
                isClientTextSelect(mPrice, tvFiltrate);
                mImagePrice.setEnabled(false);
                // The arrow's selected state remembers the last price direction. From unselected,
                // a tap selects it and sends ORDER 3; the next tap unselects it and sends 4. The
                // other tabs re-enable the arrow, and this tab disables it.
                if (mImagePrice.isSelected()) {
                    mImagePrice.setSelected(false);
                    //降序
                    ORDER = 4;
                } else {
                    //升序
                    mImagePrice.setSelected(true);
                    ORDER = 3;
                }
                curPage = 1;
                getGoodsList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so that events stop reaching this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventBusBody event) {
        // A search is accepted only if it comes from SearchActivity and is addressed by this
        // class's TAG. The list is emptied at once, so old results vanish before the new keyword's
        // first page arrives.
        if (SearchActivity.Tag.equals(event.fromActivity) && TAG.equals(event.name)) {
            this.keyword = event.search;
            goodsDetailList.clear();
            oneselfAdapter.notifyDataSetChanged();
            curPage = 1;
            getGoodsList();
        } else if (event.fromActivity.equals("Refurbish")) {
            curPage = 1;
            getGoodsList();
        } else if (event.fromActivity.equals("GOODS_ADD")) {
            // For favourite events, event.name carries a goods id, and every matching item has its
            // collect flag set (1 here, 0 in the cancel branch) without a new request.
            for (int i = 0; i < goodsDetailList.size(); i++) {
                if (goodsDetailList.get(i).goods_id.equals(event.name)) {
                    goodsDetailList.get(i).collect = 1;
                    oneselfAdapter.notifyDataSetChanged();

                }
            }

        } else if (event.fromActivity.equals("GOODS_CANCLE")) {
            for (int i = 0; i < goodsDetailList.size(); i++) {
                if (goodsDetailList.get(i).goods_id.equals(event.name)) {
                    goodsDetailList.get(i).collect = 0;
                    oneselfAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 获取商品列表
     */
    private void getGoodsList() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Request body: the session key from preferences, category, sort code, keyword, page
            // number, empty price bounds, and 12 items per page.
            jsonObject.put("key", SharedPreferenceUtil.getStringData(HomeItemGoodsActivity.this, "sesskey", ""));
            jsonObject.put(CAT_ID, cat_id);
            jsonObject.put("order", ORDER);
            jsonObject.put("keyword", keyword);
            jsonObject.put("cur_page", curPage);
            jsonObject.put("price_min", "");
            jsonObject.put("price_max", "");
            jsonObject.put("per_page", 12);
            //如果是第一次加载则显示加载框
            final int page = curPage;
            // Page and sequence are captured as finals, because curPage and requestSeq may change
            // before the reply arrives.
            final int seq = ++requestSeq;
            if (page == 1) {
                loadingHud();
            }
            // 日志中不输出会话密钥
            JSONObject logObject = new JSONObject(jsonObject.toString());
            // The copy is rebuilt from the JSON text, so removing the key here leaves the object
            // that is actually sent untouched.
            logObject.remove("key");
            TLog.e(TAG, "jsonObject=" + logObject.toString());
            ShopHttpClient.getOnUi(typeURL, jsonObject, new OkHttpCallBack() {

                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e(TAG, "onFailure " + e.toString());
                    // Example: a pull-down sends request 5, then a tab tap sends 6. When 5's reply
                    // or failure arrives, 5 != 6, so it is dropped and cannot overwrite the newer
                    // list.
                    if (seq != requestSeq) return;
                    mScrollView.onRefreshComplete();
                    if (page == 1) {
                        hudDismiss();
                    } else {
                        // Undoes the increment from pull-up. If page 3 fails, curPage becomes 2,
                        // and the next pull-up asks for page 3 again.
                        curPage = page - 1;
                    }
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String jsonString) {
                    if (seq != requestSeq) return;
                    mScrollView.onRefreshComplete();
                    if (page == 1) {
                        hudDismiss();
                        // A page-1 reply replaces the list, while later pages are appended after
                        // the existing items.
                        goodsDetailList.clear();
                        oneselfAdapter.notifyDataSetChanged();
                    }
                    TLog.e(TAG, "onResponse " + jsonString);

                    Type type = new TypeReference<Result<ArrayList<GoodsDetail>>>() {
                    }.getType();
                    Result<ArrayList<GoodsDetail>> result = JSON.parseObject(jsonString, type);
                    if (result.code == 200) {
                        //数据添加商品类型
                        for (int i = 0; i < result.data.size(); i++) {
                            // Stamps each item with the column count (2) before it reaches the
                            // adapter.
                            result.data.get(i).Type = numColumns;
                        }

                        goodsDetailList.addAll((Collection<GoodsDetail>) result.data);
                        // The empty view is attached only after a successful reply, so the
                        // not-found notice cannot show while the first page is still loading.
                        mExpandGridView.setEmptyView(emptyView);
                    } else {
                        errorMsg(result);
                        if (page > 1) {
                            curPage = page - 1;
                        }
                    }
                    // When the server reports no more pages, pull-up is switched off until a reply
                    // with hasmore re-enables both directions.
                    if (result.hasmore) {
                        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    oneselfAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            // This catch covers only building and sending the request; the callbacks run later and
            // are outside it.
            e.printStackTrace();
        }
    }

    /**
     * 改变TextView的选中状态
     *
     * @param textView  选择的TextView
     * @param textViews 所有的TextView
     */
    private void isClientTextSelect(TextView textView, TextView... textViews) {
        // Clears every tab and then selects one, so exactly one tab in the group shows as
        // selected.
        for (TextView tv : textViews) {
            tv.setSelected(false);
        }
        textView.setSelected(true);
    }

}
