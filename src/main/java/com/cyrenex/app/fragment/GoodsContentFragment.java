/*
 * Loads a product's description HTML and shows it in a WebView, or shows an empty-state view when
 * there is none. initView reads the goods id and the display height from the host activity, which
 * must be a GoodsDetailActivity for the casts to succeed. initData then sends the request, and the
 * callback wraps the returned HTML in a page that scales images to the screen width.
 */
package com.cyrenex.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.tencent.smtt.sdk.WebView;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.base.BaseFragment;
import com.cyrenex.app.bean.GoodsDetail;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.ui.GoodsDetailActivity;
import com.cyrenex.app.utils.TLog;

import org.json.JSONObject;

public class GoodsContentFragment extends BaseFragment {
    private WebView webView;
    private View emptyView;
    private String goodsId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_content;
    }

    @Override
    public void initView(View view) {
        final View content = view.findViewById(R.id.ll_content);
        // The minimum height is the display height minus the two dimension values, truncated to
        // int. For example, 1920 − 120 − 150 gives 1650 px.
        content.setMinimumHeight((int) (((BaseActivity) getActivity()).displayHeight - getActivity().getResources().getDimension(R.dimen.dp_40) - getActivity().getResources().getDimension(R.dimen.dp_50)));
        webView = view.findViewById(R.id.web_goods_content);
        webView.setMinimumHeight(((GoodsDetailActivity) getActivity()).displayHeight);
        // initData sends this id, so it has to be read here first.
        goodsId = ((GoodsDetailActivity) getActivity()).goodsId;
        emptyView = view.findViewById(R.id.rl_empty);
        ((TextView) view.findViewById(R.id.tv_empty_view)).setText("暂无商品详情");
    }

    /**
     * The viewport meta stops user zooming, and the img rule caps images at 100% width with the
     * aspect ratio kept, so wide pictures don't overflow.
     */
    private String getHtmlData(String bodyHTML) {

        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";

        String html = head + "<body>" + bodyHTML + "</body></html>";
        return html;

    }

    @Override
    public void initData(Bundle saveInstanceState) {
        getGoodsParam(goodsId);
    }

    private void getGoodsParam(String goods_id) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The goods id is the only request parameter.
            jsonObject.put("goods_id", goods_id);

            ShopHttpClient.getOnUi("https://shop.app.example/shopapi/Goods/goods_desc?", jsonObject, new OkHttpCallBack() {

                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());

                    // On failure, the empty view is hidden and the fixed error text is shown.
                    emptyView.setVisibility(View.GONE);
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String json) {
                    TLog.e("VersionInfo", "onResponse " + json);
                    // fastjson needs the anonymous TypeReference subclass to keep the generic
                    // Result<GoodsDetail> type at runtime.
                    Result<GoodsDetail> result = JSON.parseObject(json, new TypeReference<Result<GoodsDetail>>() {
                    }.getType());
                    if (result.code == 200) {
                        String DetailContent=result.data.goods_desc;
                        // A null or empty description shows the empty view instead of loading the
                        // WebView.
                        if (!TextUtils.isEmpty(DetailContent)){
                            TLog.e("GoodsContentFragment:", "DetailContent:" + DetailContent);
                            // The UTF-8 encoding makes non-ASCII text decode correctly. The content
                            // is loaded as-is, without URL decoding.
                            webView.loadDataWithBaseURL(null, getHtmlData(DetailContent), "text/html", "UTF-8", null);
                            emptyView.setVisibility(View.GONE);
                        }else{
                            emptyView.setVisibility(View.VISIBLE);
                        }
                      }else {
                        // Any code other than 200 goes to errorMsg, and the views are left
                        // unchanged.
                        errorMsg(result);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the parameters or sending the request are only
            // printed, and the view stays as it was.
            e.printStackTrace();
        }
    }
}
