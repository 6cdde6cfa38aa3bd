/*
 * Binds YXDDownsizingManagementActivity's fields to views in its layout and forwards clicks on
 * four of those views to its onClick. The constructor looks up each view by id under the source
 * view and assigns it to the target's field. For clickable views it also keeps the view in its own
 * field so that unbind can later detach the listener. unbind nulls every field and listener, and
 * it can run only once.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

public class YXDDownsizingManagementActivity_ViewBinding implements Unbinder {
  private YXDDownsizingManagementActivity target;

  /**
   * Keeps the rl_back view so unbind can remove its click listener. The next three view fields do
   * the same for date, reason and downsizing_btn.
   */
  private View view7f0903e4;

  private View view7f0900f9;

  private View view7f0903bf;

  private View view7f090121;

  public YXDDownsizingManagementActivity_ViewBinding(YXDDownsizingManagementActivity target) {
    // Uses the activity's decor view as the root, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public YXDDownsizingManagementActivity_ViewBinding(final YXDDownsizingManagementActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view7f0903e4 = view;
    // The debouncing listener suppresses repeated clicks that arrive in quick succession, then
    // passes a single click to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.errorAlert = Utils.findRequiredViewAsType(source, R.id.error_alert, "field 'errorAlert'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'onClick'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", TextView.class);
    view7f0900f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reason, "field 'reason' and method 'onClick'");
    target.reason = Utils.castView(view, R.id.reason, "field 'reason'", TextView.class);
    view7f0903bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shebao = Utils.findRequiredViewAsType(source, R.id.shebao, "field 'shebao'", RadioButton.class);
    target.gjj = Utils.findRequiredViewAsType(source, R.id.gjj, "field 'gjj'", RadioButton.class);
    target.gjjsb = Utils.findRequiredViewAsType(source, R.id.gjjsb, "field 'gjjsb'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.downsizing_btn, "field 'downsizingBtn' and method 'onClick'");
    target.downsizingBtn = Utils.castView(view, R.id.downsizing_btn, "field 'downsizingBtn'", TextView.class);
    view7f090121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YXDDownsizingManagementActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.viewTop = null;
    target.name = null;
    target.errorAlert = null;
    target.phone = null;
    target.idcard = null;
    target.date = null;
    target.reason = null;
    target.shebao = null;
    target.gjj = null;
    target.gjjsb = null;
    target.downsizingBtn = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view7f0903e4.setOnClickListener(null);
    view7f0903e4 = null;
    view7f0900f9.setOnClickListener(null);
    view7f0900f9 = null;
    view7f0903bf.setOnClickListener(null);
    view7f0903bf = null;
    view7f090121.setOnClickListener(null);
    view7f090121 = null;
  }
}
