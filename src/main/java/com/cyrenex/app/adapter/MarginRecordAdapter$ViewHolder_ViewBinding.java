/*
 * Binds and releases the three TextViews of a MarginRecordAdapter.ViewHolder. The constructor
 * looks up each view by id as a required view of type TextView, and unbind sets those fields back
 * to null.
 */
package com.cyrenex.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

public class MarginRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MarginRecordAdapter.ViewHolder target;

  public MarginRecordAdapter$ViewHolder_ViewBinding(MarginRecordAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvEntry = Utils.findRequiredViewAsType(source, R.id.tv_margin_entry, "field 'tvEntry'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_margin_date, "field 'tvDate'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_money_sum, "field 'tvSum'", TextView.class);
  }

  @Override
  public void unbind() {
    MarginRecordAdapter.ViewHolder target = this.target;
    // target is cleared by the first unbind, so a second call throws. Each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEntry = null;
    target.tvDate = null;
    target.tvSum = null;
  }
}
