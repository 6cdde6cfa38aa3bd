/*
 * Two-pane category browser: the left list holds top-level categories and the right list holds the
 * subcategories of the selected one. initData loads the categories, and on success the first is
 * marked selected, the channel label is set and its subcategories are fetched. A left-list click
 * repeats that for the clicked entry and records clickPosition, which the channel label uses to
 * open that category's goods. When the category load fails, the retry area shows and a tap on it
 * reloads. goodsLeft and goodsRight are shared with their adapters and refilled in place.
 */
package com.cyrenex.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.ClassifyLiftAdapter;
import com.cyrenex.app.adapter.ClassifyRightAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.Goods;
import com.cyrenex.app.bean.GoodsList;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.RightClass;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;

import java.util.ArrayList;

import org.json.JSONObject;

public class ClassifyActivity extends BaseActivity {
    /**
     * Used as the log tag and passed as the "action" extra to SearchActivity.
     */
    public static final String Tag = "ClassifyActivity";
    @BindView(R.id.rl_seach)
    RelativeLayout rlSeach;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_shop_car)
    RelativeLayout rlShopCar;
    @BindView(R.id.ly_search)
    LinearLayout lySearch;
    @BindView(R.id.rcy_classify_left)
    ListView rcyClassifyLeft;
    @BindView(R.id.tv_channel)
    TextView mTvChannel;
    @BindView(R.id.lv_classify_right)
    ListView lvClassifyRight;
    @BindView(R.id.tv_empty_view)
    TextView tvEmptyView;
    @BindView(R.id.rl_empty)
    RelativeLayout emptyView;
    @BindView(R.id.rl_click)
    RelativeLayout rlClick;
    /**
     * Backs liftAdapter; each entry's selected flag drives the highlight.
     */
    private ArrayList<Goods> goodsLeft = new ArrayList<>();
    /**
     * Backs rightAdapter and holds only the subcategories of the current selection.
     */
    private ArrayList<GoodsList> goodsRight = new ArrayList<>();
    private Intent intent;
    private ClassifyLiftAdapter liftAdapter;
    private ClassifyRightAdapter rightAdapter;
    /**
     * Index into goodsLeft of the last clicked category. It starts at 0 to match the automatic
     * selection of the first category after a load.
     */
    private int clickPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs rcyClassifyLeft to be bound by the time super.onCreate returns; otherwise this
        // call would hit a null field.
        rcyClassifyLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0){
                    // Sets selected on the clicked entry and clears it on all others, so only one
                    // row is highlighted. The left adapter is refreshed from getRightData's
                    // callbacks.
                    for (int i=0; i<goodsLeft.size(); i++){
                        Goods goods = goodsLeft.get(i);
                        goods.selected = i == position;
                    }
                    clickPosition = position;//记录最后一次点击的位置
                    mTvChannel.setText(String.format("进入%s频道", goodsLeft.get(position).cat_name));
                    getRightData(goodsLeft.get(position).cat_id);
                }

            }
        });
    }

    @Override
    protected void initView() {
        // Status bar styling is applied before the content view is set.
        ImmersionBar.with(this)
                .statusBarColor(R.color.green_1)     //状态栏颜色
                .statusBarDarkFont(false)   //状态栏字体不使用深色
                .fitsSystemWindows(true)
                .init();
        setContentView(R.layout.activity_classify);
        // Fills the @BindView fields, so it must follow setContentView.
        ButterKnife.bind(this);
        liftAdapter = new ClassifyLiftAdapter(this,goodsLeft);
        rightAdapter = new ClassifyRightAdapter(this, goodsRight);
        rcyClassifyLeft.setAdapter(liftAdapter);
        lvClassifyRight.setAdapter(rightAdapter);
        tvEmptyView.setText("暂无分类商品信息");
    }

    @Override
    protected void initData() {
        getLeftData();
    }

    @OnClick({R.id.rl_seach, R.id.et_search, R.id.rl_shop_car, R.id.tv_channel, R.id.rl_click})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                // Opens search with an empty query.
                intent = new Intent(this, SearchActivity.class);
                intent.putExtra("action", Tag);
                intent.putExtra("search", "");
                startActivity(intent);
                break;
            case R.id.rl_shop_car:
                String key = SharedPreferenceUtil.getStringData(this, "sesskey", "");
                // The cart needs a session key; without one, login opens instead.
                if (TextUtils.isEmpty(key)) {
                    startNewActivity(YXDLoginActivity.class);
                    return;
                }
                intent = new Intent(this, ShopCarActivity.class);
                startActivity(intent);

                break;//购物车
            case R.id.rl_seach:
                // Acts as a back button here, not as a search entry.
                onBackPressed();
                break;
            case R.id.tv_channel:
                // 分类尚未加载时没有可进入的频道
                if (clickPosition >= goodsLeft.size()) {
                    break;
                }
                // Passes the name and id of the category at clickPosition to the goods list
                // screen.
                intent = new Intent(this, HomeItemGoodsActivity.class);
                intent.putExtra(HomeItemGoodsActivity.TAG, "classify_goods");
                intent.putExtra("title_name", goodsLeft.get(clickPosition).cat_name);
                intent.putExtra("cat_id", goodsLeft.get(clickPosition).cat_id);
                startActivity(intent);
                break;
            case R.id.rl_click:
                // Retry after a failed or rejected category load.
                getLeftData();break;
        }
    }

    private void getLeftData() {

        try {
            loadingHud();
            // Sent with no parameters.
            ShopHttpClient.getOnUi("https://shop.example/shopapi/Goods_category/goods_category", null, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e(Tag,"GOODS_SORT=onFailure "+e.toString());
                    hudDismiss();
                    rlClick.setVisibility(View.VISIBLE);
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(final String response) {
                    hudDismiss();
                    TLog.e(Tag,"GOODS_SORT=onResponse "+response);
                    Result<ArrayList<Goods>> result = JSON.parseObject(response, new TypeReference<Result<ArrayList<Goods>>>() {
                    }.getType());
                    if (result.code == 200) {
                        goodsLeft.clear();
                        // Clear-then-add replaces the categories on reload instead of appending
                        // duplicates.
                        goodsLeft.addAll(result.data);
                        if (goodsLeft != null && goodsLeft.size() > 0) {
                            goodsLeft.get(0).selected = true;
                            mTvChannel.setText(String.format("进入%s频道", goodsLeft.get(0).cat_name));
                            // Auto-selects the first category and loads its subcategories,
                            // matching clickPosition's initial 0.
                            getRightData(goodsLeft.get(0).cat_id);
                        }
                        // The retry area is hidden only on success; the error branch and onFailure
                        // show it.
                        rlClick.setVisibility(View.GONE);
                    } else {
                        ((BaseActivity) context).errorMsg(result);
                        rlClick.setVisibility(View.VISIBLE);
                    }
                    // Runs in both branches so the list matches goodsLeft, including the new
                    // selection flag.
                    liftAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads subcategories for the given category id into the right pane and refreshes the left
     * pane so a new highlight shows.
     */
    private void getRightData(String id) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("cat_id", id);
            loadingHud();
            ShopHttpClient.getOnUi("https://shop.example/shopapi/Goods_category/goods_sub_category?", obj, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e(Tag,"GOODS_SUB=onFailure "+e.toString());
                    hudDismiss();
                    // Clears the right pane on failure so the previous category's subcategories do
                    // not remain under the new selection.
                    goodsRight.clear();
                    liftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyDataSetInvalidated();
                }

                @Override
                public void onResponse(final String response) {
                    hudDismiss();
                    TLog.e(Tag,"GOODS_SUB=onResponse "+response);
                    Result<RightClass> result = JSON.parseObject(response, new TypeReference<Result<RightClass>>() {
                    }.getType());
                    if (result.code == 200) {
                        goodsRight.clear();
                        goodsRight.addAll(result.data.list);
                        liftAdapter.notifyDataSetChanged();
                        // The empty view is attached only after a successful response.
                        lvClassifyRight.setEmptyView(emptyView);
                    } else {
                        ((BaseActivity) context).errorMsg(result);
                        goodsRight.clear();
                        liftAdapter.notifyDataSetChanged();
                    }
                    // Invalidates the right list after every response, whether it succeeded or
                    // not.
                    rightAdapter.notifyDataSetInvalidated();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
