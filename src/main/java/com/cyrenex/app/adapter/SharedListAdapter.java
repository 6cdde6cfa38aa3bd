package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters whose screens keep changing the list they passed in and then call
 * notifyDataSetChanged: it shows that list itself (AbsAdapter shows a copy). Its fields stay
 * package-private, so that subclasses made in the screens keep seeing the screen's own fields.
 */
abstract class SharedListAdapter<T> extends BaseAdapter {

	final Context context;
	final LayoutInflater inflater;
	final List<T> list;

	SharedListAdapter(Context context, List<T> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
