/*
 * Shows the signed-in user's system messages in a pull-to-refresh list that pages 15 at a time
 * from the shop API, and lets the user open or delete a message. Every load and delete first reads
 * the stored "sesskey"; when it is empty the login screen opens and no request is sent. curPage
 * holds the next page to fetch and is shared by pull-down, pull-up and the EventBus refresh. A
 * reply while curPage is 1 replaces listMsgs, and later pages append to it. listMsgs is the same
 * list given to MessageAdapter, so each change is followed by notifyDataSetChanged.
 */
package com.cyrenex.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.MessageAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.MsgItem;
import com.cyrenex.app.bean.MsgList;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MineMessageActivity extends BaseActivity {
    public static final String TAG = "MineMessageActivity";
    private Context context;
    private PullToRefreshListView lvMineMsg;
    private MessageAdapter messageAdapter;
    /**
     * Page number sent with the next list request; it starts at 1, is reset to 1 for a refresh,
     * and rises by one only after a non-empty page that reports hasmore.
     */
    private int curPage = 1;
    private View emptyView;
    /**
     * Backing list owned by this activity and shared with the adapter; the click listeners map
     * list rows to indexes here with a one-row offset.
     */
    private ArrayList<MsgItem> listMsgs = new ArrayList<MsgItem>();
    /**
     * True until the first list request finishes, whether it succeeds or fails, so only that
     * request shows the loading hud.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lvMineMsg is only assigned in initView, so initView must have run before these listeners
        // are attached here.
        lvMineMsg.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page one, so the list is cleared when the reply arrives.
                getMsgFirstPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up fetches whatever page curPage holds; it is only enabled after a page
                // reported more data.
                getMsgListWithCheck();
            }
        });
        lvMineMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of listMsgs, so position 1 is listMsgs[0].
                int item = position - 1;
                Intent msgDetailIntent = new Intent(context, MineMessageDetailActivity.class);
                msgDetailIntent.putExtra("message_id",listMsgs.get(item).message_id);
                startActivity(msgDetailIntent);
                // Marks the row as opened locally right away so the adapter redraws it without
                // waiting for a reload.
                listMsgs.get(item).message_open=1;
                messageAdapter.notifyDataSetChanged();
            }
        });
        lvMineMsg.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same one-row offset as the click handler.
                showDeleteBt(position-1);
                return true;//longclick后为false则为先longclick再click
            }
        });
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_message);
        // Paired with unregister in onDestroy; without this registration the "Refurbish" refresh
        // event would never arrive.
        EventBus.getDefault().register(this);
        context = this;
        ((TextView) findViewById(R.id.tv_title_name)).setText("消息");
        lvMineMsg = findViewById(R.id.lv_mine_msg);
        messageAdapter = new MessageAdapter(this, listMsgs);
        // Starts with pull-down only; pull-up is turned on by a response that has more pages.
        lvMineMsg.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        emptyView = findViewById(R.id.view_empty);
        ((TextView) findViewById(R.id.tv_empty_view)).setText("暂无消息");
        lvMineMsg.setAdapter(messageAdapter);
    }

    private void getMsgFirstPage() {
        // Resetting here makes the response callback treat the reply as page one and clear old
        // rows before adding new ones.
        curPage = 1;
        getMsgListWithCheck();
    }

    @Override
    protected void initData() {
        // The first load uses the initial curPage of 1.
        getMsgListWithCheck();
    }

    /**
     * The message is fixed when the dialog opens and is matched by id when the delete response
     * arrives.
     */
    private void showDeleteBt(final int item) {
        final MsgItem msgItem = listMsgs.get(item);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(new String[]{"删除消息"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only choosing the single entry deletes; dismissing the dialog sends nothing.
                delMsgWithCheck(msgItem.message_id);
            }
        });
        builder.show();
    }

    private void delMsgWithCheck(String message_id) {
        // An empty stored key means there is no session, so the request is skipped and login
        // opens.
        String key = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(key)) {
            startNewActivity(YXDLoginActivity.class);
        } else {
            delMsg(message_id,key);
        }
    }

    private void delMsg(final String message_id,String userKey) {
        JSONObject object = new JSONObject();
        try {
            object.put("message_id", message_id);
            object.put("key", userKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            loadingHud();
            TLog.e(TAG, "delMsg--");
            // The id and key travel in the JSON object, and a response code of 200 alone decides
            // success; any other code goes to errorMsg.
            ShopHttpClient.getOnUiHeader("https://shop.example/shopapi/message/del_system_message", object,
                    new OkHttpCallBack() {
                        @Override
                        public void onFailure(Request request, ApiException e) {
                            // Also ends any refresh indicator that may be running on the list.
                            lvMineMsg.onRefreshComplete();
                            hudDismiss();
                            showErrorMessage("请检查网络");
                            TLog.e(TAG, "delMsg onFailure+");
                        }
                        @Override
                        public void onResponse(String jsonString) {
                            lvMineMsg.onRefreshComplete();
                            hudDismiss();
                            TLog.e(TAG, "delMsg onResponse+ " + jsonString);
                            Result<String> result = JSON.parseObject(jsonString, new TypeReference<Result<String>>() {
                            }.getType());
                            if (200 == result.code) {
                                TLog.e(TAG, "delMsg:" + result.data);
                                // Removes only the first row whose id matches; if none matches,
                                // for example after a reload dropped it, the list is unchanged but
                                // still redrawn.
                                for (int i = 0; i < listMsgs.size(); i++) {
                                    if (message_id.equals(listMsgs.get(i).message_id)) {
                                        listMsgs.remove(i);
                                        break;
                                    }
                                }
                                messageAdapter.notifyDataSetChanged();
                            } else {
                                errorMsg(result);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusBody eventBusBody) {
        // Only events tagged "Refurbish" trigger a reload; other events are ignored.
        if (eventBusBody.fromActivity.equals("Refurbish")) {
            getMsgFirstPage();
        }
    }

    private void getMsgListWithCheck() {
        String key = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(key)) {
            // Unlike the delete path, this path passes TAG along with the login request.
            startNewActivityWithAction(YXDLoginActivity.class, TAG);
        } else {
            // curPage is read here, so callers must set it before calling.
            getMsgList(curPage, key);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps events from reaching the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void getMsgList(int cur_page, String userKey) {
        JSONObject object = new JSONObject();
        try {
            object.put("cur_page", cur_page);
            TLog.e("msg","cur_page:"+cur_page);
            object.put("key", userKey);
            // Fixed page size of 15 rows.
            object.put("per_page", 15);//每页数据条数
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // isFirst limits the hud to the initial load; later loads rely on the list's own
            // indicator.
            if (isFirst) {
                loadingHud();
            }
            TLog.e(TAG, "getMsgList--");
            ShopHttpClient.postOnUi("https://shop.example/shopapi/message/system_message_list", object,
                    new OkHttpCallBack() {
                        @Override
                        public void onFailure(Request request, ApiException e) {
                            lvMineMsg.onRefreshComplete();
                            if (isFirst) {
                                hudDismiss();
                                isFirst = false;
                            }
                            showErrorMessage("请检查网络");
                            TLog.e(TAG, "onFailure+");
                            // A failed page-one load empties the list instead of leaving old rows,
                            // while a failed later page keeps what is already shown.
                            if (curPage == 1) {
                                listMsgs.clear();
                                messageAdapter.notifyDataSetChanged();
                            }
                        }
                        @Override
                        public void onResponse(String jsonString) {
                            lvMineMsg.onRefreshComplete();
                            if (isFirst) {
                                hudDismiss();
                                isFirst = false;
                            }
                            TLog.e(TAG, "onResponse+ " + jsonString);
                            Result<MsgList> result = JSON.parseObject(jsonString, new TypeReference<Result<MsgList>>() {}.getType());
                            // The list is cleared before the code is checked, so a page-one reply
                            // with an error code or no rows leaves the list empty.
                            if (curPage == 1) {
                                listMsgs.clear();
                            }
                            if (200 == result.code) {
                                TLog.e(TAG, "Msg:" + result.data.toString());
                                if (result.data.sys_message_list!=null && result.data.sys_message_list.size() > 0) {
                                    listMsgs.addAll(result.data.sys_message_list);
                                    lvMineMsg.setEmptyView(emptyView);
                                    // Example: page 1 with hasmore true sets curPage to 2 and
                                    // enables pull-up; if page 2 then has hasmore false, the mode
                                    // returns to pull-down only and, because curPage is 2, the
                                    // "all loaded" toast shows.
                                    if (result.hasmore) {
                                        curPage++;
                                        lvMineMsg.setMode(PullToRefreshBase.Mode.BOTH);
                                    } else {
                                        lvMineMsg.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                        if (curPage > 1) {
                                            ToastUtils.show(context, "数据加载完毕！");
                                        }
                                    }
                                    TLog.e(TAG, "sys_message_list不为null");
                                }else {
                                    // An empty or null page changes neither curPage nor the
                                    // refresh mode.
                                    TLog.e(TAG, "sys_message_list==null");
                                }
                            } else {
                                errorMsg(result);
                            }
                            // Runs on every reply, so a clear without new rows is also drawn.
                            messageAdapter.notifyDataSetChanged();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
