/*
 * Finds ICareFragment's recycler view, refresh layout and empty-data view by id and stores them on
 * the fragment. The lookups throw if a view is missing or, for the first two, of the wrong type.
 * unbind nulls the three fields, and calling it a second time throws.
 */
package com.vallavan.timo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.vallavan.timo.R;

public class ICareFragment_ViewBinding implements Unbinder {
  private ICareFragment target;

  @UiThread
  public ICareFragment_ViewBinding(ICareFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_i_care_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_i_care_refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
    // notDataView is a plain View, so no type cast is needed.
    target.notDataView = Utils.findRequiredView(source, R.id.fragment_i_care_not_data_view, "field 'notDataView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ICareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released, so any later unbind call throws.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.notDataView = null;
  }
}
