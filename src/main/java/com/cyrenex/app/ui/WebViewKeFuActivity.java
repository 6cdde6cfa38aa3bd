/*
 * Shows an online customer-service page in a WebView. initView loads whatever URL arrives in the
 * "web_url" extra and turns JavaScript on for that view right after the load call.
 */
package com.cyrenex.app.ui;

import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.utils.TLog;

public class WebViewKeFuActivity extends BaseActivity {
	public static final String Url = "web_url";

	private WebView webView;
	private String baseUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_web_view_ke_fu);

		baseUrl= getIntent().getStringExtra(Url);

		setTitleText("在线客服");

		webView = findViewById(R.id.web_view);
		TLog.e("baseUrl","baseUrl:"+baseUrl);
		webView.loadUrl(baseUrl);
		webView.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	protected void initData() {

	}
}
