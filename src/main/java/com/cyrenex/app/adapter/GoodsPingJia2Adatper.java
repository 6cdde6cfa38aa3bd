/*
 * Builds one review-entry row per GoodsPingJia, made of a goods image, a photo grid, a star rating
 * and a comment field. The user's input is written back into the item's goods_star_num and
 * content, so the list itself holds the form's state. Each bind creates a PhotoShow2Adapter for
 * the row and records it by goods_id, so refreshPhotos can redraw only that row's photos. Photo
 * taps go to photoItem. Edits and taps in the comment field call setLvSelection with the row
 * position, and both methods are left to a subclass.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.GoodsPingJia;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.ExpandGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public abstract class GoodsPingJia2Adatper extends BaseAdapter {

    /**
     * Keyed by goods_id so refreshPhotos can refresh one row's photo grid. A later row with the same
     * goods_id replaces the earlier entry.
     */
    private HashMap<String, PhotoShow2Adapter> adapterHashMap = new HashMap<>();

    private Context context;
    /**
     * The list's elements are changed in place by the rating and text listeners, so the caller
     * reads the final ratings and comments from this same list.
     */
    private ArrayList<GoodsPingJia> arrayList;

    public ArrayList<String> photos = new ArrayList<>();

    public GoodsPingJia2Adatper(Context context, ArrayList<GoodsPingJia> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Records the position of the row whose comment field was last released after a touch.
     */
    private int index = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated only without a recycled view; the tag's holder also carries the
        // text watcher used by that row's previous bind.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_elv_pingjia_order, null);
            vh.imgGoods = convertView.findViewById(R.id.img_goods);
            vh.gvDiscussImg = convertView.findViewById(R.id.gv_discuss_img);
            vh.ratingBarGoods = convertView.findViewById(R.id.ratingbar_goods);
            vh.etCommitContent = convertView.findViewById(R.id.et_commit_content);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }


        final GoodsPingJia goodsJifen = arrayList.get(position);
        ImageLoader.getInstance().displayImage(goodsJifen.goods_img, vh.imgGoods, Utils.getOptions(R.mipmap.default_nopic));


        SpannableStringBuilder builder = new SpannableStringBuilder();
        if ("0".equals(goodsJifen.supplier_id)) {
            builder.append(BitmapUtil.setImageSpan(context));
        }
        builder.append(goodsJifen.goods_name);

        // A new photo adapter is built on every bind from the item's goods_id and photos. Its
        // photoClick is forwarded unchanged to this adapter's photoItem.
        PhotoShow2Adapter photoShowAdapter = new PhotoShow2Adapter(context, goodsJifen.goods_id, goodsJifen.photos) {


            @Override
            public void photoClick(String goods_id, int position) {
                photoItem(goods_id, position);
            }
        };
        vh.gvDiscussImg.setAdapter(photoShowAdapter);
        // Overwrites any earlier entry for the same goods_id, so refreshPhotos always reaches the
        // adapter most recently shown for that item.
        adapterHashMap.put(goodsJifen.goods_id, photoShowAdapter);
        // The old listener is removed before setRating; otherwise the listener from the previous
        // item on a recycled row would fire and write this item's rating into the previous item.
        vh.ratingBarGoods.setOnRatingBarChangeListener(null);
        vh.ratingBarGoods.setRating(goodsJifen.goods_star_num);
        vh.ratingBarGoods.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast truncates, so a half-star rating of 3.5 is stored as 3.
                goodsJifen.goods_star_num = (int) ratingBar.getRating();
                TLog.e("goods_star_num", goodsJifen.goods_star_num + "");
            }
        });

        // The previous watcher must be removed before setText, or it would copy this item's
        // content into the item the row showed before.
        if (vh.textWatcher != null) {
            vh.etCommitContent.removeTextChangedListener(vh.textWatcher);
        }
        vh.etCommitContent.setText(goodsJifen.content);
        // The watcher is kept in the holder so the next bind of this view can remove it.
        vh.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                goodsJifen.content = editable.toString();
                TLog.e("content", "" + goodsJifen.content);
                // After every edit the subclass is asked to keep this row selected, so the row
                // being typed in stays in place.
                setLvSelection(position);

            }
        };
        vh.etCommitContent.addTextChangedListener(vh.textWatcher);
        vh.etCommitContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP records the row. Returning false lets the EditText still handle
                // the touch for focus and cursor placement.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    index = position;
                    setLvSelection(position);
                    TLog.e("content", "setLvSelection" +position);
                }
                return false;
            }
        });
        return convertView;
    }

    /**
     * Receives the goods_id and the tapped photo's position from the row's photo grid.
     */
    public abstract void photoItem(String goods_id, int position);

    public abstract void setLvSelection(int position);
    public class ViewHolder {
        private ImageView imgGoods;
        private ExpandGridView gvDiscussImg;
        private RatingBar ratingBarGoods;
        private EditText etCommitContent;
        private TextWatcher textWatcher;

    }

    /**
     * Refreshes the photo grid for goodsId if that row has been bound. goodsId must not be null
     * because equals is called on it.
     */
    public void refreshPhotos(String goodsId) {
        Set<String> stringSet = adapterHashMap.keySet();
        for (String s : stringSet) {
            if (goodsId.equals(s)) {
                adapterHashMap.get(goodsId).notifyDataSetChanged();
            }
        }
    }
}
