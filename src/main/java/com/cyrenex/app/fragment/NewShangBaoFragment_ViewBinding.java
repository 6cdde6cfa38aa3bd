/*
 * Assigns NewShangBaoFragment's banner and RecyclerView fields from the inflated view, and unbind
 * sets both back to null. No listeners are attached, so only the target reference is kept. A
 * second unbind throws because target is already null.
 */
package com.cyrenex.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrenex.app.R;
import com.cyrenex.app.view.CusBanner;

/**
 * Binds NewShangBaoFragment's fields to views.
 * unbind undoes it.
 */
public class NewShangBaoFragment_ViewBinding implements Unbinder {
  private NewShangBaoFragment target;

  public NewShangBaoFragment_ViewBinding(final NewShangBaoFragment target, View source) {
    this.target = target;

    // Throws with the quoted field name if the id is absent or the view is not a CusBanner.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", CusBanner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewShangBaoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.recyclerView = null;
  }
}
