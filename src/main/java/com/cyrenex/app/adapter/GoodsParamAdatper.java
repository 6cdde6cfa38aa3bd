package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.GoodsParam;

import java.util.ArrayList;

/**
 * 商品参数表：每行参数名和参数值
 */
public class GoodsParamAdatper extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<GoodsParam> params;

    public GoodsParamAdatper(Context context, ArrayList<GoodsParam> params) {
        this.inflater = LayoutInflater.from(context);
        this.params = params;
    }

    @Override
    public int getCount() {
        return params.size();
    }

    @Override
    public Object getItem(int position) {
        return params.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_goods_param, parent, false);
        }
        GoodsParam param = params.get(position);
        ((TextView) convertView.findViewById(R.id.tv_param_name)).setText(param.attr_name);
        ((TextView) convertView.findViewById(R.id.tv_param_value)).setText(param.attr_value);
        return convertView;
    }
}
