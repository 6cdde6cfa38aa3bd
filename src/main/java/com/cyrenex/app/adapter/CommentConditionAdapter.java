/*
 * Renders each comment filter as a label made from its type name and count, and marks the label
 * selected when the item is flagged.
 */
package com.cyrenex.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.CommentCondition;

import java.util.List;

public class CommentConditionAdapter extends BaseQuickAdapter<CommentCondition, BaseViewHolder> {


    public CommentConditionAdapter(int layoutResId, List<CommentCondition> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentCondition item) {
        // Joins name and count with one space, so a name "Good" with count 12 shows as "Good 12".
        helper.setText(R.id.tv_comment_condition,String.format("%s %s",item.getCommentTypeName(),item.getCommentTypeNum()));
        // Set on every bind, in both directions, so recycled rows never keep an earlier item's
        // selected state.
        helper.getView(R.id.tv_comment_condition).setSelected(item.isSelect());
    }
}
