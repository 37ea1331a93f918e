/*
 * Binds MyAccountFragment to its layout. Three views (head image, name and VIP status) are looked
 * up once, and that lookup both fills a field and gets a debounced click listener. Four more views
 * get only listeners, and four get only fields. Three drawables and three strings are loaded into
 * fields. unbind clears the target, the seven view fields and the seven listeners, leaving
 * drawables and strings set, and throws if called twice.
 */
package com.vallavan.timo.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavan.timo.R;

public class MyAccountFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this is what makes a second unbind throw.
   */
  private MyAccountFragment target;

  /**
   * Each of these seven fields keeps a clicked view so unbind can remove its listener.
   */
  private View view7f0a0519;

  private View view7f0a0524;

  private View view7f0a0694;

  private View view7f0a0545;

  private View view7f0a0557;

  private View view7f0a0555;

  private View view7f0a0559;

  @UiThread
  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and the description names both, so a
    // missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.fragment_my_account_head_img, "field 'headImg' and method 'homePageOnclick'");
    // castView throws, naming headImg, if the view is not an ImageView.
    target.headImg = Utils.castView(view, R.id.fragment_my_account_head_img, "field 'headImg'", ImageView.class);
    view7f0a0519 = view;
    // Debounced: taps arriving before the main thread re-enables clicks are ignored, so one tap
    // opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homePageOnclick();
      }
    });
    // Views without handlers use the typed lookup directly and are not kept for unbind.
    target.memberAgeAndPlaceTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_account_member_age_and_place_tv, "field 'memberAgeAndPlaceTv'", TextView.class);
    target.numberOfDaysTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_account_number_of_days_tv, "field 'numberOfDaysTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_my_account_name_tv, "field 'nameTv' and method 'nickOnclick'");
    target.nameTv = Utils.castView(view, R.id.fragment_my_account_name_tv, "field 'nameTv'", TextView.class);
    view7f0a0524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nickOnclick();
      }
    });
    target.sexImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_account_sex_img, "field 'sexImg'", ImageView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_account_age_tv, "field 'ageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_auth_and_vip, "field 'vipStatusTv' and method 'authenticationVipOnclick'");
    target.vipStatusTv = Utils.castView(view, R.id.tv_auth_and_vip, "field 'vipStatusTv'", TextView.class);
    view7f0a0694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authenticationVipOnclick();
      }
    });
    // Listener-only views are stored here but never on the fragment.
    view = Utils.findRequiredView(source, R.id.fragment_my_account_home_page_edit, "method 'homePageTvOnclick'");
    view7f0a0545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homePageTvOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_account_set_ll, "method 'setLlOnclick'");
    view7f0a0557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLlOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_account_help_ll, "method 'helpLlOnclick'");
    view7f0a0555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpLlOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_account_logout_ll, "method 'logoutOnclick'");
    view7f0a0559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutOnclick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getDrawable loads each drawable with the source context's theme.
    target.wrzDrawable = ContextCompat.getDrawable(context, R.drawable.icon_wrz);
    target.upgradeVipDrawable = ContextCompat.getDrawable(context, R.drawable.icon_upgrade_vip);
    target.xfDrawable = ContextCompat.getDrawable(context, R.drawable.icon_xf);
    // These three strings are the ones initData combines into the VIP expiry text.
    target.advancedMaturityStr = res.getString(R.string.advanced_maturity);
    target.dayStr = res.getString(R.string.day);
    target.lessThanOneDayStr = res.getString(R.string.less_than_one_day);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountFragment target = this.target;
    // Guards against a repeated unbind, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.memberAgeAndPlaceTv = null;
    target.numberOfDaysTv = null;
    target.nameTv = null;
    target.sexImg = null;
    target.ageTv = null;
    target.vipStatusTv = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // anonymous listeners.
    view7f0a0519.setOnClickListener(null);
    view7f0a0519 = null;
    view7f0a0524.setOnClickListener(null);
    view7f0a0524 = null;
    view7f0a0694.setOnClickListener(null);
    view7f0a0694 = null;
    view7f0a0545.setOnClickListener(null);
    view7f0a0545 = null;
    view7f0a0557.setOnClickListener(null);
    view7f0a0557 = null;
    view7f0a0555.setOnClickListener(null);
    view7f0a0555 = null;
    view7f0a0559.setOnClickListener(null);
    view7f0a0559 = null;
  }
}
