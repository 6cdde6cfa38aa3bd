/*
 * Binds a cart list with one row per shop. Each row holds a nested list of that shop's goods,
 * driven by a child ShopCarGoodsAdatper that is created anonymously on every bind. Shop rows and
 * goods rows share the same bean objects, so toggling a shop's check or edit mode writes into its
 * goods and then refreshes both adapters. Child callbacks flow upward: a goods-level all-checked
 * or not-all-checked event updates the shop's flag and then reaches the host screen through this
 * class's abstract hooks, which also carry recalculation and delete requests.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.CarList;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.view.ExpandListView;

import java.util.ArrayList;

public abstract class ShopCarAdapter extends BaseAdapter
{

	/**
	 * Held by reference, not copied, so the isChecked and type flags written here land on the same
	 * objects the host screen reads.
	 */
	private ArrayList<CarList> arrayList;
	private Context context;

	public ShopCarAdapter(Context context, ArrayList<CarList> dataList)
	{
		this.context = context;
		this.arrayList = dataList;
	}

	@Override
	public int getCount()
	{
		return arrayList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent)
	{
		// holder and adatper are final so the click listeners below can capture them; adatper
		// stays null when the shop has no goods list, and the listeners check for that.
		final ViewHolder holder;
		final ShopCarGoodsAdatper adatper;
		// View recycling: a fresh row is inflated and its children looked up once, while a reused
		// row takes the holder stored in its tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_lv_shopcar, null);
			holder.rlSelectShop = (RelativeLayout) convertView
					.findViewById(R.id.rl_select_shop);
			holder.checkSelectShop = (ImageView) convertView
					.findViewById(R.id.check_select_shop);
			holder.tvShopName = (TextView) convertView
					.findViewById(R.id.tv_shop_name);
			holder.llBianji = (LinearLayout) convertView
					.findViewById(R.id.ll_bianji);
			holder.tvQuan = (TextView) convertView
					.findViewById(R.id.tv_quan);
			holder.tvBianji = (TextView) convertView
					.findViewById(R.id.tv_bianji);
			holder.llWancheng = (LinearLayout) convertView
					.findViewById(R.id.ll_wancheng);
			holder.tvWancheng = (TextView) convertView
					.findViewById(R.id.tv_wancheng);
			holder.lvShopCarItem = (ExpandListView) convertView
					.findViewById(R.id.lv_shop_car_item);

			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		final CarList goodsDetail = arrayList.get(position);

		if (goodsDetail.isChecked)
		{
			holder.checkSelectShop
					.setImageResource(R.mipmap.check_true_1);
		} else
		{
			holder.checkSelectShop
					.setImageResource(R.mipmap.check_no_1);
		}

		// type 0 shows the ll_bianji panel and any other value shows ll_wancheng; the two buttons
		// below switch type between 0 and 1.
		if (goodsDetail.type == 0)
		{
			// 编辑
			holder.llBianji.setVisibility(View.VISIBLE);
			holder.llWancheng.setVisibility(View.GONE);
		} else
		{
			// 完成
			holder.llBianji.setVisibility(View.GONE);
			holder.llWancheng.setVisibility(View.VISIBLE);
		}

		holder.tvShopName.setText(goodsDetail.shop_name);
		if (goodsDetail.goods_list != null)
		{

			// A new child adapter is built on every bind, so its callbacks close over this row's
			// goodsDetail and holder.
			adatper = new ShopCarGoodsAdatper(context,
					goodsDetail.goods_list)
			{

				// Called when every goods item of this shop is checked: it marks the shop checked,
				// then counts checked shops and calls isAllChecked only if all of them are, e.g. 3
				// of 3.
				@Override
				public void isAllGoodsChecked()
				{
					TLog.e("isAllGoodsChecked", "所有的商品都选择的");
					goodsDetail.isChecked = true;
					holder.checkSelectShop
							.setImageResource(R.mipmap.check_true_1);
					int allChecked = 0;
					for (int i = 0; i < ShopCarAdapter.this.arrayList.size(); i++)
					{
						if (ShopCarAdapter.this.arrayList.get(i).isChecked)
						{
							allChecked++;
						}
					}
					if (allChecked == ShopCarAdapter.this.arrayList.size())
					{
						isAllChecked();
					}

				}

				// Any unchecked item unchecks the whole shop and always reports isNoAllChecked
				// upward.
				@Override
				public void isNoAllGoodsChecked()
				{
					goodsDetail.isChecked = false;
					holder.checkSelectShop
							.setImageResource(R.mipmap.check_no_1);
					notifyDataSetInvalidated();
					isNoAllChecked();
				}

				@Override
				public void checkedGoodsJiSuan()
				{
					checkedJiSuan();
				}

				@Override
				public void delGoods(String goodsid, String recid)
				{
					delShopGoods(goodsid, recid);
				}

			};
			holder.lvShopCarItem.setAdapter(adatper);
		} else
		{
			adatper = null;
			holder.lvShopCarItem.setAdapter(null);
		}

		// Sets type 1 on the shop and copies it to every goods item so the child rows switch
		// panels; both adapters are refreshed so the header and the item rows redraw together.
		holder.tvBianji.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				goodsDetail.type = 1;

				if (goodsDetail.goods_list != null)
				{
					for (int i = 0; i < goodsDetail.goods_list.size(); i++)
					{
						goodsDetail.goods_list.get(i).type = goodsDetail.type;
					}
				}

				if (adatper != null)
				{
					adatper.notifyDataSetChanged();
				}
				ShopCarAdapter.this.notifyDataSetChanged();

			}
		});

		// Reverse of the edit click: resets the shop and all its goods to type 0.
		holder.tvWancheng.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				goodsDetail.type = 0;
				if (goodsDetail.goods_list != null)
				{
					for (int i = 0; i < goodsDetail.goods_list.size(); i++)
					{
						goodsDetail.goods_list.get(i).type = goodsDetail.type;
					}
				}

				if (adatper != null)
				{
					adatper.notifyDataSetChanged();
				}
				ShopCarAdapter.this.notifyDataSetChanged();
			}
		});

		// Toggling the shop check cascades the new state to all its goods and then updates the
		// global selection; checkedJiSuan runs at the end in both branches so the host
		// recalculates.
		holder.rlSelectShop.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				goodsDetail.isChecked = !goodsDetail.isChecked;
				ShopCarAdapter.this.notifyDataSetChanged();

				if (goodsDetail.isChecked)
				{
					// 全选的
					int choise = 0;
					// Counts checked shops after the toggle; e.g. with 2 shops and the other
					// already checked, choise reaches 2 and isAllChecked fires.
					for (int i = 0; i < arrayList.size(); i++)
					{
						if (arrayList.get(i).isChecked)
						{
							choise++;
						}

					}

					// Goods are cascaded only when a child adapter exists, which happens only when
					// goods_list was non-null at bind time.
					if (goodsDetail.goods_list != null && adatper != null)
					{

						for (int i = 0; i < goodsDetail.goods_list.size(); i++)
						{
							goodsDetail.goods_list.get(i).isChecked = true;
							adatper.notifyDataSetInvalidated();
						}
					}

					if (choise == arrayList.size())
					{
						isAllChecked();
					}
				} else
				{
					// 全不选
					if (goodsDetail.goods_list != null && adatper != null)
					{
						for (int i = 0; i < goodsDetail.goods_list.size(); i++)
						{
							goodsDetail.goods_list.get(i).isChecked = false;
							adatper.notifyDataSetInvalidated();
						}
					}

					// Unchecking any shop means not everything is selected, so this is reported
					// unconditionally.
					isNoAllChecked();
				}
				checkedJiSuan();
			}
		});

		return convertView;
	}

	private void setTextDle(TextView price, String goods_price_old)
	{
		SpannableString ss = new SpannableString(goods_price_old);

		ss.setSpan(new StrikethroughSpan(), 0, goods_price_old.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体删除线
		price.setText(ss);

	}

	/**
	 * Caches the child views of one shop row so findViewById runs only once per inflated row.
	 */
	public class ViewHolder
	{

		private RelativeLayout rlSelectShop;
		// 店铺全选
		private ImageView checkSelectShop;
		// 店铺名称
		private TextView tvShopName;
		// 优惠券
		private TextView tvQuan;
		// 编辑
		private LinearLayout llBianji;
		private TextView tvBianji;
		// 完成
		private LinearLayout llWancheng;
		private TextView tvWancheng;
		// 内容区域
		private ExpandListView lvShopCarItem;

	}

	/**
	 * Host hooks: isAllChecked and isNoAllChecked report the global selection, checkedJiSuan
	 * follows every check change, and delShopGoods receives delete requests from goods rows.
	 */
	public abstract void isAllChecked();

	public abstract void isNoAllChecked();

	public abstract void checkedJiSuan();

	public abstract void delShopGoods(String goodsid, String recid);

}
