/*
 * Loads share details for one team, named by the team_id extra, and lets the user send them to
 * WeChat, WeChat Moments or QQ. initView reads the extra and binds the views, and initData starts
 * the request. A successful reply fills the three text views and builds goodsShare. The share
 * buttons only work once goodsShare exists, so before that they show an error message. Without a
 * stored session key the request is never sent and the login screen opens instead.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.GoodsShare;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.ShareBean;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.CatkingUtils;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;

import org.json.JSONObject;

/**
 * 邀请好友参团：取拼团的分享信息，显示还差几人成团，分享到微信、朋友圈或 QQ。
 */
public class YaoQingFriendActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "YaoQingFriendActivity";
    /**
     * Intent extra key under which the caller passes the team id; a missing extra leaves teamId
     * null, and org.json's put then leaves team_id out of the request.
     */
    public static final String TEAM_ID = "team_id";
    private Context context;
    private String teamId;
    private TextView tvTitle, tvIntro, tvDifferNum;
    /**
     * 分享信息到达之前为空，分享按钮提示"分享参数获取失败！"
     */
    private GoodsShare goodsShare;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yao_qing_friend);
        setTitleText("邀请好友");
        context = this;
        teamId = getIntent().getStringExtra(TEAM_ID);
        tvTitle = findViewById(R.id.tv_share_title);
        tvIntro = findViewById(R.id.tv_share_intro);
        tvDifferNum = findViewById(R.id.tv_differ_num);
        findViewById(R.id.iv_share_wechat).setOnClickListener(this);
        findViewById(R.id.iv_share_wechat_quan).setOnClickListener(this);
        findViewById(R.id.iv_share_qq).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void onClick(View v) {
        // Checked before the switch, so every share button gives the same message when the reply
        // has not arrived or did not succeed.
        if (goodsShare == null) {
            showErrorMessage("分享参数获取失败！");
            return;
        }
        // Each button passes its platform name to CatkingUtils.share; any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_share_wechat:
                CatkingUtils.share(context, Wechat.NAME, goodsShare);
                break;
            case R.id.iv_share_wechat_quan:
                CatkingUtils.share(context, WechatMoments.NAME, goodsShare);
                break;
            case R.id.iv_share_qq:
                CatkingUtils.share(context, QQ.NAME, goodsShare);
                break;
        }
    }

    private void getData() {
        // The endpoint needs the stored session key; an empty or absent key sends the user to log
        // in and skips the request.
        String key = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(key)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("key", key);
            object.put("team_id", teamId);
            // The indicator is dismissed in both callbacks, so each request closes the one it
            // opened.
            loadingHud();
            ShopHttpClient.getOnUi("https://shop.example/shopapi/User_pintuan/share", object, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String json) {
                    hudDismiss();
                    TLog.e(TAG, "onResponse " + json);
                    Result<ShareBean> result = JSON.parseObject(json, new TypeReference<Result<ShareBean>>() {
                    }.getType());
                    // Only code 200 counts as success; any other code is handed to errorMsg and
                    // leaves goodsShare as it was.
                    if (result.code == 200) {
                        tvTitle.setText(result.data.share.share_title);
                        tvIntro.setText(result.data.share.share_intro);
                        // team may be absent, and then the remaining-count view keeps its current
                        // text; a differ_num of 2 shows as 还差2人成团.
                        if (result.data.team != null) {
                            tvDifferNum.setText(String.format("还差%d人成团", result.data.team.differ_num));
                        }
                        // goodsShare is built only here, so the share buttons become usable only
                        // after a successful reply; share title, intro, image and url map to goods
                        // name, brief, thumb and url.
                        goodsShare = new GoodsShare();
                        goodsShare.setGoodsName(result.data.share.share_title);
                        goodsShare.setGoodsBrief(result.data.share.share_intro);
                        goodsShare.setGoodsThumb(result.data.share.share_image);
                        goodsShare.setGoodsUrl(result.data.share.share_url);
                    } else {
                        errorMsg(result);
                    }
                }
            });
        } catch (Exception e) {
            // Catches the JSONException that building the parameters can throw; in that case no
            // request is sent and no indicator was shown.
            e.printStackTrace();
        }
    }
}
