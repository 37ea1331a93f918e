/*
 * Connects SearchFragment to its inflated layout. It looks up each view by id, assigns the label
 * and pager fields, routes the four clicks to the fragment's click methods and reads the two tab
 * colors from resources. The fragment keeps this Unbinder and calls unbind in onDestroyView, which
 * nulls the fields and detaches the listeners; a second unbind throws.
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

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Views are kept here only so unbind can remove their click listeners; the filter image has no
   * field on the fragment.
   */
  private View touchMeView;
  private View onLineView;
  private View newEntryView;
  private View screenImgView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // A missing id fails here, and the quoted field and method names appear in the error message.
    view = Utils.findRequiredView(source, R.id.fragment_search_touch_me_tv, "field 'touchMeTv' and method 'touchMeOnclick'");
    target.touchMeTv = Utils.castView(view, R.id.fragment_search_touch_me_tv, "field 'touchMeTv'", TextView.class);
    touchMeView = view;
    // The debouncing listener collapses rapid repeated taps into a single touchMeOnclick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.touchMeOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_search_on_line_tv, "field 'onLineTv' and method 'onLineOnclick'");
    target.onLineTv = Utils.castView(view, R.id.fragment_search_on_line_tv, "field 'onLineTv'", TextView.class);
    onLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLineOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_search_new_entry_tv, "field 'newEntryTv' and method 'newEntryOnclick'");
    target.newEntryTv = Utils.castView(view, R.id.fragment_search_new_entry_tv, "field 'newEntryTv'", TextView.class);
    newEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newEntryOnclick();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_search_view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fragment_search_screen_img, "method 'searchScreenOnclick'");
    screenImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchScreenOnclick();
      }
    });

    // Colors are resolved once with the view's context. They are plain ints, so unbind leaves them
    // as they are.
    Context context = source.getContext();
    target.selectedColor = ContextCompat.getColor(context, R.color.primary);
    target.unselectedColor = ContextCompat.getColor(context, R.color.gray_9c);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.touchMeTv = null;
    target.onLineTv = null;
    target.newEntryTv = null;
    target.viewPager = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment held by the
    // views.
    touchMeView.setOnClickListener(null);
    touchMeView = null;
    onLineView.setOnClickListener(null);
    onLineView = null;
    newEntryView.setOnClickListener(null);
    newEntryView = null;
    screenImgView.setOnClickListener(null);
    screenImgView = null;
  }
}
