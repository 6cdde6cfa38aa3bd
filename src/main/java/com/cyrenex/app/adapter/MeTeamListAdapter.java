/*
 * Shows team members in a ListView with an avatar loaded through ImageLoader, plus name, money,
 * parent, level label, phone, grade and id. Most text goes through getString, which fills a
 * resource pattern with one value. The parent line reads the stored user_name on each bind and
 * shows a fixed self label when the member's parent is that user. getData returns the adapter's
 * own list, not a copy.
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
import com.cyrenex.app.bean.TeamDetail;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.CircleImageView;

import java.util.ArrayList;

public class MeTeamListAdapter extends BaseAdapter{
	private ArrayList<TeamDetail> list;
	private LayoutInflater inflater;
	private Context context;
	
	public MeTeamListAdapter(Context context, ArrayList<TeamDetail> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}
	
	public ArrayList<TeamDetail> getData(){
		return list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View v;
		if(convertView == null){
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.item_me_team, null);
			holder.iv_head = v.findViewById(R.id.iv_head_portrait);
			holder.tv_Name = v.findViewById(R.id.tv_client_name);
			holder.tv_money = v.findViewById(R.id.tv_client_money);
			holder.tv_up = v.findViewById(R.id.tv_client_up);
			holder.tv_type = v.findViewById(R.id.tv_client_type);
			holder.tv_phoneNum = v.findViewById(R.id.tv_client_phone_num);
			holder.tv_Vip = v.findViewById(R.id.tv_client_vip_type);
			holder.tv_id = v.findViewById(R.id.tv_client_id);
			v.setTag(holder);
		}else{
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}
		TeamDetail team = list.get(position);
		ImageLoader.getInstance().displayImage(team.headimg, holder.iv_head, Utils.getOptions(R.mipmap.head));
		holder.tv_Name.setText(team.user_name);
		// A null price shows as 0.00, so the format never receives null for it.
		String money = (team.price == null) ? "0.00" : team.price;
		holder.tv_money.setText(getString(R.string.client_money, money));
		// Read on every bind, so a change to the stored user_name applies to the next rows drawn.
		String nameCS = SharedPreferenceUtil.getStringData(context, "user_name", "");
		String parentText = getString(R.string.client_up, team.parent_name);
		// The null check comes first, so equals is never called on null. A null parent_name falls
		// through to parentText.
		holder.tv_up.setText((team.parent_name != null && team.parent_name.equals(nameCS)) ? "上级:自己" : parentText);
		// level picks from client_type at index level-1, so only levels 1 to 3 map to a label: 1
		// gives client_first and 3 gives client_third.
		holder.tv_type.setText(client_type[team.level-1]);
		String phone_num = (team.mobile_phone == null) ? "无" : team.mobile_phone;
		holder.tv_phoneNum.setText(getString(R.string.phone_num, phone_num));
		holder.tv_Vip.setText(team.grade_name);
		holder.tv_id.setText(getString(R.string.client_id, team.user_id));
		return v;
	}
	
	private int[] client_type = new int[]{
		R.string.client_first,
		R.string.client_second,
		R.string.client_third
	};
	
	/**
	 * Fetches the resource string and passes it to String.format with content as the single
	 * argument, so the resource acts as the format pattern.
	 */
	private String getString(int id, String content){
		String strResources = context.getResources().getString(id);
		return String.format(strResources, content);
	}
	
	public static class ViewHolder{
		private CircleImageView iv_head;
		private TextView tv_Name;
		private TextView tv_money;
		private TextView tv_up;
		private TextView tv_phoneNum;
		private TextView tv_Vip;
		private TextView tv_id;
		private TextView tv_type;
	}
}
