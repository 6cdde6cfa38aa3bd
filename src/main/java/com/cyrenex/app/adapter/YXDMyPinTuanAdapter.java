/*
 * Shows each group-buy the user belongs to as a row with the owner's avatar, "<userName>的团" and a
 * status label. No holder is used, so the three views are looked up on every bind.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.base.AbsAdapter;
import com.cyrenex.app.bean.YXDMyPinTuanBean;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.CircleImageView;

public class YXDMyPinTuanAdapter extends AbsAdapter<YXDMyPinTuanBean> {

	public YXDMyPinTuanAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.item_list_pintuan, parent, false);
		}
		CircleImageView img_mine_head=convertView.findViewById(R.id.img_mine_head);
		TextView whose_tuan=convertView.findViewById(R.id.whose_tuan);
		TextView status=convertView.findViewById(R.id.status);
		// status is a string code: "0" is open, "1" succeeded and "2" failed. Other codes leave
		// the label unchanged, and a null status throws on equals.
		if(getItem(position).status.equals("0")){
			status.setText("开团中");
		}
		if(getItem(position).status.equals("1")){
			status.setText("拼团成功");
		}
		if(getItem(position).status.equals("2")){
			status.setText("拼团失败");
		}
		whose_tuan.setText(getItem(position).userName+"的团");
		// The avatar loads from headimgurl through the shared ImageLoader, with display options
		// built from the head drawable.
		ImageLoader.getInstance().displayImage(getItem(position).headimgurl, img_mine_head, Utils.getOptions(R.mipmap.head));
		return convertView;
	}

}
