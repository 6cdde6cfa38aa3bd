/*
 * Loads one record by the id passed in the intent and shows its two time labels and a grid of
 * images. initView binds views and attaches the grid adapter; initData reads the id and calls
 * getTuanDetial. That method shows a loading indicator and posts {"tid": id} to the remote
 * endpoint. On status 200 it fills the labels and builds imgList from the "tz" head image followed
 * by each "ty" photo, pads it to six entries and hands it to the adapter. Otherwise it shows the
 * server's msg, or a network message when the request fails.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.YXDPinTuanAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.YXDHttpClient;
import com.cyrenex.app.view.NoScrollGridView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class YXDPinTuanDetialActivity extends BaseActivity{

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    private Context context;
    /**
     * Not annotated, so the binder neither fills nor clears it; initView looks it up by hand.
     */
    NoScrollGridView tyGrid;

    @BindView(R.id.add_time)
    TextView addTime;
    @BindView(R.id.end_time)
    TextView endTime;
    private YXDPinTuanAdapter adapter;
    private String id;
    /**
     * Only ever appended to; a second successful load would add to the entries already present.
     */
    private ArrayList<String> imgList=new ArrayList<>();
    private String add_time="";
    private String end_time="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdpin_tuan_detial);
        ButterKnife.bind(this);
        context = this;
        // Looked up after setContentView so the view exists in the inflated layout.
        tyGrid=findViewById(R.id.ty_grid);
        adapter = new YXDPinTuanAdapter(this);
        tyGrid.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        id=getIntent().getStringExtra("id");
        getTuanDetial();
    }

    private void getTuanDetial() {
        JSONObject object = new JSONObject();
        try {
            object.put("tid", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            loadingHud();
            // Exceptions thrown while issuing the request are caught below; failures reported
            // later arrive through onFailure.
            YXDHttpClient.postOnUi("https://api.example/index.php/Home/Mypt/ptdetail", object, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    // The loading indicator is dismissed at the start of both callbacks, so it
                    // closes whatever the outcome.
                    hudDismiss();
                    YXDPinTuanDetialActivity.this.showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    // A missing status field reads as 0 and falls through to the error branch.
                    if (200 == JSON.parseObject(jsonString).getIntValue("status")) {
                        com.alibaba.fastjson.JSONObject jsonObject=JSON.parseObject(jsonString).getJSONObject("tz");
                        end_time=jsonObject.getString("end_time");
                        add_time=jsonObject.getString("add_time");
                        addTime.setText("拼团发起时间："+add_time);
                        endTime.setText("拼团完成时间："+end_time);
                        String headImg=jsonObject.getString("headimgurl");
                        // The head image always takes the first grid slot, ahead of the "ty"
                        // photos.
                        imgList.add(headImg);
                        JSONArray array=JSON.parseObject(jsonString).getJSONArray("ty");
                        // A null or empty "ty" array adds nothing, leaving only the head image
                        // before padding.
                        if (array!=null&&array.size()>0){
                            for (int i=0;i<array.size();i++){
                                String photo=array.getJSONObject(i).getString("photo");
                                imgList.add(photo);
                            }
                        }
                        // 不足六个时用占位项补齐
                        for (int i=0;i<6;i++){
                            // Example: the head image plus 2 photos gives 3 entries, so "0", "1"
                            // and "2" are appended to reach 6. With 6 or more entries, nothing is
                            // added or removed.
                            if (imgList.size()<6){
                                imgList.add(""+i);
                            }
                        }
                        adapter.setDataSource(imgList);
                    }else {
                        // Shows the server-supplied msg unchanged.
                        String msg= JSON.parseObject(jsonString).getString("msg");
                        errorMsg(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
        }
    }


}
