/*
 * Shows a centered dialog that invites the user to join one group-buy team, which is passed in as
 * a serialized GroupTeam through newInstance. onCreate reads the team back from the arguments.
 * onCreateView binds the views, fills them and starts a countdown that ticks once a second from
 * the team's remaining seconds. The join button reports the team id to the listener set by
 * setGroupJoinListener and then dismisses the dialog. onDestroy releases both the countdown timer
 * and the ButterKnife binding.
 */
package com.cyrenex.app.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.GroupTeam;
import com.cyrenex.app.view.CircleImageView;

/**
 * 拼单加入提示框
 */
public class GroupJoinDialogFragment extends DialogFragment {

  /**
   * Key under which newInstance stores the team in the arguments and onCreate reads it back.
   */
  private static final String GROUP_DATA = "GROUP_DATA";
  @BindView(R.id.iv_group_head_master)
  CircleImageView mIvHeader;
  @BindView(R.id.tv_group_join_title)
  TextView mTvTitle;
  @BindView(R.id.tv_group_join_content)
  TextView mTvContent;

  private Unbinder unbinder;
  private GroupTeam groupTeam;
  private CountDownTimer countDownTimer;
  /**
   * Optional; when it is null, tapping join only dismisses the dialog.
   */
  private OnGroupJoinClickListener groupJoinListener;

  public static GroupJoinDialogFragment newInstance(GroupTeam groupTeam) {
    GroupJoinDialogFragment fragment = new GroupJoinDialogFragment();
    Bundle bundle = new Bundle();
    // The team goes into the arguments rather than a field, so the framework can recreate the
    // fragment with the same team after a configuration change.
    bundle.putSerializable(GROUP_DATA, groupTeam);
    fragment.setArguments(bundle);
    return fragment;
  }

  public void setGroupJoinListener(OnGroupJoinClickListener listener) {
    this.groupJoinListener = listener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must run before onCreateView, which reads groupTeam to fill the views.
    groupTeam = (GroupTeam) getArguments().getSerializable(GROUP_DATA);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    Dialog dialog = super.onCreateDialog(savedInstanceState);

    //大小设置
    Window window = dialog.getWindow();
    // A transparent window background means only the layout's own shape is visible.
    window.setBackgroundDrawable(new ColorDrawable(0));
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.gravity = Gravity.CENTER;
    Point point = new Point();
    window.getWindowManager().getDefaultDisplay().getSize(point);
    lp.width = point.x;
    // Width is 80% of the display width; on a 1080-pixel-wide display, 1080 * 0.8 gives 864.
    lp.width = (int) (lp.width * 0.8f);
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(lp);
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.layout_group_join_dialog, container, false);

    unbinder = ButterKnife.bind(this, view);
    initGroup(groupTeam);

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancelling stops onTick from writing into views that unbind is about to set to null.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    unbinder.unbind();
    unbinder = null;
  }

  @OnClick({R.id.iv_group_join_close, R.id.tv_group_join})
  void onClick(View view) {
    switch (view.getId()) {

      case R.id.iv_group_join_close:
        dismiss();
        break;
      case R.id.tv_group_join:
        if (groupJoinListener != null) {
          // The listener receives only the team id, and it is called before dismiss.
          groupJoinListener.onGroupJoinClick(groupTeam.getTeamId());
        }
        dismiss();
        break;
    }
  }

  public void show(BaseActivity activity) {
    // Stops the same fragment instance from being added to the manager twice.
    if (isAdded()) {
      return;
    }
    show(activity.getFragmentManager(), "GroupJoinDialogFragment");
  }

  private void initGroup(final GroupTeam groupTeam) {
    mTvTitle.setText(String.format("参与%s的拼单",groupTeam.getUserName()));

    // getRestTime is in seconds, so it is converted to milliseconds. The timer ticks every second,
    // and onFinish shows an all-zero time.
    countDownTimer = new CountDownTimer(groupTeam.getRestTime() * 1000L, 1000L) {
      //每隔1s会回调该方法
      @Override
      public void onTick(long millisUntilFinished) {
        String strTime = timeToStr(millisUntilFinished);
        setGroupContent(strTime);
      }

      //结束的时候回调该方法
      @Override
      public void onFinish() {
        setGroupContent("00:00:00:00");
      }
    }.start();
    Glide.with(mIvHeader.getContext()).load(groupTeam.getHeadUrl()).into(mIvHeader);
  }

  /**
   * Splits milliseconds into zero-padded days, hours, minutes and seconds. For example, 90061000
   * ms is 90061 s, which gives 01:01:01:01; 100 days or more prints three digits for the days.
   */
  private String timeToStr(long times) {

    long second = times / 1000;
    int dd = (int) (second / (24 * 3600));

    int hh = (int) (second % (24 * 3600) / 3600);
    int mm = (int) (second % 3600 / 60);
    int ss = (int) (second % 60);
    String strDD = dd < 10 ? "0" + dd : dd + "";
    String strHH = hh < 10 ? "0" + hh : hh + "";
    String strMM = mm < 10 ? "0" + mm : mm + "";
    String strSS = ss < 10 ? "0" + ss : ss + "";
    return strDD + ":" + strHH + ":" + strMM + ":" + strSS;
  }

  private void setGroupContent(String strTime) {
    String content = "仅剩%s个名额.剩余%s后结束";
    String s = String.format(content, groupTeam.getDiffNum(), strTime);
    SpannableString spanableInfo = new SpannableString(s);
    // Both spans cover the single character at index 2, the first character after the
    // two-character prefix 仅剩, which is where the diffNum text starts.
    spanableInfo.setSpan(
        new ForegroundColorSpan(mTvContent.getContext().getResources().getColor(R.color.subject)),
        2, 3,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanableInfo.setSpan(
        new RelativeSizeSpan(1.2f),
        2, 3,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    mTvContent.setText(spanableInfo);
  }

  /**
   * 点击参与时接口
   */
  public interface OnGroupJoinClickListener {

    /**
     * Receives the team id of this dialog's team when the join button is tapped.
     */
    public void onGroupJoinClick(String groupId);
  }
}
