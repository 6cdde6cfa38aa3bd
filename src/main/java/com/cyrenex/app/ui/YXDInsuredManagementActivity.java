/*
 * Shows the signed-in user's insured persons in a list and leads to screens for adding, editing
 * and paying. Each time the screen resumes, the stored user id is posted to the server. Each
 * returned entry is parsed into a bean, collected into one shared list and handed to the list
 * adapter. Tapping an entry's edit control passes that entry's bean to the edit screen.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.loopj.android.http.RequestParams;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.YXDPersonListAdatper;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.YXDGetPseronBean;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.view.NoScrollListView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class YXDInsuredManagementActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.add_insured)
    LinearLayout addInsured;
    private YXDPersonListAdatper yxdPersonListAdatper;
    /**
     * One list instance lasts for the life of the activity; each response clears and refills it
     * before handing it to the adapter again.
     */
    private ArrayList<YXDGetPseronBean> list;
    private Unbinder bind;
    private Context context;
    private YXDGetPseronBean yxdGetPseronBean;
    private String userId;

    @BindView(R.id.xListView)
    NoScrollListView xListView;
    @BindView(R.id.go_pay)
    LinearLayout goPay;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;

    /**
     * Creating the list here lets the first response clear it without a null check.
     */
    public YXDInsuredManagementActivity() {
        list = new ArrayList<>();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must already exist here; initData creates it, and if it has not run, this
        // call throws a NullPointerException.
        yxdPersonListAdatper.setOnItemEditClickListener(new YXDPersonListAdatper.onItemEditListener() {
            @Override
            public void onEditClick(int position) {
                YXDGetPseronBean item = yxdPersonListAdatper.getItem(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The whole bean travels as a Serializable extra under this key.
                bundle.putSerializable("yxdGetPseronBean",item);
                intent.putExtras(bundle);
                intent.setClass(YXDInsuredManagementActivity.this, NewUpdateInsuredActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdinsured_management);
        bind = ButterKnife.bind(this);
        context = this;
    }

    @Override
    protected void initData() {
        // Falls back to an empty string when no id is stored, and that value is still posted as
        // the userid parameter.
        userId = SharedPreferenceUtil.getStringData(this, "userid", "");
        yxdPersonListAdatper = new YXDPersonListAdatper(this);
        xListView.setAdapter(yxdPersonListAdatper);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once keeps the list current after returning from the add or
        // edit screens, at the cost of one request per resume.
        getPersonList();
    }

    private void getPersonList() {
        RequestParams params = new RequestParams();
        params.put("userid",userId);
        HttpUtil.post("https://test.app.example/app/index.php/Home/Person/getPerson", params, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                // The progress indicator shown here is hidden in onFinish, and also in onFailure
                // before the network error message is shown.
                loadingHud();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int status = response.optInt("status");
                // Clearing before the status check means any status other than 200 leaves the
                // adapter showing an empty list instead of stale entries.
                list.clear();
                if (200 == status) {
                    JSONArray msgArray = response.optJSONArray("msg");
                    for (int i = 0 ; i < msgArray.length(); i ++){
                        JSONObject msgJSONObject = msgArray.optJSONObject(i);
                        // Each entry is turned back into a string and parsed by the bean's
                        // fromJson; the yxdGetPseronBean field ends up holding only the last entry
                        // parsed.
                        yxdGetPseronBean = new YXDGetPseronBean().fromJson(msgJSONObject.toString());
                        list.add(yxdGetPseronBean);
                    }
                    // The same list instance is passed on every success, and on a failed status it
                    // is passed empty.
                    yxdPersonListAdatper.setDataSource(list);
                }else{
                    yxdPersonListAdatper.setDataSource(list);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hudDismiss();
                showErrorMessage("请检查网络");
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFinish() {
                hudDismiss();
                super.onFinish();
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.add_insured, R.id.go_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.add_insured:
                Intent intent = new Intent(this, NewAddInsuredActivity.class);
                startActivity(intent);
                break;
            case R.id.go_pay:
                Intent intent1 = new Intent();
                // Passes a fixed service label under the key type to the fast-insurance screen.
                intent1.putExtra("type", "社保服务");
                intent1.setClass(this,NewFastInsuranceActivity.class);
                startActivity(intent1);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in initView.
        bind.unbind();
    }
}
