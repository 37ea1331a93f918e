/*
 * Binds the activity's three text views, three click targets and five strings, and undoes the view
 * and listener bindings on unbind. The constructor looks up each view by id and wires click
 * listeners to nextOnclick, choosePlaceOnclick and birthRlOnclick; unbind clears the fields and
 * listeners and may run only once.
 */
package com.vallavan.timo.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavan.timo.R;

public class SelectBirthdayAndPlaceActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, so a second unbind call throws.
   */
  private SelectBirthdayAndPlaceActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View view2131296561;

  private View view2131297398;

  private View view2131297393;

  @UiThread
  public SelectBirthdayAndPlaceActivity_ViewBinding(SelectBirthdayAndPlaceActivity target) {
    // Without an explicit root, views are searched for in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBirthdayAndPlaceActivity_ViewBinding(final SelectBirthdayAndPlaceActivity target,
                                                    View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.birthTv = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'birthTv'", TextView.class);
    target.choosePlaceTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'choosePlaceTv'", TextView.class);
    // One lookup serves both the nextTv field and its click handler, so the same view is cast and
    // then kept for unbind.
    view = Utils.findRequiredView(source, R.id.activity_select_birthday_and_place_next_tv, "field 'nextTv' and method 'nextOnclick'");
    target.nextTv = Utils.castView(view, R.id.activity_select_birthday_and_place_next_tv, "field 'nextTv'", TextView.class);
    view2131296561 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap calls
    // nextOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_location, "method 'choosePlaceOnclick'");
    view2131297398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePlaceOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'birthRlOnclick'");
    view2131297393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.birthRlOnclick();
      }
    });

    // Strings are read from the source view's context, so they follow its current resources and
    // locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.monthStr = res.getString(R.string.month);
    target.birthOrPlaceStr = res.getString(R.string.please_choose_birth_or_place);
    target.ageMinLimitStr = res.getString(R.string.age_min_limit);
    target.ageMaxLimitStr = res.getString(R.string.age_max_limit);
    target.changeSuccessStr = res.getString(R.string.change_success);
  }

  @Override
  public void unbind() {
    SelectBirthdayAndPlaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.birthTv = null;
    target.choosePlaceTv = null;
    target.nextTv = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the released activity.
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
    view2131297398.setOnClickListener(null);
    view2131297398 = null;
    view2131297393.setOnClickListener(null);
    view2131297393 = null;

    super.unbind();
  }
}
