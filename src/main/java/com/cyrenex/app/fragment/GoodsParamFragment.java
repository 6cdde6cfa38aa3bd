/*
 * Shows the product parameter tab of GoodsDetailActivity. initView binds the list and adapter to
 * goodsParamArrayList and takes the goods id from the host. initData requests the parameter list
 * for that id once, with no paging. A successful response replaces the list contents. A failure is
 * only logged and leaves the list as it was.
 */
package com.cyrenex.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.GoodsParamAdatper;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.base.BaseFragment;
import com.cyrenex.app.bean.GoodsParam;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.ui.GoodsDetailActivity;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.view.ExpandListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class GoodsParamFragment extends BaseFragment {
    private ExpandListView expandListView;
    private GoodsParamAdatper adatper;
    /**
     * Public, and the adapter holds this same instance, so any change to it needs an adapter
     * notify before it is shown.
     */
    public ArrayList<GoodsParam> goodsParamArrayList = new ArrayList<>();
    private String goodsId;
    private View emptyView;
    @Override
    public void initView(View view) {
        // Screen height minus two dimension resources; for example 1920 - 120 - 150 gives 1650, so
        // an empty table still fills that height.
        int minHeight = (int) (((BaseActivity) getActivity()).displayHeight - getActivity().getResources().getDimension(R.dimen.dp_40) - getActivity().getResources().getDimension(R.dimen.dp_50));
        view.findViewById(R.id.ll_param).setMinimumHeight(minHeight);
        expandListView = view.findViewById(R.id.elv_goods_param);
        // Casting the host means this fragment only works inside GoodsDetailActivity.
        goodsId = ((GoodsDetailActivity) getActivity()).goodsId;
        adatper = new GoodsParamAdatper(getActivity(), goodsParamArrayList);
        emptyView = view.findViewById(R.id.rl_empty);
        ((TextView) view.findViewById(R.id.tv_empty_view)).setText("暂无产品参数");
        expandListView.setAdapter(adatper);
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        getGoodsParam(goodsId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_param;
    }

    private void getGoodsParam(String goods_id) {
        try {
            JSONObject object = new JSONObject();
            object.put("goods_id", goods_id);
            // Only goods_id is sent. The callback fills the list on code 200 and passes any other
            // code to errorMsg.
            ShopHttpClient.getOnUi("https://shop.example/shopapi/Goods/goods_param?", object, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    // No message or list change on failure, so the tab keeps whatever it showed
                    // before.
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                }

                @Override
                public void onResponse(String jsonString) {
                    TLog.e("VersionInfo", "onResponse " + jsonString);

                    Result<ArrayList<GoodsParam>> result = JSON.parseObject(jsonString,
                            new TypeReference<Result<ArrayList<GoodsParam>>>() {
                            }.getType());
                    if (result.code == 200) {
                        // Clearing before addAll makes each call replace the rows, so calling
                        // initData again does not duplicate parameters.
                        goodsParamArrayList.clear();
                        goodsParamArrayList.addAll(result.data);
                        adatper.notifyDataSetChanged();
                        // The empty view is attached only after a successful response, so it
                        // appears only when the server returns an empty list.
                        expandListView.setEmptyView(emptyView);
                    } else {
                        errorMsg(result);
                    }
                }
            });
        } catch (Exception e) {
            // Catches JSONException from building the request body, in which case no request is
            // sent.
            e.printStackTrace();
        }
    }
}
