/*
 * Binds RegisterNewOneActivity's male and female images from the layout. Each image is stored in
 * the activity's field and gets a debounced click listener that calls manOnclick or womanOnclick.
 * unbind clears the target, both image fields and both listeners, then the base binding. A second
 * unbind throws.
 */
package com.vallavan.timo.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavan.timo.R;

public class RegisterNewOneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterNewOneActivity target;

  /**
   * Holds the male image view so unbind can remove its listener; the next field does the same for
   * the female image.
   */
  private View view2131296979;

  private View view2131296973;

  @UiThread
  public RegisterNewOneActivity_ViewBinding(RegisterNewOneActivity target) {
    // The decor view is used as the root, so both ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterNewOneActivity_ViewBinding(final RegisterNewOneActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // The lookup throws IllegalStateException naming the quoted field and method if the id is
    // missing or the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_male, "field 'ivMale' and method 'manOnclick'");
    target.ivMale = Utils.castView(view, R.id.iv_male, "field 'ivMale'", ImageView.class);
    view2131296979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_female, "field 'ivFemale' and method 'womanOnclick'");
    target.ivFemale = Utils.castView(view, R.id.iv_female, "field 'ivFemale'", ImageView.class);
    view2131296973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.womanOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterNewOneActivity target = this.target;
    // The target is cleared before anything else, which makes this method one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMale = null;
    target.ivFemale = null;

    view2131296979.setOnClickListener(null);
    view2131296979 = null;
    view2131296973.setOnClickListener(null);
    view2131296973 = null;

    super.unbind();
  }
}
