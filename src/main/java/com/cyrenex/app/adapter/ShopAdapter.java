/*
 * ListView adapter for Supplier rows showing the logo, name, address, distance, star rating, sales
 * count and product count. getView inflates item_list_shop only for new rows and caches the
 * widgets in a ViewHolder tag. setList swaps the backing list, and the rows show the change once
 * they are drawn again. The stars are rebuilt on every bind by clearing llStarts and then letting
 * BitmapUtil.starLine fill it from item.star.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.Supplier;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this initial empty list with its argument.
     */
    private List<Supplier> list = new ArrayList<>();
    private LayoutInflater inflater;

    public ShopAdapter(Context context, List<Supplier> list) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * This only replaces the reference, so the caller must refresh the list view for rows to
     * change.
     */
    public void setList(List<Supplier> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_shop, null);
            holder = new ViewHolder();
            holder.imgSupplier = convertView.findViewById(R.id.img_supplier);
            holder.tvSupplierName = convertView.findViewById(R.id.tv_supplier_name);
            holder.tvSupplierAddress = convertView.findViewById(R.id.tv_supplier_address);
            holder.tvSupplierDistance = convertView.findViewById(R.id.tv__supplier_distance);
            holder.tvChanPin = convertView.findViewById(R.id.tv_chanpin);
            holder.tvXiaoLiang = convertView.findViewById(R.id.tv_xiao_liang);
            holder.llStarts = convertView.findViewById(R.id.ll_stars);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Supplier item = list.get(position);
        // The logo loads through ImageLoader with options from Utils.noCachegetOptions, which
        // receives the defalt_shop mipmap.
        ImageLoader.getInstance().displayImage(item.supplier_logo, holder.imgSupplier, Utils.noCachegetOptions(R.mipmap.defalt_shop));
        holder.tvSupplierName.setText(item.supplier_name);
        holder.tvSupplierAddress.setText(item.supplier_address);
        // The distance is shown as stored with "km" added, so a distance of 1.5 reads "1.5km".
        holder.tvSupplierDistance.setText(item.distance + "km");
        // The stars are cleared first so that stars from a recycled row's previous shop don't
        // remain.
        holder.llStarts.removeAllViews();
        // The sp_14 dimension, read in pixels and truncated to int, is passed twice as the two
        // size arguments.
        BitmapUtil.starLine(context, holder.llStarts, item.star, (int) context.getResources().getDimension(R.dimen.sp_14), (int) context.getResources().getDimension(R.dimen.sp_14));
        // For example, a sale_num of 120 gives "销量 120", and the product count line below follows
        // the same pattern.
        holder.tvXiaoLiang.setText("销量 "+item.sale_num);
        holder.tvChanPin.setText("产品 "+item.goods_number);
        return convertView;
    }

    private class ViewHolder {
        private TextView tvSupplierName, tvSupplierAddress, tvSupplierDistance,tvChanPin,tvXiaoLiang;
        private LinearLayout llStarts;
        private CircleImageView imgSupplier;
    }

}
