package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.Goods;
import com.cyrenex.app.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 分类页右侧网格：子分类的图片和名称
 */
public class ClassifyRightExpandAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<Goods> goodsList;

    public ClassifyRightExpandAdapter(Context context, ArrayList<Goods> goodsList) {
        this.inflater = LayoutInflater.from(context);
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gv_classify_right, parent, false);
        }
        Goods goods = goodsList.get(position);
        ImageLoader.getInstance().displayImage(goods.img_url,
                (ImageView) convertView.findViewById(R.id.img_classify),
                Utils.getOptions(R.mipmap.default_goods_pic));
        ((TextView) convertView.findViewById(R.id.tv_classify_name)).setText(goods.cat_name);
        return convertView;
    }
}
