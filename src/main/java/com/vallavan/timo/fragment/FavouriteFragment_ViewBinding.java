/*
 * Connects FavouriteFragment's fields to views found in its inflated layout. The constructor finds
 * each required view by id, casts it, stores it on the target and gives the three tab views
 * debounced click listeners that call the matching click method. It also resolves the two colour
 * fields. unbind reverses this: it clears the target's view fields and removes the listeners, and
 * a second call throws. The clickable views are kept in this object's own fields so their
 * listeners can still be removed after the target's fields are cleared.
 */
package com.vallavan.timo.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavan.timo.R;

public class FavouriteFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FavouriteFragment target;

  /**
   * Tab views kept here only so unbind can remove their click listeners.
   */
  private View view2131296838;

  private View view2131296839;

  private View view2131296837;

  @UiThread
  public FavouriteFragment_ViewBinding(final FavouriteFragment target, View source) {
    this.target = target;

    View view;
    // The find helpers throw if the id is missing from the layout or the view has the wrong type,
    // so binding fails fast.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click handler, then castView checks the type.
    view = Utils.findRequiredView(source, R.id.fragment_favourite_look_at_tv, "field 'lookAtTv' and method 'lookAtOnclick'");
    target.lookAtTv = Utils.castView(view, R.id.fragment_favourite_look_at_tv, "field 'lookAtTv'", TextView.class);
    view2131296838 = view;
    // The debouncing listener suppresses rapid repeat clicks; the anonymous class captures target,
    // which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookAtOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_favourite_pay_attention_tv, "field 'payAttentionTv' and method 'payAttentionOnclick'");
    target.payAttentionTv = Utils.castView(view, R.id.fragment_favourite_pay_attention_tv, "field 'payAttentionTv'", TextView.class);
    view2131296839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payAttentionOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_favourite_i_care_tv, "field 'iCareTv' and method 'iCareOnclick'");
    target.iCareTv = Utils.castView(view, R.id.fragment_favourite_i_care_tv, "field 'iCareTv'", TextView.class);
    view2131296837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iCareOnclick();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_favourite_view_pager, "field 'viewPager'", ViewPager.class);

    Context context = source.getContext();
    // The colours are plain ints resolved once at bind time; unbind leaves them set because they
    // hold no view reference.
    target.selectedColor = ContextCompat.getColor(context, R.color.primary);
    target.unselectedColor = ContextCompat.getColor(context, R.color.gray_9c);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouriteFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lookAtTv = null;
    target.payAttentionTv = null;
    target.iCareTv = null;
    target.viewPager = null;

    // Removing the listeners drops their captured reference to the fragment.
    view2131296838.setOnClickListener(null);
    view2131296838 = null;
    view2131296839.setOnClickListener(null);
    view2131296839 = null;
    view2131296837.setOnClickListener(null);
    view2131296837 = null;
  }
}
