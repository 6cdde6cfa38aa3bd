/*
 * Shows the about screen. Tapping an entry opens WebViewActivity with a fixed page address and
 * title, opens YXDyszcActivity, or goes back. Views and the click handler are bound with
 * ButterKnife in initView, and the returned Unbinder is released in onDestroy.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;

public class YXDAboutUsActivity extends BaseActivity {

    private Context context;
    /**
     * Holds the binding made in initView; onDestroy calls unbind on it, so initView must have run
     * before the activity is destroyed.
     */
    private Unbinder bind;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.about_lay)
    RelativeLayout aboutLay;
    @BindView(R.id.link_lay)
    RelativeLayout linkLay;
    @BindView(R.id.zcxy)
    RelativeLayout zcxy;
    @BindView(R.id.fwxy)
    RelativeLayout fwxy;
    @BindView(R.id.yszc)
    RelativeLayout yszc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdabout_us);
        // Binding comes after setContentView because the bound views must already exist in the
        // layout.
        bind = ButterKnife.bind(this);
        context = this;
    }

    @Override
    protected void initData() {

    }

    /**
     * One handler serves all listed ids; each web entry passes web_url and title_name extras to
     * WebViewActivity.
     */
    @OnClick({R.id.rl_back, R.id.about_lay, R.id.link_lay, R.id.zcxy, R.id.fwxy, R.id.yszc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // The back row behaves like the system back key.
                onBackPressed();
                break;
            case R.id.about_lay:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("web_url", "https://m.mall.example/about/aboutus.html");
                intent.putExtra("title_name", "关于我们");
                this.startActivity(intent);
                break;
            case R.id.link_lay:
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("web_url", "https://m.mall.example/about/linkus.html");
                intent2.putExtra("title_name", "联系我们");
                this.startActivity(intent2);
                break;
            case R.id.zcxy:
                Intent intent3 = new Intent(this, WebViewActivity.class);
                intent3.putExtra("web_url", "https://m.mall.example/about/registagree.html");
                intent3.putExtra("title_name", "注册协议");
                this.startActivity(intent3);
                break;
            case R.id.fwxy:
                Intent intent4 = new Intent(this, WebViewActivity.class);
                intent4.putExtra("web_url", "https://m.mall.example/about/buyagree.html");
                intent4.putExtra("title_name", "服务协议");
                this.startActivity(intent4);
                break;
            case R.id.yszc:
                // The privacy entry opens a native screen rather than a web page.
                startNewActivity(YXDyszcActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields and click listeners once the activity is destroyed.
        bind.unbind();
    }

}
