/*
 * Shows the goods of one topic, passed in by id and name extras, in a grid with a banner and three
 * sort tabs. It fetches 12 items per page from the shop server. Each tab click resets paging and
 * reloads with a different order code. Scrolling near the bottom fetches the next page. A copy of
 * the tab bar is pinned under the title once the scroll passes the inline bar. A sequence counter
 * lets only the newest request's reply change the list, paging or banner state.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.GoodsListNewAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.Ad;
import com.cyrenex.app.bean.GoodsDetail;
import com.cyrenex.app.bean.GoodsTopicList;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.view.BannerLayout;
import com.cyrenex.app.view.ExpandGridView;
import com.cyrenex.app.view.ObservableScrollView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 专题
 */

public class TopicGoodsAcitvity extends BaseActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener {
    /**
     * Intent extra keys under which the caller passes the topic id and display name.
     */
    public static final String TOPIC_ID = "topic_of_id";
    public static final String TOPIC_NAME = "topic_of_name";
    private Context context;
    /**
     * The inline tab bar and its pinned copy under the title are kept as parallel lists, indexed 0
     * to 2, and recoloured together.
     */
    private ArrayList<TextView> textViews = new ArrayList<TextView>();
    private ArrayList<View> viewLines = new ArrayList<View>();
    private ArrayList<TextView> textViews_title = new ArrayList<TextView>();
    private ArrayList<View> viewLines_title = new ArrayList<View>();
    /**
     * Direction of the third tab. Each click on that tab flips it and picks order 4 when true and
     * 3 when false.
     */
    private boolean isUp = false;
    private ArrayList<GoodsDetail> goodsJifenArrayList = new ArrayList<GoodsDetail>();
    private ExpandGridView expandGridView;
    private LinearLayout llScroll;
    private LinearLayout llbody;
    private GoodsListNewAdapter adatper;
    private View emptyView;

    private int curPage = 1;
    /**
     * Incremented for every list request; only the reply to the latest request is applied.
     */
    private int requestSeq = 0;
    /**
     * Order code sent with every list request: 5 for the first tab, 7 for the second, 4 or 3 for
     * the third.
     */
    private int Order = 5;

    private ObservableScrollView mScrollView;

    private LinearLayout linearTab;
    private RelativeLayout rlTab;
    private RelativeLayout rlTitleTab;
    /**
     * Y offset of the inline tab bar. Once the scroll passes it, the pinned copy is shown.
     */
    private int top = 0;
    /**
     * Body height minus dp_45. It sets how far before the scroll content's full height the next
     * page starts loading.
     */
    private float topjuli = 0;
    private ImageView imageView3;
    private ImageView imageView3_title;
    private BannerLayout blTitleHome;
    /**
     * hasMore is the server's hasmore flag. hasMoreScoll is false while a scroll-triggered page
     * request is waiting, which stops repeated scroll events from sending duplicates.
     */
    private boolean hasMore = false;
    private boolean hasMoreScoll = true;
    private ArrayList<Ad> picutrsAd = new ArrayList<>();
    /**
     * Banner image URLs. A successful reply replaces them with that reply's single banner entry.
     */
    private ArrayList<String> picutrs = new ArrayList<>();

