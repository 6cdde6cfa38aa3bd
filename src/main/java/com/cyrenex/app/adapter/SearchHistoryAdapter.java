/*
 * Shows each saved search word, taken from getContent, in a text row.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.SearchData;

import java.util.List;

/**
 * 搜索历史，每行一条搜索词
 */
public class SearchHistoryAdapter extends SharedListAdapter<SearchData> {

    public SearchHistoryAdapter(Context context, List<SearchData> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only missing rows are inflated; the content text is set again on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_search_history, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_search_content)).setText(list.get(position).getContent());
        return convertView;
    }
}
