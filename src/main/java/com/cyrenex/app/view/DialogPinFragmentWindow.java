/*
 * Lists the teams currently open for a group-buy goods item and lets the user join one.
 * onCreateView builds the list over the teams field and then asks the server for teams, using the
 * group and goods ids from the arguments. A successful reply replaces the contents of teams and
 * refreshes the adapter. Choosing a team opens PintuanDetailActivity with that team's id and
 * closes the dialog. Request failures show a toast; other error codes are passed to the host when
 * it is a BaseActivity.
 */
package com.cyrenex.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.GoodsPinListAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.PinGoodsList;
import com.cyrenex.app.bean.PinTuanTeamList;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.constant.URLs;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.ui.PintuanDetailActivity;
import com.squareup.okhttp.Request;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 正在拼团的团列表（参数 PIN_LIST_GROUPID、PIN_LIST_GOODSID）；点“去拼团”进入该团的详情
 */
public class DialogPinFragmentWindow extends DialogFragment {

    public static final String PIN_LIST_GROUPID = "PIN_LIST_GROUPID";
    public static final String PIN_LIST_GOODSID = "PIN_LIST_GOODSID";

    /**
     * The adapter holds this same list, so its contents are changed in place rather than the list
     * being replaced.
     */
    private final ArrayList<PinGoodsList> teams = new ArrayList<>();
    private GoodsPinListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pin_list, container, false);
        // Overrides goPin so that choosing a team opens that team's detail screen.
        adapter = new GoodsPinListAdapter(getActivity(), teams) {
            @Override
            public void goPin(PinGoodsList team) {
                Intent intent = new Intent(getActivity(), PintuanDetailActivity.class);
                intent.putExtra(PintuanDetailActivity.TEAM_ID, team.team_id);
                startActivity(intent);
                // Dismissed right after the activity starts, so the dialog is gone when the user
                // comes back.
                dismiss();
            }
        };
        ((ListView) view.findViewById(R.id.lv_pin_list)).setAdapter(adapter);
        view.findViewById(R.id.iv_pin_list_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Called only after adapter has been assigned, because the reply handler writes through
        // it.
        loadTeams();
        return view;
    }

    private void loadTeams() {
        try {
            JSONObject params = new JSONObject();
            // Each value is whatever Serializable the caller stored. A missing argument gives
            // null, and JSONObject.put with null removes the key, so that id is left out of the
            // request.
            params.put("group_id", getArguments().getSerializable(PIN_LIST_GROUPID));
            params.put("goods_id", getArguments().getSerializable(PIN_LIST_GOODSID));
            ShopHttpClient.getOnUi(URLs.PINTUAN_TEAM_LIST, params, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    // The dialog may already be closed when the reply arrives; without an
                    // activity, no toast is shown.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponse(String response) {
                    // The TypeReference keeps the generic type, so data is parsed as a
                    // PinTuanTeamList.
                    Result<PinTuanTeamList> result = JSON.parseObject(response,
                            new TypeReference<Result<PinTuanTeamList>>() {
                            }.getType());
                    // Only code 200 with non-null data counts as success. Any other reply goes to
                    // errorMsg only when the host is a BaseActivity; otherwise nothing is shown.
                    if (result.code == 200 && result.data != null) {
                        // Clearing before addAll replaces earlier results instead of appending to
                        // them.
                        teams.clear();
                        teams.addAll(result.data.team_list);
                        adapter.notifyDataSetChanged();
                    } else if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).errorMsg(result);
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building the parameters or starting the request is only printed,
            // and the list stays as it was.
            e.printStackTrace();
        }
    }
}
