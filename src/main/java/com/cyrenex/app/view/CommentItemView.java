/*
 * Builds one comment row by inflating the comment layout into itself and binding its child views
 * with ButterKnife. `addData` fills the avatar, name, date and text from a `Comment`, then passes
 * the image URLs to `setImages`. `setImages` shows up to four thumbnails through Glide. The four
 * thumbnail fields are gathered into `imageViews` at construction so they can be handled by index.
 */
package com.cyrenex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.Comment;
import com.cyrenex.app.bean.CommentImg;
import com.cyrenex.app.utils.TextDealUtils;

import java.util.ArrayList;

public class CommentItemView extends LinearLayout {
    @BindView(R.id.iv_comment_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_comment_name)
    TextView tvName;
    @BindView(R.id.tv_comment_date)
    TextView tvDate;
    @BindView(R.id.tv_comment_content)
    TextView tvContent;
    @BindView(R.id.layout_comment_image)
    View layoutImg;
    @BindView(R.id.iv_comment_img_first)
    SquareImageView ivFirst;
    @BindView(R.id.iv_comment_img_second)
    SquareImageView ivSecond;
    @BindView(R.id.iv_comment_img_third)
    SquareImageView ivThird;
    @BindView(R.id.iv_comment_img_fourth)
    SquareImageView ivFourth;
    private Context mContext;
    /**
     * Holds the four thumbnail slots in display order; it is filled only after binding, so it must
     * not be read before the constructor finishes.
     */
    private SquareImageView[] imageViews = new SquareImageView[4];

    public CommentItemView(Context context) {
        this(context, null);
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating with this view as root adds the layout's children to this view. Binding has to
        // run before the array below is filled, or the array would hold nulls.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_item_comment, this));
        imageViews[0] = ivFirst;
        imageViews[1] = ivSecond;
        imageViews[2] = ivThird;
        imageViews[3] = ivFourth;
    }

    public void addData(Comment comment) {
        // The avatar falls back to the head placeholder until the image loads. The DATA strategy
        // caches the fetched source data on disk.
        Glide.with(mContext).load(comment.getHeadUrl()).dontAnimate().placeholder(R.mipmap.head)
                .diskCacheStrategy(DiskCacheStrategy.DATA).into(ivHead);
        tvName.setText(comment.getCommentName());
        // `getCommentDate` must be a numeric string, because `Long.parseLong` throws
        // `NumberFormatException` otherwise; the value is rendered as yyyy-MM-dd.
        tvDate.setText(TextDealUtils.dateToStr(Long.parseLong(comment.getCommentDate()), "yyyy-MM-dd"));
        tvContent.setText(comment.getCommentContent());
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < comment.getImgList().size(); i++) {
            list.add(i, comment.getImgList().get(i).getImageUrl());
        }
        setImages(list);

    }


    private void setImages(ArrayList<String> images) {
        // The whole image area is removed from layout when the comment has no pictures.
        layoutImg.setVisibility(images.size() > 0 ? VISIBLE : GONE);
        // Each slot is hidden, then the first min(size, 4) slots are shown and loaded. The end
        // state is that those slots are visible and the rest are INVISIBLE, which keeps their
        // layout space. For example, with two URLs, slots 0 and 1 are shown and slots 2 and 3 stay
        // invisible.
        for (int i = 0; i < 4; i++) {
            imageViews[i].setVisibility(INVISIBLE);
            for (int j = 0; j < images.size() && j < 4; j++) {
                imageViews[j].setVisibility(VISIBLE);
                String s = images.get(j);
                Glide.with(mContext).load(s).dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(imageViews[j]);
            }
        }

    }
}
