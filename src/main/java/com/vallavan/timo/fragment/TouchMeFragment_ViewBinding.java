/*
 * Connects TouchMeFragment to its layout by assigning the list and no-data views and reading the
 * please-wait string; unbind nulls the two view fields, and unbinding twice throws.
 */
package com.vallavan.timo.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavan.timo.R;
import com.vallavan.timo.view.XListView;

public class TouchMeFragment_ViewBinding implements Unbinder {
  private TouchMeFragment target;

  @UiThread
  public TouchMeFragment_ViewBinding(TouchMeFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_search_state_list_view, "field 'listView'", XListView.class);
    // The no-data view is kept as a plain View because only its visibility is used.
    target.notDataView = Utils.findRequiredView(source, R.id.fragment_search_state_not_data_view, "field 'notDataView'");

    Context context = source.getContext();
    Resources res = context.getResources();
    // The string stays set after unbind, since only the view fields are cleared.
    target.pleaseWaittingStr = res.getString(R.string.please_waitting);
  }

  @Override
  @CallSuper
  public void unbind() {
    TouchMeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.notDataView = null;
  }
}
