/*
 * Shows a RecyclerView of round head images, one for each ImgHead in the list passed to the
 * constructor. Each image loads from headimg through the shared ImageLoader, with options built
 * from the head mipmap. onCreateViewHolder inflates item_pintuan_img and stores its
 * CircleImageView in the holder, so onBindViewHolder only loads the image and wires the click. A
 * listener set through setOnItemClickListener receives the position of a tapped head, but a click
 * is wired only when the listener is already set at bind time.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.ImgHead;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.CircleImageView;

import java.util.ArrayList;

public class PintuanDetailAdapter extends RecyclerView.Adapter<PintuanDetailAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<ImgHead> arrayList;
    /**
     * The list is kept by reference, and getItemCount reads its size on every call.
     */
    public PintuanDetailAdapter(Context context, ArrayList<ImgHead> arrayList){
        this.inflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
    }

    /**
     * 为RecylerView的点击事件提供接口回调
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 我们在这里把ViewHolder中的item布局给加载进来
        View view = inflater.inflate(R.layout.item_pintuan_img, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The view is looked up once per holder, so rebinding a recycled holder needs no
        // findViewById.
        viewHolder.cvHead = view.findViewById(R.id.img_pintuan_people_head);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ImageLoader.getInstance().displayImage(arrayList.get(position).headimg, holder.cvHead, Utils.getOptions(R.mipmap.head));
        // With no listener set, no handler is attached here, so taps on newly created heads do
        // nothing.
        if (onItemClickListener != null) {
            holder.cvHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * 写一个接口用于RecylerView的点击事件
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView cvHead;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The position doubles as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
