/*
 * Wires SelectSelfIntroductionActivity to its layout. The constructor looks up each required view
 * by id and assigns it to the activity's field. It also attaches debounced click listeners that
 * call the activity's handlers, and fills the color and string fields from resources. unbind
 * reverses this, clearing the fields and detaching the listeners, and may run only once per
 * binding; both steps chain to BaseActivity_ViewBinding for the inherited bindings.
 */
package com.vallavan.timo.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavan.timo.R;

public class SelectSelfIntroductionActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields; null after unbind.
   */
  private SelectSelfIntroductionActivity target;

  /**
   * Clicked views are held only so unbind can remove their listeners; the expect row has no field
   * on the activity but still needs one here.
   */
  private View view7f090159;

  private View view7f09012b;

  private View view7f090161;

  private View view7f090145;

  @UiThread
  public SelectSelfIntroductionActivity_ViewBinding(SelectSelfIntroductionActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSelfIntroductionActivity_ViewBinding(final SelectSelfIntroductionActivity target,
      View source) {
    // The base binding runs first, binding inherited fields before this class sets its own.
    super(target, source.getContext());

    this.target = target;

    View view;
    target.expectTv = Utils.findRequiredViewAsType(source, R.id.activity_select_expect_tv, "field 'expectTv'", TextView.class);
    target.expectMoreImg = Utils.findRequiredViewAsType(source, R.id.activity_select_expect_more_img, "field 'expectMoreImg'", ImageView.class);
    // The description string names the field and method for the error findRequiredView raises when
    // the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.activity_select_net_assets_rl, "field 'netAssetsRl' and method 'netAssetsOnclick'");
    target.netAssetsRl = Utils.castView(view, R.id.activity_select_net_assets_rl, "field 'netAssetsRl'", RelativeLayout.class);
    view7f090159 = view;
    // DebouncingOnClickListener drops a tap that follows too closely on the previous one, so a
    // quick double tap does not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.netAssetsOnclick();
      }
    });
    target.netAssetsTv = Utils.findRequiredViewAsType(source, R.id.activity_select_net_assets_tv, "field 'netAssetsTv'", TextView.class);
    target.netAssetsMoreImg = Utils.findRequiredViewAsType(source, R.id.activity_select_net_assets_more_img, "field 'netAssetsMoreImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_select_annual_income_rl, "field 'annualIncomeRl' and method 'annualIncomeOnclick'");
    target.annualIncomeRl = Utils.castView(view, R.id.activity_select_annual_income_rl, "field 'annualIncomeRl'", RelativeLayout.class);
    view7f09012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.annualIncomeOnclick();
      }
    });
    target.annualIncomeTv = Utils.findRequiredViewAsType(source, R.id.activity_select_annual_income_tv, "field 'annualIncomeTv'", TextView.class);
    target.annualIncomeMoreImg = Utils.findRequiredViewAsType(source, R.id.activity_select_annual_income_more_img, "field 'annualIncomeMoreImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_select_self_introduction_next_tv, "field 'nextTv' and method 'nextOnclick'");
    target.nextTv = Utils.castView(view, R.id.activity_select_self_introduction_next_tv, "field 'nextTv'", TextView.class);
    view7f090161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextOnclick();
      }
    });
    // This row is bound for its click only; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.activity_select_expect_rl, "method 'expectOnclick'");
    view7f090145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expectOnclick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors are resolved through ContextCompat so the lookup works the same across platform
    // versions.
    target.grayBackgroundColor = ContextCompat.getColor(context, R.color.gray_background);
    target.whiteColor = ContextCompat.getColor(context, R.color.white);
    target.assetsStr = res.getString(R.string.net_assets);
    target.incomeStr = res.getString(R.string.annual_income);
  }

  @Override
  public void unbind() {
    SelectSelfIntroductionActivity target = this.target;
    // A second unbind fails fast instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expectTv = null;
    target.expectMoreImg = null;
    target.netAssetsRl = null;
    target.netAssetsTv = null;
    target.netAssetsMoreImg = null;
    target.annualIncomeRl = null;
    target.annualIncomeTv = null;
    target.annualIncomeMoreImg = null;
    target.nextTv = null;

    // Listeners are removed so the views no longer reference the activity through them.
    view7f090159.setOnClickListener(null);
    view7f090159 = null;
    view7f09012b.setOnClickListener(null);
    view7f09012b = null;
    view7f090161.setOnClickListener(null);
    view7f090161 = null;
    view7f090145.setOnClickListener(null);
    view7f090145 = null;

    // The base unbind runs last, after this class has released its own references.
    super.unbind();
  }
}
