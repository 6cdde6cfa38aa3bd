/*
 * Shows the review tab of a goods detail screen. initView binds the list, adapter, empty view and
 * rating header, and reads the goods id from the hosting GoodsDetailActivity, so it must run
 * before initData. initData resets to page 1 and requests one page of comments. The callback draws
 * the average-rating stars and the review count, then fills the list the adapter reads. Tapping
 * the header row opens the full review list for the same goods id.
 */
package com.cyrenex.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.GoodsDiscussAdatper;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.base.BaseFragment;
import com.cyrenex.app.bean.GoodsComment;
import com.cyrenex.app.bean.GoodsCommentData;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.ui.GoodsDetailActivity;
import com.cyrenex.app.ui.PingJiaListActivity;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.view.ExpandListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class GoodsDiscussFragment extends BaseFragment {
    private ExpandListView expandListView;
    private GoodsDiscussAdatper adatper;
    /**
     * The adapter holds this same list, so callbacks change it in place and then notify the
     * adapter; replacing the field with a new list would leave the adapter showing the old one.
     */
    private ArrayList<GoodsComment> goodsCommentArrayList = new ArrayList<>();
    private String goodsId;
    /**
     * Sent as cur_page. When it is 1, the request shows the loading indicator and the response
     * clears the list before adding, so page 1 replaces the contents rather than appending to
     * them.
     */
    private int curPage = 1;
    private View emptyView;
    private LinearLayout llRank;
    private TextView tvNum;

    @Override
    public void initView(View view) {
        // Screen height minus two dimension resources, truncated to int; for example 1920 - 120 -
        // 150 gives 1650. A short or empty list still takes up that height.
        int minHeight = (int) (((BaseActivity) getActivity()).displayHeight - getActivity().getResources().getDimension(R.dimen.dp_40) - getActivity().getResources().getDimension(R.dimen.dp_50));
        view.findViewById(R.id.ll_discuss).setMinimumHeight(minHeight);
        expandListView = view.findViewById(R.id.elv_goods_discuss);
        // The adapter is built over goodsCommentArrayList, so later changes to that list show up
        // after notifyDataSetChanged.
        adatper = new GoodsDiscussAdatper(getActivity(), goodsCommentArrayList);
        // The host cast throws ClassCastException if this fragment is placed in any other
        // activity.
        goodsId = ((GoodsDetailActivity) getActivity()).goodsId;
        emptyView = view.findViewById(R.id.rl_empty);
        ((TextView) view.findViewById(R.id.tv_empty_view)).setText("暂无评论内容");
        llRank = view.findViewById(R.id.ll_rank_avg);
        tvNum = view.findViewById(R.id.tv_num);
        expandListView.setAdapter(adatper);
        // The header row launches PingJiaListActivity and passes the current goods id under the
        // "goods_id" extra.
        view.findViewById(R.id.ll_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PingJiaListActivity.class);
                intent.putExtra("goods_id", goodsId);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        // Setting curPage back to 1 makes every initData a fresh first-page load, which shows the
        // loading indicator and clears the old comments.
        curPage = 1;
        getList(goodsId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_discuss;
    }

    private void getList(String goods_id) {
        try {
            JSONObject object = new JSONObject();
            object.put("goods_id", goods_id);
            object.put("cur_page", curPage);
            if (curPage == 1) {
                loadingHud();
            }
            // Sends goods_id and cur_page. A failure dismisses the indicator and shows a network
            // error. A response is parsed and rendered.
            ShopHttpClient.getOnUi("https://shop.example/shopapi/Goods/goods_comment", object, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    // The indicator is only shown for page 1, so it is only dismissed for page 1,
                    // which keeps show and dismiss paired.
                    if (curPage == 1) {
                        hudDismiss();
                    }
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String jsonString) {
                    TLog.e("VersionInfo", "onResponse " + jsonString);
                    if (curPage == 1) {
                        hudDismiss();
                        // The page-1 clear runs before the detach check below, so the old comments
                        // are dropped even when the fragment has left its activity.
                        goodsCommentArrayList.clear();
                    }
                    // The rest needs getActivity() for star drawing and resources, so a detached
                    // fragment stops here.
                    if (getActivity() == null) {
                        return;
                    }
                    // The anonymous TypeReference keeps the generic type, so fastjson builds data
                    // as a GoodsCommentData and not as a raw map.
                    Result<GoodsCommentData> result = JSON.parseObject(jsonString,
                            new TypeReference<Result<GoodsCommentData>>() {
                            }.getType());
                    if (result.code == 200) {
                        // Without a total block, five stars and a zero review count are drawn
                        // instead of the server's average and count.
                        if (result.data.total != null) {
                            BitmapUtil.starLine(getActivity(), llRank, result.data.total.rank_avg,
                                    (int) getActivity().getResources().getDimension(R.dimen.sp_13),
                                    (int) getActivity().getResources().getDimension(R.dimen.sp_13));
                            tvNum.setText(result.data.total.total + "人评价");
                        } else {
                            BitmapUtil.starLine(getActivity(), llRank, 5,
                                    (int) getActivity().getResources().getDimension(R.dimen.sp_13),
                                    (int) getActivity().getResources().getDimension(R.dimen.sp_13));
                            tvNum.setText("0人评价");
                        }
                        goodsCommentArrayList.addAll(result.data.comment_list);
                        // The empty view is attached only after a successful load, so it stays
                        // hidden while the first request is pending.
                        expandListView.setEmptyView(emptyView);
                    } else {
                        errorMsg(result);
                    }
                    // Runs on both the success and the error path, so the list redraws either way.
                    adatper.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            // Catches JSONException from building the request body, which stops the request from
            // being sent.
            e.printStackTrace();
        }
    }

}
