/*
 * Shows a dialog that cannot be cancelled, listing group-buy teams whose remaining times count
 * down live. The teams arrive serialized through newInstance. onCreateView computes each team's
 * remaining seconds, fills a RecyclerView through GroupListAdapter and starts a Timer. Each second
 * the Timer's thread posts a message to TimeHandler, which decrements every remaining time and
 * refreshes the adapter. Tapping an item's child view passes that team to the listener and
 * dismisses the dialog. onDestroy stops the timer and drops any pending messages.
 */
package com.cyrenex.app.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.GroupListAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.GroupTeam;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class GroupListDialogFragment extends DialogFragment {

  private static final String GROUP_DATA = "GROUP_DATA";

  @BindView(R.id.rv_group_list)
  RecyclerView mRvGroupList;

  private Unbinder unbinder;
  /**
   * Background timer created by setGroupTime; it only posts messages and never touches views
   * itself.
   */
  private Timer mTimer;
  private ArrayList<GroupTeam> groupTeams = new ArrayList<>();
  private GroupListAdapter groupListAdapter;
  private OnGroupListClickListener listClickListener;
  /**
   * Holds the fragment through a weak reference, so queued messages do not keep the fragment
   * strongly reachable.
   */
  private TimeHandler timeHandler = new TimeHandler(this);

  public static GroupListDialogFragment newInstance(ArrayList<GroupTeam> groupTeams) {
    GroupListDialogFragment fragment = new GroupListDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable(GROUP_DATA, groupTeams);
    fragment.setArguments(bundle);
    return fragment;
  }

  public void setListClickListener(OnGroupListClickListener listener) {
    this.listClickListener = listener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Back presses and outside taps do not close the dialog; only the close icon or picking a team
    // dismisses it.
    setCancelable(false);
    groupTeams = (ArrayList<GroupTeam>) getArguments().getSerializable(GROUP_DATA);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    //大小设置
    Window window = dialog.getWindow();
    window.setBackgroundDrawable(new ColorDrawable(0));
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.gravity = Gravity.CENTER;
    Point point = new Point();
    window.getWindowManager().getDefaultDisplay().getSize(point);
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = point.y;
    // Height is a fixed fraction of the display height; for a 1920-pixel-tall display, 1920 *
    // 0.5262369 is about 1010.4, truncated to 1010.
    lp.height = (int) (lp.height * 0.5262369f);
    window.setAttributes(lp);
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.layout_group_list, container, false);
    unbinder = ButterKnife.bind(this, view);
    for (GroupTeam groupTeam : groupTeams) {
      // Remaining time is set once here from the end and current times; after that only
      // TimeHandler changes it, by one per tick.
      groupTeam.setRestTime(groupTeam.getEndTime() - groupTeam.getCurrentTime());
    }

    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    mRvGroupList.setLayoutManager(layoutManager);
    mRvGroupList.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayout.VERTICAL));
    groupListAdapter = new GroupListAdapter(R.layout.item_group_list, groupTeams);
    mRvGroupList.setAdapter(groupListAdapter);
    // Must come after setAdapter, because every tick calls groupListAdapter.notifyDataSetChanged.
    setGroupTime();

    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // onActivityCreated runs after onCreateView, so the adapter already exists here.
    groupListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (listClickListener != null) {
          // position indexes groupTeams, the same list the adapter was built from.
          listClickListener.onGroupItemClick(groupTeams.get(position));
        }
        dismiss();
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mTimer != null) {
      mTimer.cancel();
    }
    unbinder.unbind();
    unbinder = null;
    // Removes ticks already queued by the timer thread, so handleMessage does not run after the
    // fragment is destroyed.
    timeHandler.removeCallbacksAndMessages(null);
  }

  @OnClick(R.id.iv_group_join_close)
  void onClick() {
    dismiss();
  }


  public void show(BaseActivity activity) {
    if (isAdded()) {
      return;
    }
    show(activity.getFragmentManager(), "GroupListDialogFragment");
  }

  private void setGroupTime() {
    mTimer = new Timer();
    // The first tick comes after one second and then one every second; run only hands message 1 to
    // the handler.
    mTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        Message message = timeHandler.obtainMessage(1);
        timeHandler.sendMessage(message);
      }
    }, 1000, 1000);

  }

  private static class TimeHandler extends Handler {

    WeakReference<GroupListDialogFragment> weakReference;

    TimeHandler(GroupListDialogFragment dialogFragment) {
      weakReference = new WeakReference<>(dialogFragment);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      GroupListDialogFragment dialogFragment = weakReference.get();
      // Changes the shared GroupTeam objects in place; the adapter sees the new values because it
      // holds this same list.
      for (int i = 0; i < dialogFragment.groupTeams.size(); i++) {
        long time = dialogFragment.groupTeams.get(i).getRestTime();
        dialogFragment.groupTeams.get(i).setRestTime(time - 1L);
      }
      dialogFragment.groupListAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 拼单列表点击时接口
   */
  public interface OnGroupListClickListener {

    public void onGroupItemClick(GroupTeam groupTeam);
  }

}
