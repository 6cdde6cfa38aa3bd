/*
 * Shows a list of MsgItem messages in a ListView, one recycled row per item, with its views held
 * in a ViewHolder tag. getView writes the body and time, then picks the row's icon pair and
 * fallback title from redirect_type. setImageView then chooses between the two icons from
 * message_open. The single SimpleDateFormat field is shared by every row's time text.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.MsgItem;
import com.cyrenex.app.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private Context context;
    private List<MsgItem> list;
    private LayoutInflater inflater;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public MessageAdapter(Context context, List<MsgItem> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_activitymsg, null);
            viewHolder = new ViewHolder();
            viewHolder.imgMsg = convertView.findViewById(R.id.img_msg);
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_title);
            viewHolder.tvTime = convertView.findViewById(R.id.tv_time);
            viewHolder.tvContent = convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MsgItem msgItem = list.get(position);

        viewHolder.tvContent.setText(msgItem.message_body);
        // message_time is multiplied by 1000L to turn seconds into milliseconds in long arithmetic
        // before TimeUtils.getTime formats it with the shared pattern.
        viewHolder.tvTime.setText(TimeUtils.getTime(msgItem.message_time * 1000L, dateFormat));
        // Each branch falls back to a fixed title only when message_type_name is null or empty,
        // since TextUtils.isEmpty checks both. Because equals is called on the constant, a null
        // redirect_type matches no branch and lands in the final else.
        if ("surplus".equals(msgItem.redirect_type)) {//喵币
            setImageView(msgItem.message_open, viewHolder.imgMsg, R.mipmap.msg_tongzhi_1_new, R.mipmap.msg_tongzhi_0_new);
            viewHolder.tvTitle.setText(TextUtils.isEmpty(msgItem.message_type_name) ? "喵币通知" : msgItem.message_type_name);

        } else if ("valuecard".equals(msgItem.redirect_type)) {// V币
            setImageView(msgItem.message_open, viewHolder.imgMsg, R.mipmap.msg_tongzhi_1_new, R.mipmap.msg_tongzhi_0_new);
            viewHolder.tvTitle.setText(TextUtils.isEmpty(msgItem.message_type_name) ? "V币通知" : msgItem.message_type_name);

        } else if ("order".equals(msgItem.redirect_type)) {//订单
            // Order and goods messages share the shop icon pair, and surplus and valuecard share
            // the tongzhi pair.
            setImageView(msgItem.message_open, viewHolder.imgMsg, R.mipmap.msg_shop_1_new, R.mipmap.msg_shop_0_new);
            viewHolder.tvTitle.setText(TextUtils.isEmpty(msgItem.message_type_name) ? "订单通知" : msgItem.message_type_name);

        } else if ("goods".equals(msgItem.redirect_type)) {//商品
            setImageView(msgItem.message_open, viewHolder.imgMsg, R.mipmap.msg_shop_1_new, R.mipmap.msg_shop_0_new);
            viewHolder.tvTitle.setText(TextUtils.isEmpty(msgItem.message_type_name) ? "商品通知" : msgItem.message_type_name);

        } else if ("article".equals(msgItem.redirect_type)) {//文章
            setImageView(msgItem.message_open, viewHolder.imgMsg, R.mipmap.msg_xitong_1_new, R.mipmap.msg_xitong_0_new);
            viewHolder.tvTitle.setText(TextUtils.isEmpty(msgItem.message_type_name) ? "文章通知" : msgItem.message_type_name);

        } else if ("url".equals(msgItem.redirect_type)) {
            // The url branch uses the same icons and fallback title as the final else, so unknown
            // types look the same as url messages.
            setImageView(msgItem.message_open, viewHolder.imgMsg, R.mipmap.msg_xitong_1_new, R.mipmap.msg_xitong_0_new);
            viewHolder.tvTitle.setText(TextUtils.isEmpty(msgItem.message_type_name) ? "通知消息" : msgItem.message_type_name);
        } else { //系统
            setImageView(msgItem.message_open, viewHolder.imgMsg, R.mipmap.msg_xitong_1_new, R.mipmap.msg_xitong_0_new);
            viewHolder.tvTitle.setText(TextUtils.isEmpty(msgItem.message_type_name) ? "通知消息" : msgItem.message_type_name);

        }

        return convertView;
    }

    /**
     * Picks openid when redId is exactly 0 and closeId for any other value, negatives included.
     * The caller passes message_open as redId, so a message with message_open 0 gets the first
     * icon of its pair, such as msg_tongzhi_1_new for a surplus message.
     */
    private void setImageView(int redId, ImageView imageView, int openid, int closeId) {
        if (redId == 0) {
            imageView.setImageResource(openid);
        } else {
            imageView.setImageResource(closeId);
        }
    }

    /**
     * Holds the four row views found once at inflation, so later binds skip findViewById.
     */
    private class ViewHolder {
        private ImageView imgMsg;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvContent;
    }
}
