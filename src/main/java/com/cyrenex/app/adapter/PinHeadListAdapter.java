/*
 * Lists group-buy participants from ImgHead beans, showing each one's avatar in a circular image
 * view with the user name beside it. Rows are recycled through a ViewHolder kept in the view's
 * tag. The avatar is loaded by the Universal Image Loader, with the head drawable passed through
 * Utils.getOptions as the default. The constructor logs the list size, so the list must be
 * non-null when the adapter is built.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.ImgHead;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class PinHeadListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ImgHead> list;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public PinHeadListAdapter(Context context,  List<ImgHead> list) {
        inflater=LayoutInflater.from(context);
        this.list=list;
        this.context=context;
        // list.size() dereferences the list here, so a null list throws during construction.
        TLog.e("GoodsPinListAdapter","team_list"+list.size());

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
        ViewHolder vh = null;
        // The layout is inflated and its views looked up only for a fresh row; a recycled row
        // reads back the holder it stored with setTag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_lv_pin_head, null);
            vh = new ViewHolder();
            vh.imgShop= convertView.findViewById(R.id.img_shop);
            vh.tvPinName = convertView.findViewById(R.id.tv_pin_name);
            vh.tvPinTime= convertView.findViewById(R.id.tv_pin_time);

            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        ImgHead imgHead=list.get(position);

        // displayImage runs on every bind, so a recycled avatar view is moved to this row's URL
        // rather than keeping the previous one.
        ImageLoader.getInstance().displayImage(imgHead.headimg_url, vh.imgShop, Utils.getOptions(R.mipmap.head));
        vh.tvPinName.setText(imgHead.user_name);
        return convertView;
    }

    private class ViewHolder{
        private CircleImageView imgShop;
        //拼团用户名字
        private TextView tvPinName;
        //拼团时间
        private TextView tvPinTime;
    }



}
