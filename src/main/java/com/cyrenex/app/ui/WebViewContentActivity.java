/*
 * Renders the HTML string from the web_content extra in a WebView under the title 详情, leaving the
 * WebView settings unchanged.
 */
package com.cyrenex.app.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;

/**
 * 网页内容：显示 web_content 给出的 HTML
 */
public class WebViewContentActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_web_view_content);
        setTitleText("详情");
        webView = findViewById(R.id.web_view);
    }

    @Override
    protected void initData() {
        // With a null base URL the content has no site to resolve relative links against; the
        // string is read as UTF-8 text/html.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("web_content"), "text/html", "utf-8", null);
    }
}