    private String topic_id = "";
    private String topic_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleRightClick(R.mipmap.gouwu, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
                if(TextUtils.isEmpty(sesskey)){
                    startNewActivity(YXDLoginActivity.class);
                }else {
                    Intent intent = new Intent(context, ShopCarActivity.class);
                    startActivity(intent);
                }
            }
        });
        // expandGridView is assigned only in initView, so it must already be set when this line
        // runs.
        expandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goods_id", goodsJifenArrayList.get(position).goods_id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_topic_goods_acitvity);
        context = this;
        topic_id = getIntent().getStringExtra(TOPIC_ID);
        topic_name = getIntent().getStringExtra(TOPIC_NAME);

        // A missing or empty topic name falls back to a generic title.
        setTitleText(TextUtils.isEmpty(topic_name) ? "专题商城" : topic_name);
        rlTitleTab = findViewById(R.id.rl_tab_title);
        rlTab = findViewById(R.id.rl_tab);
        llbody = findViewById(R.id.ll_body);
        llScroll = findViewById(R.id.ll_scroll);
        blTitleHome = findViewById(R.id.bl_title_home);
        adatper = new GoodsListNewAdapter(context, goodsJifenArrayList);
        expandGridView = findViewById(R.id.gridview_shop);
        emptyView = findViewById(R.id.rl_empty);
        TextView tv_empty_view = findViewById(R.id.tv_empty_view);
        tv_empty_view.setText("没有找到专题商品");
        expandGridView.setAdapter(adatper);

        mScrollView = findViewById(R.id.refresh_scroll_view);

        mScrollView.setScrollViewListener(this);


        // banner height follows the screen width at a 710:260 ratio
        RelativeLayout rl_bl_title_click = findViewById(R.id.rl_bl_title_click);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_bl_title_click.getLayoutParams();
        // Example: width 1080 px with dp_6 at 18 px gives (1080 − 36) × 260 / 710 = 382 after
        // integer division.
        layoutParams.height = (width - getResources().getDimensionPixelSize(R.dimen.dp_6) * 2) * 260 / 710;
        rl_bl_title_click.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        intTab();
        getGoods(Order);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_click1:
            case R.id.ll_click1_title:
                // Every tab case resets curPage to 1 and clears the list before requesting, so the
                // new order starts from page one.
                setCurrentTab(0);
                imageView3.setImageResource(R.mipmap.sj_gray);
                imageView3_title.setImageResource(R.mipmap.sj_gray);
                isUp = false;
                curPage = 1;
                Order = 5;
                goodsJifenArrayList.clear();
                getGoods(Order);
                break;
            case R.id.ll_click2:
            case R.id.ll_click2_title:
                setCurrentTab(1);
                imageView3.setImageResource(R.mipmap.sj_gray);
                imageView3_title.setImageResource(R.mipmap.sj_gray);
                isUp = false;
                Order = 7;
                curPage = 1;
                goodsJifenArrayList.clear();
                getGoods(Order);
                break;
            case R.id.ll_click3:
            case R.id.ll_click3_title:
                setCurrentTab(2);
                // Repeated clicks on the third tab alternate ascending and descending. The arrow
                // icons on both bars follow the same state.
                isUp = !isUp;
                if (isUp) {
                    imageView3.setImageResource(R.mipmap.sj_shang);
                    imageView3_title.setImageResource(R.mipmap.sj_shang);
                    Order = 4;
                } else {
                    imageView3.setImageResource(R.mipmap.sj_xia);
                    imageView3_title.setImageResource(R.mipmap.sj_xia);
                    Order = 3;
                }
                curPage = 1;
                goodsJifenArrayList.clear();
                getGoods(Order);
                break;
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Measured here because view sizes are zero before layout. This is called again on each
        // focus change, so the values track the current layout.
        top = rlTab.getTop();
        TLog.e("TAG", "bodyHeight--->" + llbody.getHeight());
        TLog.e("TAG", "mScrollViewHeight--->" + mScrollView.getHeight());
        TLog.e("TAG", "llScrollHeight--->" + llScroll.getHeight());
        topjuli = llbody.getHeight() - getResources().getDimension(R.dimen.dp_45);
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Shows the pinned tab copy only while the inline bar is scrolled past its top.
        if (y > top) {
            rlTitleTab.setVisibility(View.VISIBLE);
        } else {
            rlTitleTab.setVisibility(View.GONE);
        }
        TLog.e("TAG", "y--->" + y + "    top-->" + (llScroll.getHeight() - topjuli));
        TLog.e("TAG", "llScrollHeight--->" + llScroll.getHeight());
        // Example: scroll content height 3000, body height 1200, dp_45 135 px gives topjuli 1065.
        // Loading starts once y exceeds 1935.
        if (y > (int) (llScroll.getHeight() - topjuli)) {
            //加载更多
            if (hasMore && hasMoreScoll) {
                TLog.e("TAG", "还是符合de--->");
                // Cleared before requesting. Only a callback for the latest request sets it back
                // to true.
                hasMoreScoll = false;
                getGoods(Order);
            }
        }
    }

    //初始化标签栏
    private void intTab() {
        //查询tab
        TextView tv_tab1 = findViewById(R.id.tv_tab1);
        TextView tv_tab2 = findViewById(R.id.tv_tab2);
        TextView tv_tab3 = findViewById(R.id.tv_tab3);
        textViews.add(tv_tab1);
        textViews.add(tv_tab2);
        textViews.add(tv_tab3);

        //固定tab
        TextView tv_tab1_title = findViewById(R.id.tv_tab1_title);
        TextView tv_tab2_title = findViewById(R.id.tv_tab2_title);
        TextView tv_tab3_title = findViewById(R.id.tv_tab3_title);
        textViews_title.add(tv_tab1_title);
        textViews_title.add(tv_tab2_title);
        textViews_title.add(tv_tab3_title);


        //查询线
        View view_underline_1 = findViewById(R.id.view_underline_1);
        View view_underline_2 = findViewById(R.id.view_underline_2);
        View view_underline_3 = findViewById(R.id.view_underline_3);
        viewLines.add(view_underline_1);
        viewLines.add(view_underline_2);
        viewLines.add(view_underline_3);

        View view_underline_1_title = findViewById(R.id.view_underline_1_title);
        View view_underline_2_title = findViewById(R.id.view_underline_2_title);
        View view_underline_3_title = findViewById(R.id.view_underline_3_title);
        viewLines_title.add(view_underline_1_title);
        viewLines_title.add(view_underline_2_title);
        viewLines_title.add(view_underline_3_title);

        imageView3 = findViewById(R.id.img_tab3);
        imageView3_title = findViewById(R.id.img_tab3_title);

        findViewById(R.id.ll_click1).setOnClickListener(this);
        findViewById(R.id.ll_click2).setOnClickListener(this);
        findViewById(R.id.ll_click3).setOnClickListener(this);

        findViewById(R.id.ll_click1_title).setOnClickListener(this);
        findViewById(R.id.ll_click2_title).setOnClickListener(this);
        findViewById(R.id.ll_click3_title).setOnClickListener(this);
        //查询
        imageView3.setImageResource(R.mipmap.sj_gray);
        imageView3.setVisibility(View.VISIBLE);
        //固定
        imageView3_title.setImageResource(R.mipmap.sj_gray);
        imageView3_title.setVisibility(View.VISIBLE);
        setCurrentTab(0);
    }

    private void setCurrentTab(int index) {
        // Only the text colours change here: green for the selected index and gray for the other
        // two.
        for (int i = 0; i < viewLines.size(); i++) {
            if (i == index) {
                textViews.get(i).setTextColor(getResources().getColor(R.color.green_1));
                textViews_title.get(i).setTextColor(getResources().getColor(R.color.green_1));
            } else {
                textViews.get(i).setTextColor(getResources().getColor(R.color.text_gray));
                textViews_title.get(i).setTextColor(getResources().getColor(R.color.text_gray));
            }
        }
    }

    private void getGoods(int order) {
        // Each call takes a new number. Callbacks whose number no longer matches are dropped, so a
        // slow reply for an old tab cannot mix into the new list.
        final int seq = ++requestSeq;
        try {
            JSONObject obj = new JSONObject();
            String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
            obj.put("topic_id", topic_id);
            obj.put("key", sesskey);
            obj.put("order", order);
            obj.put("cur_page", curPage);
            obj.put("per_page", 12);
            // The HUD appears only for a first page. Scroll-loaded pages fetch silently.
            if (curPage == 1) {
                loadingHud();
            }
            ShopHttpClient.getOnUi("https://shop.example/shopapi/topic/topic_goods_list", obj, new OkHttpCallBack() {

                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    // A stale failure is ignored entirely, leaving hasMoreScoll to the newest
                    // request's callback.
                    if (seq != requestSeq) {
                        return;
                    }
                    if (curPage == 1) {
                        hudDismiss();
                    }

                    hasMoreScoll = true;
                    // After a failure, the banner stays visible only if an earlier reply left
                    // URLs.
                    if (picutrs.size() > 0) {
                        blTitleHome.setVisibility(View.VISIBLE);
                    } else {
                        blTitleHome.setVisibility(View.GONE);
                    }
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    TLog.e("getGoodsAttrParam", "onResponse " + response);
                    if (seq != requestSeq) {
                        return;
                    }
                    hasMoreScoll = true;
                    // Page one replaces the list. It is cleared again here because the list may
                    // have been refilled between the request and this reply.
                    if (curPage == 1) {
                        hudDismiss();
                        goodsJifenArrayList.clear();
                    }
                    //解析
                    Result<GoodsTopicList> result = JSON.parseObject(response, new TypeReference<Result<GoodsTopicList>>() {
                    }.getType());
                    if (result.code == 200) {
                        picutrsAd.clear();
                        picutrs.clear();
                        // Only the topic's single banner field is shown.
                        picutrs.add(result.data.banner);
                        expandGridView.setEmptyView(emptyView);
                        goodsJifenArrayList.addAll(result.data.goods_list);
                    } else {
                        errorMsg(result);
                    }

                    if (picutrs.size() > 0) {
                        blTitleHome.setVisibility(View.VISIBLE);
                        blTitleHome.setViewUrls(picutrs);
                    } else {
                        blTitleHome.setVisibility(View.GONE);
                    }
                    adatper.notifyDataSetChanged();
                    // hasmore is taken even from a failed reply. The page advances only on code
                    // 200, so a failed page is requested again on the next scroll.
                    hasMore = result.hasmore;
                    if (hasMore) {
                        if (result.code == 200) {
                            curPage++;
                        }
                    }
                }

            });
        } catch (Exception e) {
            // Errors while building or sending the request are only printed. curPage and
            // hasMoreScoll keep the values they had.
            e.printStackTrace();
        }
    }
}
