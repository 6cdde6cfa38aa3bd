/*
 * Fills the classify page's right-hand grid with each subcategory's image and cat_name.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.base.AbsAdapter;
import com.cyrenex.app.bean.Goods;
import com.cyrenex.app.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 分类页右侧网格：子分类的图片和名称
 */
public class ClassifyRightExpandAdapter extends AbsAdapter<Goods> {

    public ClassifyRightExpandAdapter(Context context, ArrayList<Goods> goodsList) {
        super(context, goodsList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_gv_classify_right, parent, false);
        }
        Goods goods = getItem(position);
        // Universal Image Loader shows img_url in the row's image view, using the options from
        // Utils.getOptions with the default goods picture.
        ImageLoader.getInstance().displayImage(goods.img_url,
                (ImageView) convertView.findViewById(R.id.img_classify),
                Utils.getOptions(R.mipmap.default_goods_pic));
        ((TextView) convertView.findViewById(R.id.tv_classify_name)).setText(goods.cat_name);
        return convertView;
    }
}
