/*
 * Wires the three views of a CenterGoodsAdapter row holder from the inflated row. Utils fails when
 * a required id is missing or the view has the wrong type. unbind clears those fields and the
 * target, and throws if it is called a second time, so each binding can be unbound only once.
 */
package com.cyrenex.app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrenex.app.R;
import com.cyrenex.app.view.RectangleImageView;

public class CenterGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CenterGoodsAdapter.ViewHolder target;

  public CenterGoodsAdapter$ViewHolder_ViewBinding(CenterGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title_name, "field 'tvTitle'", TextView.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_advertisement, "field 'ivAd'", RectangleImageView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rvGoods'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CenterGoodsAdapter.ViewHolder target = this.target;
    // The null target marks an earlier unbind, which is why it is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivAd = null;
    target.rvGoods = null;
  }
}
