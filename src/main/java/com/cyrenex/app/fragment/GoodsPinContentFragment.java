/*
 * Shows the rich-text description of a group-buy item in a WebView. initView sizes the layout and
 * reads groupId from the hosting GoodsDetailPinActivity, which initData then uses to request the
 * description. A non-empty goods_desc is wrapped by getHtmlData into a full page and loaded. An
 * empty one shows the empty view.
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
import com.cyrenex.app.ui.GoodsDetailPinActivity;
import com.cyrenex.app.utils.TLog;

import org.json.JSONObject;

public class GoodsPinContentFragment extends BaseFragment {
    private WebView webView;
    private String groupId;
    /**
     * Visible only when a successful response has an empty description; hidden after a load or a
     * failure.
     */
    private View emptyView;
    @Override
    public void initView(View view) {
        // Screen height minus two dimension resources; for example 1920 - 120 - 150 gives 1650.
        int minHeight = (int) (((BaseActivity) getActivity()).displayHeight - getActivity().getResources().getDimension(R.dimen.dp_40) - getActivity().getResources().getDimension(R.dimen.dp_50));
        view.findViewById(R.id.ll_content).setMinimumHeight(minHeight);
        webView = view.findViewById(R.id.web_goods_content);
        // The WebView's own minimum is the full display height, which is larger than the container
        // minimum set above.
        webView.setMinimumHeight(((BaseActivity) getActivity()).displayHeight);
        // Casting the host means this fragment only works inside GoodsDetailPinActivity.
        groupId = ((GoodsDetailPinActivity) getActivity()).groupId;
        emptyView = view.findViewById(R.id.rl_empty);
        ((TextView) view.findViewById(R.id.tv_empty_view)).setText("暂无商品详情");
    }

    /**
     * Wraps a body fragment in a full page. The viewport meta fits the page to the device width
     * and turns off zooming, and the CSS caps images at 100% width so wide images shrink to fit.
     * For example, "<p>x</p>" becomes head + "<p>x</p>" + "</body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}" +
                "</style></head><body>";
        String end = "</body></html>";
        String html = head + bodyHTML + end;
        return html;
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        getGoodsParam(groupId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_content;
    }

    /**
     * Sends its argument as group_id, even though the parameter is named goods_id, and renders
     * goods_desc from the response.
     */
    private void getGoodsParam(String goods_id) {
        try {
            JSONObject object = new JSONObject();
            object.put("group_id", goods_id);
            ShopHttpClient.getOnUi("https://shop.example/shopapi/pintuan/pintuan_goods_desc", object, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    // A failure hides the empty view and shows a network error, so a network
                    // problem is not shown as "no details".
                    emptyView.setVisibility(View.GONE);
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String jsonString) {
                    TLog.e("VersionInfo", "onResponse " + jsonString);

                    Result<GoodsDetail> result = JSON.parseObject(jsonString,
                            new TypeReference<Result<GoodsDetail>>() {
                            }.getType());
                    if (result.code == 200) {
                        String html = result.data.goods_desc;
                        // TextUtils.isEmpty is true for both null and "", so a missing description
                        // and a blank one both show the empty view.
                        if (!TextUtils.isEmpty(html)) {
                            TLog.e("GoodsContentFragment:", "DetailContent:" + html);
                            // Null base URL and history URL. Content is given as text/html with
                            // explicit UTF-8 encoding.
                            webView.loadDataWithBaseURL(null, getHtmlData(html), "text/html", "UTF-8", null);//这种写法可以正确解码
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        errorMsg(result);
                    }
                }
            });
        } catch (Exception e) {
            // Catches JSONException from building the request body, in which case nothing is
            // loaded.
            e.printStackTrace();
        }
    }
}
