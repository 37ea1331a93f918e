/*
 * Wires HelpActivity's RecyclerView field and its "need help" click from a root view, with the
 * same failing lookups and debounced click listener, and undoes both in unbind. The one-argument
 * constructor uses the window's decor view as the root.
 */
package com.vallavan.timo.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavan.timo.R;

public class HelpActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; a second unbind throws.
   */
  private HelpActivity target;

  private View needHelpView;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_help_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Bound only for its click; no field keeps this view in the activity.
    view = Utils.findRequiredView(source, R.id.activity_help_need_help_tv, "method 'needHelpOnclick'");
    needHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.needHelpOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Detaching the listener stops the view from calling into the activity after unbind.
    needHelpView.setOnClickListener(null);
    needHelpView = null;

    super.unbind();
  }
}
