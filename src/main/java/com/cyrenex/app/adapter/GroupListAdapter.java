/*
 * Lists group-buy teams with each leader's name, the missing member count, a head image and the
 * time left before the team ends. The join button's clicks are routed through BaseQuickAdapter's
 * child click listener.
 */
package com.cyrenex.app.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.GroupTeam;
import com.cyrenex.app.view.CircleImageView;

import java.util.List;

public class GroupListAdapter extends BaseQuickAdapter<GroupTeam, BaseViewHolder> {
    public GroupListAdapter(int layoutResId, List<GroupTeam> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupTeam item) {
        // addOnClickListener registers tv_group_go as a child view whose clicks go to the
        // adapter's item-child click callback, not to a handler here.
        helper.setText(R.id.tv_group_list_name, item.getUserName())
                .setText(R.id.tv_group_list_need, String.format("还差%s人", item.getDiffNum()))
                .addOnClickListener(R.id.tv_group_go);

        CircleImageView cvHead = helper.getView(R.id.iv_group_list_head);
        Glide.with(cvHead.getContext())
                .load(item.getHeadUrl())
                .into(cvHead);

        // A negative remaining time becomes zero, so an ended team shows all-zero time.
        long restTime = item.getRestTime();
        if (restTime < 0) {
            restTime = 0;
        }
        helper.setText(R.id.tv_group_list_time, String.format("剩余%s后结束", timeToStr(restTime)));
    }


    /**
     * Uses the same conversion as GroupCentralAdapter. For example, 3725 seconds gives 0 days, 1
     * hour, 2 minutes and 5 seconds, so the result is "00:01:02:05".
     */
    private String timeToStr(long time_s) {//time_s 为秒数
        int day = (int) (time_s / (24 * 3600));//天
        int hour = (int) (time_s % (24 * 3600)) / 3600;//小时
        int minite = (int) (time_s % 3600) / 60;//分钟
        int second = (int) (time_s % 60);//秒

        StringBuilder sb = new StringBuilder();
        sb.append(day < 10 ? "0" + day : day).append(":");
        sb.append(hour < 10 ? "0" + hour : hour).append(":");
        sb.append(minite < 10 ? "0" + minite : minite).append(":");
        sb.append(second < 10 ? "0" + second : second);
        return sb.toString();
    }
}
