/*
 * Binds delivery addresses to list rows, keeping each row's ViewHolder in its view tag so recycled
 * rows skip the view lookups. Each row shows the consignee, the phone and a space-joined full
 * address, and its default control looks selected only when is_default is 1. Tapping a non-default
 * mark calls setSelect, and tapping delete calls delAddress; both are left to the subclass that
 * the host creates. Editing starts AddAddressActivity with both the address id and the whole
 * address.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.Address;
import com.cyrenex.app.ui.AddAddressActivity;

import java.util.ArrayList;

/**
 * Delivery address rows: consignee, phone, full address, a default mark that sets the address as
 * default, edit (opens AddAddressActivity with the address) and delete. The host does the delete
 * and set-default requests.
 */
public abstract class AddressListAdapter extends SharedListAdapter<Address> {

	public AddressListAdapter(Context context, ArrayList<Address> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated and its views are looked up once; a recycled row gets its holder
		// back from the tag, so every field below must be set again on each call.
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_lv_address, parent, false);
			holder = new ViewHolder();
			holder.tvName = convertView.findViewById(R.id.tv_name);
			holder.tvPhone = convertView.findViewById(R.id.tv_phone);
			holder.tvAddress = convertView.findViewById(R.id.tv_address);
			holder.imgDefault = convertView.findViewById(R.id.img_default);
			holder.tvDefault = convertView.findViewById(R.id.tv_default);
			holder.llDefault = convertView.findViewById(R.id.ll_default);
			holder.tvEdit = convertView.findViewById(R.id.tv_edit);
			holder.tvDel = convertView.findViewById(R.id.tv_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Address address = list.get(position);
		holder.tvName.setText(address.consignee);
		holder.tvPhone.setText(address.mobile);
		// The township is optional: when it is empty it and its trailing space are dropped, so "P
		// C D street" is shown rather than "P C D  street".
		holder.tvAddress.setText(address.province_zh + " " + address.city_zh + " " + address.district_zh + " "
				+ (TextUtils.isEmpty(address.township_zh) ? "" : address.township_zh + " ") + address.address);
		// Both branches set the icon, the text and the colour, because a recycled row may still
		// show the other state.
		if (address.is_default == 1) {
			holder.imgDefault.setImageResource(R.mipmap.check_true_1);
			holder.tvDefault.setText("默认地址");
			holder.tvDefault.setTextColor(context.getResources().getColor(R.color.green_1));
		} else {
			holder.imgDefault.setImageResource(R.mipmap.check_no_1);
			holder.tvDefault.setText("设为默认");
			holder.tvDefault.setTextColor(context.getResources().getColor(R.color.main_text));
		}
		holder.llDefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the address that is already default does nothing, so no request is made
				// for it.
				if (address.is_default != 1) {
					setSelect(address, position);
				}
			}
		});
		holder.tvEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The edit screen receives both the id and the Address object, so it can fill its
				// form without a lookup.
				Intent intent = new Intent(context, AddAddressActivity.class);
				intent.putExtra(AddAddressActivity.ADDRESS_ID, address.address_id);
				intent.putExtra(AddAddressActivity.ADDRESS, address);
				context.startActivity(intent);
			}
		});
		holder.tvDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delAddress(address);
			}
		});
		return convertView;
	}

	/**
	 * Called on a delete tap with the row's address; the subclass does the request and updates the
	 * list.
	 */
	public abstract void delAddress(Address address);

	/**
	 * Called only for a non-default address, with its position, so the subclass can mark it after
	 * the request.
	 */
	public abstract void setSelect(Address address, int position);

	private class ViewHolder {
		private TextView tvName, tvPhone, tvAddress, tvDefault, tvEdit, tvDel;
		private ImageView imgDefault;
		private View llDefault;
	}
}
