/*
 * Holds a copy of the items and leaves each row's layout and holder to the subclass. getView
 * inflates a row and binds a new holder only when there is no view to reuse; it then calls bind
 * with the position on every call.
 */
package com.cyrenex.app.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * ListView 适配器基类：子类给出行布局与 ViewHolder，ViewHolder.bind 填充每一行
 */
public abstract class BaseListAdapter<T, VH extends BaseListAdapter.ViewHolder> extends BaseAdapter {

    /**
     * Filled only by reset, so changes to the caller's list show only after another reset.
     */
    private final List<T> mData = new ArrayList<>();

    protected abstract int getItemViewLayout();

    protected abstract VH getItemViewHolder(View itemView);

    /**
     * A null list empties the adapter; the list is refreshed either way.
     */
    public void reset(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        // The holder is created once per inflated row and stored in its tag, so a recycled row
        // gets the same holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getItemViewLayout(), parent, false);
            holder = getItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        // Called on every getView, so bind must set every view, because a recycled row still shows
        // the old values.
        holder.bind(position);
        return convertView;
    }

    public abstract static class ViewHolder {

        protected final View itemView;

        protected ViewHolder(View itemView) {
            this.itemView = itemView;
            // ButterKnife fills the subclass's annotated fields from the row view when the holder
            // is made.
            ButterKnife.bind(this, itemView);
        }

        protected abstract void bind(int position);
    }
}
