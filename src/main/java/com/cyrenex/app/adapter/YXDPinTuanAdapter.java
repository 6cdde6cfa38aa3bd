/*
 * Shows the members of a group-buy as a grid of avatars whose items are plain image URL strings.
 * The first cell is treated as the group leader and gets a visible "团长" label and the head
 * placeholder. Every other cell hides the label and uses the default icon placeholder while its
 * image loads.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.base.AbsAdapter;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.CircleImageView;

public class YXDPinTuanAdapter extends AbsAdapter<String> {

	private Context mContext;

	public YXDPinTuanAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoder hoder = null;
		if (convertView == null) {
			hoder = new ViewHoder();
			// The cell is inflated with a null root and cached with its holder in the tag.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_pintuan, null);
			hoder.name = convertView.findViewById(R.id.name);
			hoder.img_mine_head = convertView.findViewById(R.id.img_mine_head);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHoder) convertView.getTag();
		}
		// Position 0 is always taken as the leader, so the leader's URL must come first in the
		// data source.
		if (position == 0) {
			hoder.name.setVisibility(View.VISIBLE);
			hoder.name.setText("团长");
			ImageLoader.getInstance().displayImage(getItem(position),hoder.img_mine_head, Utils.getOptions(R.mipmap.head));
		} else {
			// The label is hidden explicitly because a recycled cell may have been the leader cell
			// before.
			hoder.name.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(getItem(position), hoder.img_mine_head, Utils.getOptions(R.mipmap.default_icon));
		}

		return convertView;
	}

	private class ViewHoder {
		TextView name;
		CircleImageView img_mine_head;
	}
}
