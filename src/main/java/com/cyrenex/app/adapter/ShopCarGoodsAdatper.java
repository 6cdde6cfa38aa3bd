/*
 * Binds one shop's goods in the cart. Each row shows an image, the name with an optional VIP image
 * span, either the attributes or an unavailable message, the price and the quantity, in a display
 * panel or an edit panel chosen by the item's type. Check toggles and delete clicks go out through
 * the abstract hooks, which ShopCarAdapter implements to keep the shop flag in step. Quantity
 * changes from the minus and plus buttons or from the edit dialog all go through changeNum.
 * changeNum posts to the cart API with the stored session key, updates the item matching rec_id
 * from the response, refreshes the list and asks for a recalculation.
 */
package com.cyrenex.app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.CarGoods;
import com.cyrenex.app.bean.GoodsNum;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.ui.UserLoginActivity;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.DialogUtils;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.RatioImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public abstract class ShopCarGoodsAdatper extends BaseAdapter
{

	/**
	 * The same list object the parent shop bean holds, so quantity and flag changes made here are
	 * visible to the shop row and the host.
	 */
	private ArrayList<CarGoods> arrayList;
	private Context context;

	public ShopCarGoodsAdatper(Context context, ArrayList<CarGoods> dataList)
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
		final ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_lv_shopcar_1, null);
			holder.rlSelectShopItem = (RelativeLayout) convertView
					.findViewById(R.id.rl_select_shop_item);
			holder.imgSelectShopItem = (ImageView) convertView
					.findViewById(R.id.img_select_shop_item);
			holder.imgShop = (RatioImageView) convertView
					.findViewById(R.id.img_shop);
			holder.llWangcheng = (LinearLayout) convertView
					.findViewById(R.id.ll_wangcheng);
			holder.tvShopTitle = (TextView) convertView
					.findViewById(R.id.tv_shop_title);
			holder.tvGuige = (TextView) convertView
					.findViewById(R.id.tv_guige);
			holder.tvMsg = (TextView) convertView
					.findViewById(R.id.tv_msg);
			holder.tvNewPrice = (TextView) convertView
					.findViewById(R.id.tv_new_price);
			holder.tvNum = (TextView) convertView
					.findViewById(R.id.tv_num);
			holder.llBianji = (LinearLayout) convertView
					.findViewById(R.id.ll_bianji);
			holder.rlJian = (RelativeLayout) convertView
					.findViewById(R.id.rl_jian);
			holder.tvNumBianji = (TextView) convertView
					.findViewById(R.id.tv_num_bianji);
			holder.rlJia = (RelativeLayout) convertView
					.findViewById(R.id.rl_jia);
			holder.rlDelShop = (RelativeLayout) convertView
					.findViewById(R.id.rl_del_shop);
			holder.rlBianJi = (RelativeLayout) convertView
					.findViewById(R.id.rl_bianji);
			holder.viewLine = convertView.findViewById(R.id.view_line);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		final CarGoods goodsDetail = arrayList.get(position);

		// The image is loaded by Universal Image Loader, passing options built from default_nopic.
		ImageLoader.getInstance().displayImage(goodsDetail.goods_thumb,
				holder.imgShop,
				Utils.getOptions(R.mipmap.default_nopic));

		SpannableStringBuilder sp = new SpannableStringBuilder();

		// is_vip equal to 1 puts an image span before the name; any other value shows the plain
		// name.
		if (1 == goodsDetail.is_vip)
		{
			sp.append(BitmapUtil.setImageSpanVB(context));
		}

		sp.append(goodsDetail.goods_name);

		// The divider is hidden under the last row only.
		if (position == arrayList.size() - 1)
		{
			holder.viewLine.setVisibility(View.GONE);
		} else
		{
			holder.viewLine.setVisibility(View.VISIBLE);
		}

		holder.tvShopTitle.setText(sp);

		// Buyable items show their attributes on one line, with newlines replaced by spaces.
		// Non-buyable items show goods_msg instead, which changeNum fills when the server answers
		// code 600 with num 0.
		if (goodsDetail.if_can_buy)
		{
			holder.tvGuige.setText(goodsDetail.goods_attr.replace("\n",
					" "));
			holder.tvGuige.setVisibility(View.VISIBLE);
			holder.tvMsg.setVisibility(View.GONE);
		} else
		{
			holder.tvGuige.setVisibility(View.GONE);
			holder.tvMsg.setVisibility(View.VISIBLE);
			holder.tvMsg.setText(goodsDetail.goods_msg);
		}
		holder.tvNewPrice.setText(Utils
				.getMoenyString(goodsDetail.goods_price));
		holder.tvNum.setText("x" + goodsDetail.goods_number);
		holder.tvNumBianji.setText(goodsDetail.goods_number + "");

		if (goodsDetail.isChecked)
		{
			holder.imgSelectShopItem
					.setImageResource(R.mipmap.check_true_1);
		} else
		{
			holder.imgSelectShopItem
					.setImageResource(R.mipmap.check_no_1);
		}

		// type 0 shows ll_wangcheng and any other value shows ll_bianji; type is set by the
		// parent's shop-level buttons.
		if (goodsDetail.type == 0)
		{
			// 完成
			holder.llWangcheng.setVisibility(View.VISIBLE);
			holder.llBianji.setVisibility(View.GONE);
		} else
		{
			// 编辑
			holder.llWangcheng.setVisibility(View.GONE);
			holder.llBianji.setVisibility(View.VISIBLE);
		}

		// Toggles this item. When it becomes checked and every item in the shop is checked,
		// isAllGoodsChecked is reported (e.g. 3 of 3); unchecking always reports
		// isNoAllGoodsChecked. checkedGoodsJiSuan then runs either way.
		holder.rlSelectShopItem.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				goodsDetail.isChecked = !goodsDetail.isChecked;

				if (goodsDetail.isChecked)
				{
					int goodsChoise = 0;
					for (int i = 0; i < arrayList.size(); i++)
					{
						if (arrayList.get(i).isChecked)
						{
							goodsChoise++;
						}
					}
					if (goodsChoise == arrayList.size())
					{
						isAllGoodsChecked();
					}
				} else
				{
					isNoAllGoodsChecked();
				}
				notifyDataSetChanged();
				checkedGoodsJiSuan();
			}
		});

		holder.rlJian.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Minus is ignored at quantity 1, so this button never requests 0; changeNum
				// subtracts one for caozuo 1.
				if (goodsDetail.goods_number > 1)
				{
					changeNum(goodsDetail.rec_id,
							goodsDetail.goods_number,
							goodsDetail.goods_attr_id, 1);
				}
			}
		});

		holder.rlJia.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// changeNum adds one for caozuo 2; no upper bound is checked here, and the number
				// written back is whatever the response returns.
				changeNum(goodsDetail.rec_id, goodsDetail.goods_number,
						goodsDetail.goods_attr_id, 2);

			}
		});

		holder.rlDelShop.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				delGoods(goodsDetail.goods_id, goodsDetail.rec_id);
			}
		});

		holder.rlBianJi.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// caozuo 0 makes changeNum send the dialog's value unchanged.
				showEditDialog(context, "修改商品数量", goodsDetail.rec_id,
						goodsDetail.goods_number,
						goodsDetail.goods_attr_id, 0);
			}
		});

		return convertView;
	}

	/**
	 * Caches the child views of one goods row so lookups happen only when the row is inflated.
	 */
	public class ViewHolder
	{

		// 选取
		private RelativeLayout rlSelectShopItem;
		private ImageView imgSelectShopItem;
		// 商品图片
		private RatioImageView imgShop;
		// 类型，是购物完成，还是编辑
		private LinearLayout llWangcheng, llBianji;
		// 商品名称
		private TextView tvShopTitle;
		private TextView tvGuige, tvMsg;
		// 商品现价
		private TextView tvNewPrice;
		// 商品数量
		private TextView tvNum;
		// 编辑处商品数量
		private TextView tvNumBianji;
		// 减号，加号
		private RelativeLayout rlJian, rlJia;
		// 删除，编辑
		private RelativeLayout rlDelShop, rlBianJi;

		private View viewLine;

	}

	/**
	 * Implemented by the parent shop adapter; checkedGoodsJiSuan is called after each check toggle
	 * and after each quantity update with code 200 or 600.
	 */
	public abstract void isAllGoodsChecked();

	public abstract void isNoAllGoodsChecked();

	public abstract void checkedGoodsJiSuan();

	public abstract void delGoods(String goodsid, String recid);

	/**
	 * Shows a dialog prefilled with the current number. On confirm, empty input does nothing,
	 * non-numeric input is dropped, and values below 1 are sent as 1: typing 0 or -5 sends 1,
	 * typing 7 sends 7.
	 */
	public void showEditDialog(final Context context, String title,
			final String rec_id, int number, final String atrvalue_id,
			final int caozuo)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_edit_num, null);
		TextView dialogTitle = (TextView) view
				.findViewById(R.id.tv_dialog_title);
		dialogTitle.setText(title);
		final EditText editText = (EditText) view
				.findViewById(R.id.et_dialog_edit);
		editText.setFilters(DialogUtils.emojiFilters);
		editText.setText(number + "");
		builder.setView(view);

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				String content = editText.getText().toString();
				if (!TextUtils.isEmpty(content))
				{
					int value;
					try
					{
						value = Integer.parseInt(content);
					} catch (NumberFormatException e)
					{
						return;
					}
					if (value < 1)
					{
						changeNum(rec_id, 1, atrvalue_id, caozuo);

					} else
					{
						changeNum(rec_id, value,
								atrvalue_id, caozuo);
					}
				}
			}
		});
		builder.setNegativeButton("取消", null);
		// setCancelable(false) blocks back-press and outside-touch dismissal, so only the two
		// buttons close the dialog.
		builder.setCancelable(false).show();
	}

	/**
	 * 修改商品数量
	 */
	private void changeNum(final String rec_id, int number,
			String attrvalue_id, int caozuo)
	{
		// Without a stored session key the login screen is opened and no request is made.
		String key = SharedPreferenceUtil.getStringData(context, "sesskey",
				"");
		if (TextUtils.isEmpty(key))
		{
			Intent intent = new Intent(context, UserLoginActivity.class);
			context.startActivity(intent);
		} else
		{
			try
			{
				JSONObject params = new JSONObject();
				params.put("key", key);
				params.put("rec_id", rec_id);
				// caozuo picks how num is derived: 0 sends number unchanged, 1 sends number minus
				// 1, and 2 sends number plus 1 (e.g. quantity 3 with caozuo 2 sends 4). Any other
				// caozuo sends no num at all.
				if (caozuo == 0)
				{
					// 手动输入的值
					params.put("num", number);
				} else if (caozuo == 1)
				{
					// 点击-号
					params.put("num", number - 1);
				} else if (caozuo == 2)
				{
					// 点击+号
					params.put("num", number + 1);
				}
				params.put("attrvalue_id", attrvalue_id);

				((BaseActivity) context).loadingHud();
				// The loading indicator shown just before this call is dismissed in both onFailure
				// and onResponse.
				ShopHttpClient.postOnUi("https://shop.example/shopapi/Cart/charnum", params,
						new OkHttpCallBack()
						{
							@Override
							public void onFailure(Request request,
									ApiException e)
							{
								TLog.e("VersionInfo", "onFailure "
										+ e.toString());
								((BaseActivity) context)
										.hudDismiss();
							}

							@Override
							public void onResponse(String json)
							{
								TLog.e("getGoodsAttrParam",
										"onResponse " + json);
								((BaseActivity) context)
										.hudDismiss();
								// Parses through a fastjson TypeReference so the generic data type
								// GoodsNum is kept for detail.data.
								Type type = new TypeReference<Result<GoodsNum>>()
								{
								}.getType();
								Result<GoodsNum> detail = JSON
										.parseObject(json, type);
								// On code 200 the returned num replaces goods_number on the item
								// matching rec_id. Code 600 is handled below, and any other code
								// is handed to errorMsg.
								if (detail.code == 200)
								{
									for (int i = 0; i < arrayList
											.size(); i++)
									{
										if (arrayList.get(i).rec_id
												.equals(rec_id))
										{
											arrayList.get(i).goods_number = detail.data.num;
											// 改变了数字
											notifyDataSetChanged();
											// 重新计算商品价钱
											checkedGoodsJiSuan();
										}
									}
								} else if (detail.code == 600)
								{
									// Code 600 with num 0 marks the item unbuyable and stores the
									// returned msg for display; any other num replaces
									// goods_number. Either way the response msg is then shown as
									// an error.
									if (detail.data.num == 0)
									{
										for (int i = 0; i < arrayList
												.size(); i++)
										{
											if (arrayList.get(i).rec_id
													.equals(rec_id))
											{
												arrayList.get(i).if_can_buy = false;
												arrayList.get(i).goods_msg = detail.data.msg;
												// 改变了数字
												notifyDataSetChanged();
												// 重新计算商品价钱
												checkedGoodsJiSuan();
											}
										}
									} else
									{
										for (int i = 0; i < arrayList
												.size(); i++)
										{
											if (arrayList.get(i).rec_id
													.equals(rec_id))
											{
												arrayList.get(i).goods_number = detail.data.num;
												// 改变了数字
												notifyDataSetChanged();
												// 重新计算商品价钱
												checkedGoodsJiSuan();
											}
										}
									}

									((BaseActivity) context)
											.showErrorMessage(detail.msg);
								} else
								{
									((BaseActivity) context)
											.errorMsg(detail);

								}
							}
						});
			} catch (Exception e)
			{
				// Exceptions thrown while building the params or starting the request are printed
				// and otherwise ignored.
				e.printStackTrace();
			}
		}
	}

	private void setTextDle(TextView price, String goods_price_old)
	{
		SpannableString ss = new SpannableString(goods_price_old);

		ss.setSpan(new StrikethroughSpan(), 0, goods_price_old.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体删除线
		price.setText(ss);

	}
}
