/*
 * Shows open group-buy teams. Each row has the team head image, a line saying how many members are
 * still missing, and the time left. The missing count is drawn in the subject colour at 1.2 times
 * the text size, and the row's join button reports clicks through addOnClickListener.
 */
package com.cyrenex.app.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.GroupTeam;
import com.cyrenex.app.view.CircleImageView;

import java.util.List;

public class GroupCentralAdapter extends BaseQuickAdapter<GroupTeam, BaseViewHolder> {
    public GroupCentralAdapter(int layoutResId, List<GroupTeam> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupTeam item) {
        CircleImageView civGroupHead = helper.getView(R.id.iv_group_head);
        Glide.with(civGroupHead.getContext())
                .load(item.getHeadUrl())
                .into(civGroupHead);

        // A negative remaining time is clamped to zero, so an expired team shows "00:00:00:00" and
        // not negative parts.
        long restTime = item.getRestTime();
        if (restTime < 0) {
            restTime = 0;
        }

        // getDiffNum() is placed right after the two-character prefix. The span offsets below
        // depend on that position.
        String group = String.format("还差%s人拼成 剩余%s", item.getDiffNum(), timeToStr(restTime));
        SpannableString spannableString = new SpannableString(group);
        // Span 2..end covers all characters after the two-character prefix "还差" that make up
        // the missing count.
        int end = 2 + String.valueOf(item.getDiffNum()).length();
        // For example, with a missing count of 12, end is 2 + 2 = 4, so the colour covers
        // characters 2 to 3.
        spannableString.setSpan(
                new ForegroundColorSpan(civGroupHead.getContext().getResources().getColor(R.color.subject))
                , 2, end
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.2x size span uses the same 2..end range, so it enlarges exactly the coloured
        // digits.
        spannableString.setSpan(
                new RelativeSizeSpan(1.2f)
                , 2, end
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.tv_group_content, spannableString)
                .addOnClickListener(R.id.tv_group_go);
    }


    /**
     * Turns whole seconds into day:hour:minute:second form. For example, 90061 seconds gives 1
     * day, 3661 remaining gives 1 hour, 61 gives 1 minute and 1 second, so the result is
     * "01:01:01:01".
     */
    private String timeToStr(long time_s) {//time_s 为秒数
        int day = (int) (time_s / (24 * 3600));//天
        int hour = (int) (time_s % (24 * 3600)) / 3600;//小时
        int minite = (int) (time_s % 3600) / 60;//分钟
        int second = (int) (time_s % 60);//秒

        StringBuilder sb = new StringBuilder();
        // Each part below 10 is padded to two digits. Larger values are appended as they are, so
        // 100 days shows as "100".
        sb.append(day < 10 ? "0" + day : day).append(":");
        sb.append(hour < 10 ? "0" + hour : hour).append(":");
        sb.append(minite < 10 ? "0" + minite : minite).append(":");
        sb.append(second < 10 ? "0" + second : second);
        return sb.toString();
    }
}
