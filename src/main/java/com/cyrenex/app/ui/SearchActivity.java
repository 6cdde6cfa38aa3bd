/*
 * Runs a search screen that keeps past queries in a SharedPreferences file as one comma-joined
 * string, lists them under the search box and narrows that list as the user types. initData loads
 * the stored string into lstAllHistory and copies it into lstHistory, the list the adapter shows,
 * and performFiltering rebuilds lstHistory from lstAllHistory on each text change. Submitting a
 * term, from the search label or a history row, moves it to the front of the stored history,
 * empties the visible list and hands the term to toSearch, which picks a target from the caller's
 * action extra. The listeners and data steps use the views initView finds, so initView has to run
 * first.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrenex.app.R;
import com.cyrenex.app.adapter.SearchHistoryAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.SearchData;
import com.cyrenex.app.fragment.HomeFragment;
import com.cyrenex.app.fragment.HomeNewFragment;
import com.cyrenex.app.fragment.ShopFragment;
import com.cyrenex.app.fragment.YXDShopFragment;
import com.cyrenex.app.view.ExpandListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc: 搜索界面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Preferences file named search_history whose key of the same name holds entries newest first,
     * such as "b,a,"; it is only set in initData, so readSearchHistory and saveSearchHistory need
     * initData to have run.
     */
    private SharedPreferences sp;
    private final static String SEARCH_HISTORY = "search_history";
    public static final String Tag = "SearchActivity";
    private EditText etSearch;
    private ExpandListView lvHistory;
    private ImageView ivDeleteSearch;
    private Button btnClearHistory;
    private TextView tvSearch, tvHistory;
    /**
     * lstAllHistory holds every stored entry as read; lstHistory is the filtered copy that backs
     * mAdapter, so it is cleared and refilled in place rather than replaced, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<SearchData> lstHistory, lstAllHistory;
    private SearchHistoryAdapter mAdapter;
    private String searchContent;
    private Context context;
    private String action = "";
    public final static String ACTION = "action";
    public final static String SEARCH = "search";
    private LinearLayout llSearchLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every edit reruns performFiltering, so the history list follows the typed text; the
        // clear icon is shown only while the box holds text.
        etSearch.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                performFiltering(s);
                if (s.length() > 0) {
                    ivDeleteSearch.setVisibility(View.VISIBLE);
                    tvHistory.setText("历史记录");
                    tvSearch.setTextColor(getResources().getColor(R.color.green_1));
                } else {
                    ivDeleteSearch.setVisibility(View.INVISIBLE);
                    tvSearch.setTextColor(getResources().getColor(R.color.green_1));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Tapping a history row runs that entry as a new search.
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchData history = mAdapter.getItem(position);
                String goods_name = history.getContent();
                // setText fires onTextChanged, which refills lstHistory with matches; the clear
                // below comes after it, so the list ends empty and hidden before toSearch runs.
                etSearch.setText(goods_name);
                etSearch.setSelection(goods_name.length());
                searchContent = history.getContent();
                // The term moves to the front of the stored string and readSearchHistory reloads
                // lstAllHistory from it, so later filtering sees the new order.
                saveSearchHistory(searchContent);
                readSearchHistory();
                if (lstHistory.size() > 0) {
                    lstHistory.clear();
                }
                mAdapter.notifyDataSetChanged();
                btnClearHistory.setVisibility(View.GONE);
                llSearchLv.setVisibility(View.GONE);

                toSearch(action, searchContent);
            }
        });
    }

    @Override
    protected void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search);
        // A missing ACTION extra becomes "", which matches no tag in toSearch, so a search from
        // such a launch leaves the screen open.
        action = getIntent().getStringExtra(ACTION) == null ? "" : getIntent().getStringExtra(ACTION);
        context = this;
        tvSearch = findViewById(R.id.tv_search);
        ivDeleteSearch = findViewById(R.id.iv_delete_search);
        etSearch = findViewById(R.id.et_search);
        tvHistory = findViewById(R.id.tv_history);
        lvHistory = findViewById(R.id.lv_history);
        btnClearHistory = findViewById(R.id.btn_clear_history);
        llSearchLv = findViewById(R.id.ll_search_lv);
        findViewById(R.id.rl_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        sp = getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
        lstAllHistory = new ArrayList<>();
        lstHistory = new ArrayList<>();
        // readSearchHistory fills lstAllHistory; lstHistory then gets a copy so filtering can
        // shrink and restore it without reading preferences again.
        readSearchHistory();
        lstHistory.addAll(lstAllHistory);
        mAdapter = new SearchHistoryAdapter(this, lstHistory);
        lvHistory.setAdapter(mAdapter);
        Log.i("TEST", "长度---" + lstHistory.size());
        // The clear button and the list container are shown only when at least one entry exists.
        if (lstHistory.size() < 1) {
            btnClearHistory.setVisibility(View.GONE);
            llSearchLv.setVisibility(View.GONE);
        } else {
            btnClearHistory.setVisibility(View.VISIBLE);
            llSearchLv.setVisibility(View.VISIBLE);
        }
        setListener();
        // setText fires onTextChanged, so the list opens already filtered by the passed text; with
        // no extra the box is set to "" and the full history stays visible.
        String search = getIntent().getStringExtra(SEARCH) == null ? "" : getIntent().getStringExtra(SEARCH);
        etSearch.setText(search);
        etSearch.setSelection(search.length());
    }

    private void setListener() {
        ivDeleteSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        btnClearHistory.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finishActivity();
                break;
            case R.id.iv_delete_search:
                etSearch.setText("");
                ivDeleteSearch.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_search:
                // The text is trimmed first; an empty result skips the history update but still
                // reaches toSearch as "".
                searchContent = etSearch.getText().toString().trim();
                if(!TextUtils.isEmpty(searchContent)){
                    saveSearchHistory(searchContent);
                    readSearchHistory();
                    if (lstHistory.size() > 0) {
                        lstHistory.clear();
                    }
                    mAdapter.notifyDataSetChanged();
                    btnClearHistory.setVisibility(View.GONE);
                    llSearchLv.setVisibility(View.GONE);
                }
                toSearch(action, searchContent);
                break;
            case R.id.btn_clear_history:
                // The whole preferences file is emptied, so the reload finds nothing and
                // lstHistory ends empty.
                clearAllSearchHistory();
                readSearchHistory();
                if (lstHistory.size() > 0) {
                    lstHistory.clear();
                }
                lstHistory.addAll(lstAllHistory);
                mAdapter.notifyDataSetChanged();
                btnClearHistory.setVisibility(View.GONE);
                llSearchLv.setVisibility(View.GONE);
                Toast.makeText(context, "清空历史记录成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 根据关键字在listview中查找相应的数据
     *
     * @param keywords
     */
    public void performFiltering(CharSequence keywords) {
        List<SearchData> lstQueryResaut = new ArrayList<>();
        // Empty input restores every stored entry.
        if (TextUtils.isEmpty(keywords)) {
            if (lstHistory.size() > 0) {
                lstHistory.clear();
            }
            lstHistory.addAll(lstAllHistory);
        } else {
            // Matching ignores case because keyword and entries are both lowercased, while the
            // entry added keeps its original text.
            String prefixString = keywords.toString().toLowerCase();
            final int count = lstAllHistory.size();
            List<SearchData> lstResault = new ArrayList<SearchData>(count);
            for (int i = 0; i < count; i++) {
                String value = lstAllHistory.get(i).getContent();
                String valueText = value.toLowerCase();
                if (valueText.contains(prefixString)) {
                }
                // A whole-entry prefix match and a word match both keep the original text.
                if (valueText.startsWith(prefixString)) {
                    lstResault.add(new SearchData().setContent(value));
                } else {
                    // Example: for entry "Red Apple" and input "ap", "red apple" does not start
                    // with "ap" but the word "apple" does, so "Red Apple" is kept; the break adds
                    // each entry at most once.
                    final String[] words = valueText.split(" ");
                    final int wordCount = words.length;
                    for (int k = 0; k < wordCount; k++) {
                        if (words[k].startsWith(prefixString)) {
                            lstResault.add(new SearchData().setContent(value));
                            break;
                        }
                    }
                }
            }
            lstQueryResaut.addAll(lstResault);
            if (lstHistory.size() > 0) {
                lstHistory.clear();
            }
            lstHistory.addAll(lstQueryResaut);
        }

        mAdapter.notifyDataSetChanged();
        // Visibility of the list and the clear button follows whether any match remains.
        if (lstHistory.size() < 1) {
            llSearchLv.setVisibility(View.GONE);
            btnClearHistory.setVisibility(View.GONE);
        } else {
            llSearchLv.setVisibility(View.VISIBLE);
            btnClearHistory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 存储 搜索历史
     *
     * @param searchContent
     */
    private void saveSearchHistory(final String searchContent) {
        String longHistory;
        longHistory = sp.getString(SEARCH_HISTORY, "");
        // Example: stored "a,b," splits to ["a","b"] because split drops trailing empty strings,
        // and saving "b" removes it and puts it first, giving "b,a,". An empty stored string
        // splits to one empty element, so a first save of "x" writes "x,,", which
        // readSearchHistory reads back as just "x".
        String[] histories = longHistory.split(",");
        List<String> lstHistory = new ArrayList<>(Arrays.asList(histories));
        if (lstHistory.size() > 0) {
            for (int i = 0; i < lstHistory.size(); i++) {
                String content = lstHistory.get(i);
                // The comparison is exact and case-sensitive, and only the first equal entry is
                // removed.
                if (searchContent.equals(content)) {
                    lstHistory.remove(i);
                    break;
                }
            }
            lstHistory.add(0, searchContent);
        }
        if (lstHistory.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < lstHistory.size(); i++) {
                // Each entry is followed by a comma, so a term that itself contains a comma is
                // read back later as separate entries.
                sb.append(lstHistory.get(i) + ",");
            }
            String tp = sb.toString();
            sp.edit().putString(SEARCH_HISTORY, tp).commit();
        } else {
            sp.edit().putString(SEARCH_HISTORY, searchContent + ",").commit();
        }
    }

    /**
     * 读取SearchContent中保存的搜索历史
     *
     */
    public void readSearchHistory() {
        String sp_data;
        // Clearing first makes repeated calls replace the list rather than append to it.
        if (lstAllHistory.size() > 0) {
            lstAllHistory.clear();
        }
        sp_data = sp.getString(SEARCH_HISTORY, "");
        // With nothing stored, lstAllHistory stays empty.
        if (TextUtils.isEmpty(sp_data)) {
            return;
        }
        String[] histories = sp_data.split(",");
        for (int i = 0; i < histories.length; i++) {
            lstAllHistory.add(new SearchData().setContent(histories[i]));
        }
    }

    /**
     * 清空所有搜索历史
     *
     */
    public void clearAllSearchHistory() {
        // clear removes every key in this preferences file, not only SEARCH_HISTORY, and commit
        // writes it at once.
        SharedPreferences.Editor edt = sp.edit();
        edt.clear();
        edt.commit();
    }

    private void toSearch(String action, String search) {
        // Callers that want the term back get an EventBusBody carrying this screen's Tag, their
        // own tag and the term, then this screen closes.
        if (action.equals(ShopFragment.Tag) || action.equals(ShopActivity.Tag) || action.equals(HomeItemGoodsActivity.TAG) || action.equals(GoodsListShopActivity.Tag)
                || action.equals(GoodsListPinTuanActivity.TAG) || action.equals(GoodsListActivity.TAG)) {
            EventBusBody eventBusBody = new EventBusBody();
            eventBusBody.fromActivity = Tag;
            eventBusBody.name = action;
            eventBusBody.search = search;
            EventBus.getDefault().post(eventBusBody);
            finishActivity();
        } else if (action.equals(HomeFragment.TAG)|| action.equals(HomeNewFragment.Tag) ||action.equals(ClassifyActivity.Tag)||action.equals(YXDShopFragment.TAG)) {
            Intent intent = new Intent(context, HomeItemGoodsActivity.class);
            intent.putExtra(HomeItemGoodsActivity.TAG, "home_more");
            intent.putExtra("title_name", search);
            intent.putExtra("search", search);
            startActivity(intent);
            finishActivity();
        }
    }
}
