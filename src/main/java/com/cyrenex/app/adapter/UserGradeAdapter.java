/*
 * Shows the grade names of a filter bar in a RecyclerView, marking one chosen position as
 * selected. A tap only reports the view and position to the listener set on the adapter, which
 * decides what changes.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.UserGradeResult;

import java.util.ArrayList;

/**
 * 团队成员筛选的等级条：每个等级一项，选中的一项高亮；-1 表示未选。
 */
public class UserGradeAdapter extends RecyclerView.Adapter<UserGradeAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<UserGradeResult.UserGrade> list;
    /**
     * -1 matches no position, so no grade starts selected.
     */
    private int selectPosition = -1;
    private OnItemClickListener onItemClickListener;

    public UserGradeAdapter(Context context, ArrayList<UserGradeResult.UserGrade> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This only stores the index; rows show it the next time they are bound.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_user_grade, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvGrade.setText(list.get(position).grade_name);
        // The selected state is set on every bind, so a recycled row never keeps an old highlight.
        holder.tvGrade.setSelected(position == selectPosition);
        holder.tvGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at tap time rather than captured at bind, so the
                    // position stays right after items move; a tap with no listener set does
                    // nothing.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Receives the tapped view and its position in the adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvGrade;

        public ViewHolder(View itemView) {
            super(itemView);
            tvGrade = itemView.findViewById(R.id.tv_grade_name);
        }
    }
}
