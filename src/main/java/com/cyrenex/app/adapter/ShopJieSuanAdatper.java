/*
 * Renders the checkout list one shop per row, each with the shop name, a nested list of that
 * shop's goods, the shipping method, a coupon summary and the shipping fee. Every bind builds a
 * fresh ShopJieSuanGoodsAdatper for the row's goods and passes goodsclass on to it. Choosing a
 * coupon is left to subclasses through selectBonus, which is called when the coupon row is tapped.
 * The type given at construction decides whether the coupon row appears at all.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.JieSuanBean;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.view.ExpandListView;

import java.util.ArrayList;

public abstract class ShopJieSuanAdatper extends BaseAdapter {
	private ArrayList<JieSuanBean> arrayList;
	private Context context;
	private ShopJieSuanGoodsAdatper adatper;
	/**
	 * Only forwarded to each nested goods adapter, which uses it to pick cash or points pricing.
	 */
	private int goodsclass;
	/**
	 * 0, the value the three-argument constructor leaves, shows the coupon row; any other value
	 * hides both the row and its divider.
	 */
	private int type = 0;
	private boolean flag = false;
	public ShopJieSuanAdatper(Context context,
			ArrayList<JieSuanBean> arrayList,int goodsclass) {
		super();
		this.context = context;
		this.arrayList = arrayList;
		this.goodsclass = goodsclass;
	}	
	public ShopJieSuanAdatper(Context context,
			ArrayList<JieSuanBean> arrayList,int goodsclass,int type) {
		super();
		this.context = context;
		this.arrayList = arrayList;
		this.goodsclass = goodsclass;
		this.type = type;
	}
	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		View view = convertView;
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_lv_jiesuan_shop, null);
			holder.tvShopName = (TextView) view
					.findViewById(R.id.tv_shop_name);
			holder.lvShopCarItem = (ExpandListView) view
					.findViewById(R.id.lv_shop_car_item);
			holder.tvPeisong = view.findViewById(R.id.tv_peisong);
			holder.tvQuan = view.findViewById(R.id.tv_quan);
			holder.tvFee = view.findViewById(R.id.tv_fee);
			holder.rlQuanClick = (RelativeLayout) view
					.findViewById(R.id.rl_quan_click);
			holder.viewQuan = view.findViewById(R.id.view_quan);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final JieSuanBean item = arrayList.get(position);
		holder.tvShopName.setText(item.shop_name);
		// A new goods adapter is built on every bind, so a recycled row never shows another shop's
		// goods; the field only keeps the most recent one.
		adatper = new ShopJieSuanGoodsAdatper(context, item.goods_list,goodsclass);
		holder.lvShopCarItem.setAdapter(adatper);
		if(item.shipping != null && !TextUtils.isEmpty(item.shipping.shipping_id)){
			holder.tvPeisong.setText(item.shipping.shipping_name);
			// Binding writes the shipping id back onto the bean, so a bean carries it only after
			// its row has been drawn with a shipping entry.
			item.shipingId = item.shipping.shipping_id;
		}else{
			// A missing shipping entry or an empty shipping id shows the fixed not-supported
			// message and leaves shipingId untouched.
			holder.tvPeisong.setText("暂不支持该地区配送");
		}
		// The listener reads item when tapped, so it sees whatever bonusSelect has been stored on
		// the bean since binding.
		holder.rlQuanClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.e("bonusSelect", ":" + item.bonusSelect.bonus_id);
				selectBonus(item, item.bonusSelect.bonus_id);
			}
		});
		if(type == 0){
			holder.rlQuanClick.setVisibility(View.VISIBLE);
			holder.viewQuan.setVisibility(View.VISIBLE);
		}else{	
			holder.rlQuanClick.setVisibility(View.GONE);
			holder.viewQuan.setVisibility(View.GONE);
		}
		
		if (item.bonus != null && item.bonus.size() > 0) {
			holder.rlQuanClick.setClickable(true);
			if (item.bonusSelect.isFirst) {
				// While the selection is still the first one, the count shown is one less than the
				// list size: with three bonus entries the text reads 2.
				holder.tvQuan.setText(item.bonus.size() - 1 + "张优惠券可用");
			} else {
				// Otherwise the text is the fixed no-coupon label or the threshold and discount,
				// e.g. min 100 and money 10 give 满100减10.
				if (item.bonusSelect.type_name.equals("不使用优惠券")) {
					holder.tvQuan.setText("不使用优惠券");
				} else {
					holder.tvQuan.setText("满"
							+ item.bonusSelect.min_goods_amount + "减"
							+ item.bonusSelect.type_money);
				}
			}
		} else {
			holder.tvQuan.setText("暂无可用优惠券");
			// This must come after setOnClickListener, which marks the view clickable again; in
			// the other order an empty coupon list would still fire selectBonus.
			holder.rlQuanClick.setClickable(false);
		}
		// A fee of exactly 0 shows the free-shipping label; any other amount is shown after the
		// yuan sign.
		if(item.shipping_fee == 0){
			holder.tvFee.setText("免运费");
		}else{
			holder.tvFee.setText("¥"+item.shipping_fee);
		}
		
		return view;
	}

	/**
	 * Implemented by the owning screen; receives the tapped row's bean and the bonus id currently
	 * selected on it.
	 */
	public abstract void selectBonus(JieSuanBean item, String bonus_id);

	public class ViewHolder {
		private TextView tvShopName, tvPeisong, tvQuan;
		private TextView tvFee;
		private View viewQuan;
		private RelativeLayout rlQuanClick;
		private ExpandListView lvShopCarItem;

	}

	// 设置划线
	private void setTextDle(TextView tv, String text) {
		SpannableString css = new SpannableString(text);
		css.setSpan(new StrikethroughSpan(), 0, text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(css);
	}
}
