/*
 * Fills a grid with comment picture thumbnails. The cell width is worked out once, when the
 * adapter is built, from the screen width. Each cell is forced square when that width is large
 * enough, and the thumbnail at its position is loaded into it. Tapping a cell opens
 * PreviewPhotoActivity with the full-size URL list and the tapped index.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.ui.PreviewPhotoActivity;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.CircleImageView;

import java.util.ArrayList;

public class GoodsDiscussPictureAdater extends BaseAdapter {

    private Context context;
    /**
     * Full-size URLs, indexed in step with thumbList. getCount uses this list's size, so thumbList
     * must be at least as long.
     */
    private ArrayList<String> arrayList;
    private ArrayList<String> thumbList;
    /**
     * Either a cell width in pixels or -1, meaning cells keep the size their layout gives them.
     */
    private int targetW;

    public GoodsDiscussPictureAdater(Context context, ArrayList<String> thumbList, ArrayList<String> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        this.thumbList = thumbList;
        targetW = getImageViewWidth();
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
        // Every item reports id 0, so ids cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_elv_discusspicture, null);
            holder.imgShop = view.findViewById(R.id.square_img_shop);
            // Ratio and corner radius are set only when the view is created, since reused views
            // keep them.
            holder.imgShop.setRatio((float)1.85);
            holder.imgShop.setImageRadius(10);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Height is set equal to the width to make square cells; with -1 the layout's own size
        // stays.
        if (targetW != -1) {
            ViewGroup.LayoutParams layoutParams = holder.imgShop.getLayoutParams();
            layoutParams.width = targetW;
            layoutParams.height = targetW;
            holder.imgShop.setLayoutParams(layoutParams);
        }

        ImageLoader.getInstance().displayImage(thumbList.get(position), holder.imgShop, Utils.getOptions(R.mipmap.default_nopic));

        holder.imgShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PreviewPhotoActivity.class);
                // The extras carry the preview mode, the tapped index and the whole full-size
                // list, so the preview can open at the tapped picture.
                intent.putExtra("previewMode", PreviewPhotoActivity.PREVIEW);
                intent.putExtra("currentPosition", position);
                // ArrayList<String> is Serializable, which is why the whole list fits in one
                // extra.
                intent.putExtra("photoList", arrayList);
                context.startActivity(intent);
            }
        });

        return view;
    }


    // width of one of four thumbnails per row, or -1 when that would be too small
    private int getImageViewWidth() {
        int screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // Subtracts two dp_15 side margins and three dp_10 gaps, then divides by four. For a 1080
        // px screen with dp_15 at 45 px and dp_10 at 30 px, that gives (1080 − 90 − 90) / 4 = 225.
        int width = (screenWidth - (int) context.getResources().getDimension(R.dimen.dp_15) * 2
                - ((int) context.getResources().getDimension(R.dimen.dp_10)) * (4 - 1)) / 4;

        // The test is strict, so a width exactly equal to dp_45 also returns -1.
        if (width > (int) context.getResources().getDimension(R.dimen.dp_45)) {
            TLog.e("getImageViewWidth", ": " + width);
            return width;
        }
        return -1;
    }

    public class ViewHolder {
        /**
         * Caches the cell's image view so reused cells skip findViewById.
         */
        public CircleImageView imgShop;
    }
}
