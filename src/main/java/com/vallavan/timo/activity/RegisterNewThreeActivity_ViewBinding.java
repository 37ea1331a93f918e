/*
 * Binds RegisterNewThreeActivity's three interest images from the layout. Each is stored in its
 * field and gets a debounced click listener that calls interestManOnclick, interestWomanOnclick or
 * interestBothOnclick. The listener views are kept in three fields so that unbind can detach them.
 * unbind then clears the image fields and releases the base binding. It is one-shot: a second call
 * throws.
 */
package com.vallavan.timo.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavan.timo.R;

public class RegisterNewThreeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterNewThreeActivity target;

  /**
   * This field and the next two hold the male, female and no-gender views that got listeners, used
   * only by unbind.
   */
  private View view2131296979;

  private View view2131296973;

  private View view2131296983;

  @UiThread
  public RegisterNewThreeActivity_ViewBinding(RegisterNewThreeActivity target) {
    // The decor view is used as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterNewThreeActivity_ViewBinding(final RegisterNewThreeActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // A missing id or a view that is not an ImageView throws IllegalStateException naming the
    // quoted field and method.
    view = Utils.findRequiredView(source, R.id.iv_male, "field 'ivMale' and method 'interestManOnclick'");
    target.ivMale = Utils.castView(view, R.id.iv_male, "field 'ivMale'", ImageView.class);
    view2131296979 = view;
    // The debouncing listener swallows a repeat tap before the previous click is handled, so one
    // quick double tap does not start RegisterActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.interestManOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_female, "field 'ivFemale' and method 'interestWomanOnclick'");
    target.ivFemale = Utils.castView(view, R.id.iv_female, "field 'ivFemale'", ImageView.class);
    view2131296973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.interestWomanOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_no_gender, "field 'ivNoGender' and method 'interestBothOnclick'");
    target.ivNoGender = Utils.castView(view, R.id.iv_no_gender, "field 'ivNoGender'", ImageView.class);
    view2131296983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.interestBothOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterNewThreeActivity target = this.target;
    // The target is cleared first, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMale = null;
    target.ivFemale = null;
    target.ivNoGender = null;

    // Detaching the listeners removes their references to the activity, so the views stop calling
    // its handlers.
    view2131296979.setOnClickListener(null);
    view2131296979 = null;
    view2131296973.setOnClickListener(null);
    view2131296973 = null;
    view2131296983.setOnClickListener(null);
    view2131296983 = null;

    super.unbind();
  }
}
