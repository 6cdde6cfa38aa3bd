/*
 * Lists saved travellers as rows of "name(idcard)", each with an edit button. A tap on the button
 * hands the row position to the callback set through setOnItemEditClickListener.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.base.AbsAdapter;
import com.cyrenex.app.bean.YXDGetPseronBean;

public class YXDPersonListAdatper extends AbsAdapter<YXDGetPseronBean> {

	private Context mContext;
	private onItemEditListener mOnItemEditListener;

	public YXDPersonListAdatper(Context context) {
		super(context);
		this.mContext = context;
	}

	class ViewHolder {
		TextView tv_text, edit;
		View line;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder in the view's tag keeps the text, edit button and divider, so recycling skips
		// findViewById.
		ViewHolder hoder = null;
		if (convertView == null) {
			hoder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.item_list_person, parent, false);
			hoder.tv_text = convertView.findViewById(R.id.name_idcard);
			hoder.edit = convertView.findViewById(R.id.edit);
			hoder.line = convertView.findViewById(R.id.line);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHolder) convertView.getTag();
		}
		// Name and ID card are joined as, for example, "Li(110…)". The same line is rebuilt on
		// every bind.
		hoder.tv_text.setText(getItem(position).cnname + "(" + getItem(position).idcard + ")");

		/*
		 * 点击编辑
		 */
		hoder.edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the position captured in this bind. The callback must be set before a tap,
				// because it is called without a null check.
				mOnItemEditListener.onEditClick(position);
			}
		});

		return convertView;
	}

	/**
	 * item中的监听器
	 */
	public interface onItemEditListener {
		public void onEditClick(int i);
	}

	/**
	 * Stores the edit callback; calling the setter again replaces the earlier one.
	 */
	public void setOnItemEditClickListener(onItemEditListener mOnItemEditListener) {

		this.mOnItemEditListener = mOnItemEditListener;
	}

}
