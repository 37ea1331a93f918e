/*
 * Binds MessageStateFragment's xListView field to its required list view in the constructor and
 * sets it back to null in unbind. unbind may run only once.
 */
package com.vallavan.timo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavan.timo.R;
import com.vallavan.timo.view.XListView;

public class MessageStateFragment_ViewBinding implements Unbinder {
  private MessageStateFragment target;

  @UiThread
  public MessageStateFragment_ViewBinding(MessageStateFragment target, View source) {
    this.target = target;

    target.xListView = Utils.findRequiredViewAsType(source, R.id.fragment_message_state_listView, "field 'xListView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageStateFragment target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xListView = null;
  }
}
