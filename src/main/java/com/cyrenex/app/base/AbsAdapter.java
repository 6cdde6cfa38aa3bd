/*
 * Holds a copy of the given items in its own list so subclasses only write getView, and positions
 * serve as item ids. Replacing the items always goes through setDataSource, which refreshes the
 * list.
 */
package com.cyrenex.app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据源，子类只实现 getView
 */
public abstract class AbsAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * The list is the adapter's own, so changes to the caller's list show only after another
     * setDataSource.
     */
    private final List<T> mDataSource = new ArrayList<>();

    public AbsAdapter(Context context) {
        this.context = context;
    }

    /**
     * 替换数据源并刷新列表
     */
    public void setDataSource(List<T> dataSource) {
        // A null source empties the list rather than failing; the list is refreshed either way.
        mDataSource.clear();
        if (dataSource != null) {
            mDataSource.addAll(dataSource);
        }
        notifyDataSetChanged();
    }

    public LayoutInflater getInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDataSource.size();
    }

    @Override
    public T getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 带初始数据源创建
     */
    public AbsAdapter(Context context, List<T> dataSource) {
        // The context is set first, then the items are copied in through setDataSource.
        this(context);
        setDataSource(dataSource);
    }
}
