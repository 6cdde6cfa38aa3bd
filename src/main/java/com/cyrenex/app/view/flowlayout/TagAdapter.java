/*
 * Holds the tag data and the set of selected positions that TagFlowLayout reads to mark children
 * selected. Changing the selection refreshes the attached layout at once; before attach, the set
 * is kept and applied when the layout's setAdapter runs.
 */
package com.cyrenex.app.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout 的数据：每个数据一个标签视图，可预先选中若干位置
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    /**
     * Package-visible so that TagFlowLayout.refreshSelection can read it directly; holds child
     * positions.
     */
    final Set<Integer> mSelectedPositions = new HashSet<>();
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    int getCount() {
        // A null list counts as empty, so setAdapter builds no tags and getItem is never reached.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }

    /**
     * 选中这些位置（其余取消选中）
     */
    public void setSelectedList(int... positions) {
        // Replaces rather than adds: a call with no arguments clears the selection. Duplicates
        // collapse, and positions with no child never match.
        mSelectedPositions.clear();
        for (int position : positions) {
            mSelectedPositions.add(position);
        }
        if (mLayout != null) {
            mLayout.refreshSelection();
        }
    }
}
