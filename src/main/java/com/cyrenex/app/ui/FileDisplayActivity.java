/*
 * Opens a URL inside the screen's WebView. show passes the URL in the Intent's "path" extra,
 * initView sets up the layout, the back button and the WebView, and initData loads the extra.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;

/**
 * 文件查看：在页面内打开合同文件的地址
 */
public class FileDisplayActivity extends BaseActivity {
    private static final String FILE_PATH = "path";
    private WebView webView;

    public static void show(Context context, String url) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra(FILE_PATH, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_file_display);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = findViewById(R.id.web_view);
        // Without a WebViewClient, link navigation would leave for an external app; with one,
        // pages keep loading inside this WebView.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // Needs webView, which initView creates, and reads the extra that show put in the Intent.
        webView.loadUrl(getIntent().getStringExtra(FILE_PATH));
    }
}
