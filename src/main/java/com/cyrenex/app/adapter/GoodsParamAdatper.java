/*
 * Shows each goods parameter's name and value in a row of the parameter table.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.GoodsParam;

import java.util.ArrayList;

/**
 * 商品参数表：每行参数名和参数值
 */
public class GoodsParamAdatper extends SharedListAdapter<GoodsParam> {

    public GoodsParamAdatper(Context context, ArrayList<GoodsParam> params) {
        super(context, params);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only missing rows are inflated; both texts are set on every call, since a recycled row
        // keeps the old ones.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_goods_param, parent, false);
        }
        GoodsParam param = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_param_name)).setText(param.attr_name);
        ((TextView) convertView.findViewById(R.id.tv_param_value)).setText(param.attr_value);
        return convertView;
    }
}
