/*
 * Shows one group-buy entry per row, with the user's avatar, user name and a countdown built from
 * reset_time. A tap on the row is handed to goPin, which a subclass must supply. The countdown is
 * computed once per bind, so the text changes only when the list rebinds the row. reset_time is
 * treated as seconds and split into days, hours, minutes and seconds, printed as DD:HH:MM:SS.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.PinGoodsList;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public abstract class GoodsPinListAdapter extends BaseAdapter {
    /**
     * These fields are scratch values shared by every getView call and overwritten on each bind;
     * they hold no per-row state between calls.
     */
    private long restTime = 0;
    private int DAY = 0;
    private int HOUR = 0;
    private int MINUTE = 0;
    private int SECOND = 0;
    private StringBuffer showTime;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LayoutInflater inflater;
    private List<PinGoodsList> list;
    private Context context;

    public GoodsPinListAdapter(Context context, List<PinGoodsList> list) {
        // The inflater is created once from the constructor's context and reused for every new
        // row.
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        TLog.e("GoodsPinListAdapter", "team_list" + list.size());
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
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view; the holder in the tag
            // then gives the child views directly.
            convertView = inflater.inflate(R.layout.item_lv_goods_pin, null);
            holder = new ViewHolder();
            holder.imgShop = convertView.findViewById(R.id.img_shop);
            holder.tvPinName = convertView.findViewById(R.id.tv_pin_name);
            holder.tvPinTime = convertView.findViewById(R.id.tv_pin_time);
            holder.rlPinClick = convertView.findViewById(R.id.rl_pin_click);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PinGoodsList pinGoodsList = list.get(position);
        ImageLoader.getInstance().displayImage(pinGoodsList.headimg_url, holder.imgShop, Utils.getOptions(R.mipmap.head));
        restTime = pinGoodsList.reset_time;
        // A negative remaining time is clamped to 0, so an expired entry shows 00:00:00:00.
        if (restTime < 0) restTime = 0;
        // Worked example for 93784 seconds: 93784/86400 gives 1 day; 93784/3600 gives 26, and
        // 26%24 gives 2 hours; 93784/60 gives 1563, and 1563%60 gives 3 minutes; 93784%60 gives 4
        // seconds. The result is "01:02:03:04".
        DAY = (int) (restTime / 60 / 60 / 24);
        HOUR = (int) (restTime / 60 / 60 % 24);
        MINUTE = (int) (restTime / 60 % 60);
        SECOND = (int) (restTime % 60);
        TLog.e("ss", DAY + "+++++" + HOUR + "+++++" + MINUTE + "+++++" + SECOND);
        showTime = new StringBuffer();
        // Each part is zero-padded to two digits. Days are not capped, so 100 or more days prints
        // three digits.
        if (DAY < 10) {
            showTime.append("0" + DAY + ":");
        } else {
            showTime.append(DAY + ":");
        }
        if (HOUR < 10) {
            showTime.append("0" + HOUR + ":");
        } else {
            showTime.append(HOUR + ":");
        }
        if (MINUTE < 10) {
            showTime.append("0" + MINUTE + ":");
        } else {
            showTime.append(MINUTE + ":");
        }
        if (SECOND < 10) {
            showTime.append("0" + SECOND);
        } else {
            showTime.append( SECOND + "");
        }
        holder.tvPinTime.setText(showTime.toString());
        holder.tvPinName.setText(pinGoodsList.user_name);
        // The listener captures this bind's item, so a recycled row reports the entry it now
        // shows.
        holder.rlPinClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPin(pinGoodsList);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private CircleImageView imgShop;
        private TextView tvPinName;
        private TextView tvPinTime;
        private RelativeLayout rlPinClick;
    }

    /**
     * Called with the tapped row's entry; what joining the group does is up to the subclass.
     */
    public abstract void goPin(PinGoodsList pinGoodsList);

}
