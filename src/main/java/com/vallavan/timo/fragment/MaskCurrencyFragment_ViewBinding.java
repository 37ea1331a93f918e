/*
 * Connects a MaskCurrencyFragment to its inflated layout. The constructor looks up four required
 * views and stores them in the fragment's fields. It attaches debounced click listeners to three
 * views that call the fragment's recharge and withdraw handlers, and copies six string resources
 * into fields. unbind reverses the view work by clearing the target, the four view fields and the
 * three listeners. A second unbind throws IllegalStateException.
 */
package com.vallavan.timo.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jackyang.codetools.PagerSlidingTabStrip;
import com.vallavan.timo.R;

public class MaskCurrencyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a repeated unbind is detected.
   */
  private MaskCurrencyFragment target;

  /**
   * Each of these three fields keeps a clicked view so unbind can detach its listener without a
   * second lookup.
   */
  private View view7f0a0285;

  private View view7f0a0286;

  private View view7f0a053b;

  @UiThread
  public MaskCurrencyFragment_ViewBinding(final MaskCurrencyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing from the layout
    // or the view has another type.
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.fragment_cash_account_balance_tv, "field 'tvAccountBalance'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_mask_currency_view_pager, "field 'viewPager'", ViewPager.class);
    target.pagerTitle = Utils.findRequiredViewAsType(source, R.id.fragment_mask_currency_pager_title, "field 'pagerTitle'", PagerSlidingTabStrip.class);
    target.pbMaskLoading = Utils.findRequiredViewAsType(source, R.id.pb_mask_loading, "field 'pbMaskLoading'", ProgressBar.class);
    // This view is only needed for its listener, so the untyped lookup is used and no fragment
    // field is set.
    view = Utils.findRequiredView(source, R.id.fragment_mask_currency_recharge_tv, "method 'rechargeOnclick'");
    view7f0a0286 = view;
    // A DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap runs rechargeOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rechargeOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mask_currency_withdraw_tv, "method 'withdrawOnclick'");
    view7f0a0285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdrawOnclick();
      }
    });
    // This row has its own handler, separate from the withdraw text view above.
    view = Utils.findRequiredView(source, R.id.ll_mask_withdraw, "method 'withdrawLlOnclick'");
    view7f0a053b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdrawLlOnclick();
      }
    });

    // Strings are resolved through the source view's context, so they follow that context's
    // locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.paySuccessStr = res.getString(R.string.pay_success);
    target.payConfirmStr = res.getString(R.string.pay_confirm);
    target.payFailStr = res.getString(R.string.pay_fail);
    target.getPayInfoErrorStr = res.getString(R.string.get_pay_info_error);
    target.cashStr = res.getString(R.string.fragment_mask_voice_record);
    target.maskCurrencyStr = res.getString(R.string.fragment_mask_recharge);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaskCurrencyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountBalance = null;
    target.viewPager = null;
    target.pagerTitle = null;
    target.pbMaskLoading = null;

    // Clearing the listeners drops the views' references to the anonymous listeners, which hold
    // the fragment.
    view7f0a0286.setOnClickListener(null);
    view7f0a0286 = null;
    view7f0a0285.setOnClickListener(null);
    view7f0a0285 = null;
    view7f0a053b.setOnClickListener(null);
    view7f0a053b = null;
  }
}
