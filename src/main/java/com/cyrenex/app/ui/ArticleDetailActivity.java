/*
 * Loads one news article by the id in the ARTICLE_ID extra and shows its title, publish time, view
 * count and HTML body. initView binds the views; initData then reads the extra and calls getData,
 * which requests news_info. The callback fills the views only when the code is 200 and news_info
 * is present. Otherwise it shows an error message.
 */
package com.cyrenex.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.tencent.smtt.sdk.WebView;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.NewsDetail;
import com.cyrenex.app.bean.NewsList;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.CipherException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.TimeUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailActivity extends BaseActivity {

    private TextView tvArticleTitle;
    private TextView tvArticleTime;
    private TextView tvViews;
    private WebView webArticleContext;
    private Intent intent;
    /**
     * Pattern used to render the article's add_time; this one instance is reused for every
     * formatting call.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Public extra key that callers use to put the article id into the starting intent.
     */
    public static final String ARTICLE_ID = "article_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_article_detail);
        setTitleText("文章详情");
        tvArticleTitle = findViewById(R.id.tv_article_title);
        tvArticleTime = findViewById(R.id.tv_article_time);
        tvViews = findViewById(R.id.text_views);
        webArticleContext = findViewById(R.id.web_article_context);
    }

    @Override
    protected void initData() {
        intent = getIntent();
        // getStringExtra yields null when the extra is absent, and JSONObject.put with a null
        // value removes the key, so article_id is then left out of the request.
        String articleId = intent.getStringExtra(ARTICLE_ID);
        getData(articleId);
    }

    private void getData(String Id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("article_id", Id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            loadingHud();
            ShopHttpClient.getOnUi("https://mall.example/shopapi/app_news/news_info", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    TLog.e("Tea", "onResponse+ " + jsonString.toString());
                    Result<NewsDetail> result = JSON.parseObject(jsonString, new TypeReference<Result<NewsDetail>>() {
                    }.getType());
                    if (200 == result.code) {
                        NewsDetail newsDetail = result.data;
                        NewsList newsInfo = newsDetail.news_info;
                        if (newsInfo != null) {
                            tvArticleTitle.setText(newsInfo.title);
                            // add_time is turned into milliseconds with long arithmetic before
                            // formatting; for example, 90 becomes 90000.
                            tvArticleTime.setText(TimeUtils.getTime(newsInfo.add_time * 1000L, dateFormat));
                            // Concatenating with "" hands setText a string; a bare int would be
                            // read as a string resource id instead.
                            tvViews.setText(newsInfo.click_count + "");
                            String content = newsInfo.content;
                            if (!TextUtils.isEmpty(content)) {
                                // A null base URL loads the HTML exactly as given, decoded as
                                // UTF-8. Empty content leaves the WebView untouched.
                                webArticleContext.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                            }
                        } else {
                            showErrorMessage("无数据");
                        }
                    } else {
                        errorMsg(result);
                    }
                }
            });
        } catch (IOException e) {
            // Exceptions thrown while setting up the call, rather than delivered to onFailure, get
            // the same dismissal and network message.
            e.printStackTrace();
            hudDismiss();
            showErrorMessage("请检查网络");
        } catch (CipherException e) {
            e.printStackTrace();
            hudDismiss();
            showErrorMessage("请检查网络");
        }
    }
}
