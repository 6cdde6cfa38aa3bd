/*
 * Builds one child view per adapter item and keeps a single selection. setAdapter attaches itself
 * to the adapter, rebuilds the children and applies the adapter's selected set. A tap selects only
 * that position through the adapter, which calls refreshSelection back, and then notifies the
 * listener.
 */
package com.cyrenex.app.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可点选的标签布局：点一个标签即选中它（单选），并通知 OnTagClickListener
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        adapter.attach(this);
        // Children are cleared and added in item order, so child index i is always adapter
        // position i, which refreshSelection relies on.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replacing the set with just this position makes the layout single-select and
                    // marks the tapped view through refreshSelection.
                    mAdapter.setSelectedList(position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
        // Applies any selection set on the adapter before it was attached.
        refreshSelection();
    }

    void refreshSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            // Runs only after setAdapter has set mAdapter; a child is selected exactly when its
            // index is in the adapter's set.
            getChildAt(i).setSelected(mAdapter.mSelectedPositions.contains(i));
        }
    }
}
