/*
 * Binds each comment to a CommentItemView in a BaseQuickAdapter list whose row layout is passed to
 * the constructor.
 */
package com.cyrenex.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.Comment;
import com.cyrenex.app.view.CommentItemView;

import java.util.ArrayList;

/**
 * 商品评价列表，每行由 CommentItemView 显示一条评价
 */
public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    public CommentAdapter(int layoutResId, ArrayList<Comment> data) {
        super(layoutResId, data);
    }

    /**
     * The row layout must contain a CommentItemView with the id comment_item_view, otherwise this
     * cast fails.
     */
    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        ((CommentItemView) helper.getView(R.id.comment_item_view)).addData(item);
    }
}
