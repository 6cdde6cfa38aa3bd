/*
 * Shows an invite screen whose bottom bar leads either to login or to the friend-invite screen,
 * depending on whether a session key is stored.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.utils.SharedPreferenceUtil;

public class YXDInviteActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.getScan)
    TextView getScan;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.ll_buttom)
    LinearLayout llButtom;
    private Unbinder bind;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdinvite);
        bind = ButterKnife.bind(this);
        context=this;
    }

    @Override
    protected void initData() {

    }

    /**
     * Only the back button and the bottom bar are handled; getScan is bound but has no click
     * handler.
     */
    @OnClick({R.id.rl_back, R.id.ll_buttom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.ll_buttom:
                // A missing or empty sesskey counts as signed out and sends the user to login
                // first; any non-empty value opens the invite screen, and the value is not checked
                // with the server here.
                String sesskey = SharedPreferenceUtil.getStringData(this, "sesskey", "");
                if(TextUtils.isEmpty(sesskey)){
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    startNewActivity(YXDGetScanInviteFriendsActivity.class);
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in initView.
        bind.unbind();
    }
}
