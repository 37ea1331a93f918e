/*
 * Binds RegisterNewTwoActivity's sweet-heart and winner images to their fields. Each gets a
 * debounced click listener that calls charismaticOnclick or successfulOnclick. unbind clears the
 * target, both fields and both listeners, then releases the base binding. A second call throws.
 */
package com.vallavan.timo.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavan.timo.R;

public class RegisterNewTwoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterNewTwoActivity target;

  /**
   * Holds the sweet-heart view and, in the next field, the winner view, so unbind can remove their
   * listeners.
   */
  private View view2131296996;

  private View view2131296994;

  @UiThread
  public RegisterNewTwoActivity_ViewBinding(RegisterNewTwoActivity target) {
    // The decor view is used as the root, so both ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterNewTwoActivity_ViewBinding(final RegisterNewTwoActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // The sweet-heart image is wired to charismaticOnclick; the lookup throws
    // IllegalStateException if the id is missing or not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_sweet_heart, "field 'ivSweetHeart' and method 'charismaticOnclick'");
    target.ivSweetHeart = Utils.castView(view, R.id.iv_sweet_heart, "field 'ivSweetHeart'", ImageView.class);
    view2131296996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charismaticOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_winner, "field 'ivWinner' and method 'successfulOnclick'");
    target.ivWinner = Utils.castView(view, R.id.iv_winner, "field 'ivWinner'", ImageView.class);
    view2131296994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.successfulOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterNewTwoActivity target = this.target;
    // The target is cleared before the fields, which makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSweetHeart = null;
    target.ivWinner = null;

    view2131296996.setOnClickListener(null);
    view2131296996 = null;
    view2131296994.setOnClickListener(null);
    view2131296994 = null;

    super.unbind();
  }
}
