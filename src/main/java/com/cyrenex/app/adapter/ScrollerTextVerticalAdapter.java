/*
 * Supplies item views to ScrollerTextVerticalView, one for each string given through setDatas.
 * getCount reports 0 until data is set. getView inflates a new limit_scroller_item on every call
 * and puts the string both in its text and in the view's tag.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.view.ScrollerTextVerticalView;

import java.util.List;

public class ScrollerTextVerticalAdapter implements ScrollerTextVerticalView.LimitScrollAdapter {
    private Context context;
    private List<String> datas;

    public ScrollerTextVerticalAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // Null data counts as zero items, so the adapter can be handed to the view before setDatas
        // is called.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public View getView(int position) {
        // No view is reused: each call inflates a new item with no parent.
        View view = LayoutInflater.from(context).inflate(R.layout.limit_scroller_item, null, false);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        TextView tvText = view.findViewById(R.id.tv_text);
        String data = datas.get(position);
        view.setTag(data);
        tvText.setText(data);
        return view;
    }

}
