/*
 * Binds the views of SelectEducationalLevelActivity to its fields, attaches its click handlers and
 * loads two colors into it. The constructor looks up each view by id in a source view, casts it
 * and assigns it to the activity's field. For the six clickable views it also keeps its own
 * reference and attaches a listener that forwards to one of the activity's methods. unbind then
 * clears the activity's fields, detaches those six listeners and calls the base unbind. A binding
 * is meant to be unbound once: a second call throws.
 */
package com.vallavan.timo.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavan.timo.R;

/**
 * 教育程度
 */
public class SelectEducationalLevelActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null here to mean the bindings are
   * already cleared.
   */
  private SelectEducationalLevelActivity target;

  /**
   * The six views that get listeners are kept here as well as in the activity, because unbind
   * nulls the activity's fields first and still needs these references to detach the listeners.
   */
  private View educationalLevelRlView;
  private View marriageRlView;
  private View childrenRlView;
  private View smokeRlView;
  private View drinkRlView;
  private View nextTvView;

  /**
   * Uses the window's decor view as the search root, so every view of the activity is reachable;
   * the activity's content must already be set, or the required lookups fail.
   */
  @UiThread
  public SelectEducationalLevelActivity_ViewBinding(SelectEducationalLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectEducationalLevelActivity_ViewBinding(final SelectEducationalLevelActivity target,
      View source) {
    // The base binding receives the context of the source view, not the activity itself.
    super(target, source.getContext());

    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the hierarchy; the description string names the
    // field and method and appears in that error.
    view = Utils.findRequiredView(source, R.id.activity_select_educational_level_rl, "field 'educationalLevelRl' and method 'educationalLevelOnclick'");
    target.educationalLevelRl = Utils.castView(view, R.id.activity_select_educational_level_rl, "field 'educationalLevelRl'", RelativeLayout.class);
    educationalLevelRlView = view;
    // The ButterKnife debouncing listener swallows a click that arrives while an earlier debounced
    // click is still being handled, so rapid taps call educationalLevelOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.educationalLevelOnclick();
      }
    });
    // The text and arrow views of each row get no listener, so unbind only nulls their fields.
    target.educationalLevelTv = Utils.findRequiredViewAsType(source, R.id.activity_select_educational_level_tv, "field 'educationalLevelTv'", TextView.class);
    target.educationalLevelMoreImg = Utils.findRequiredViewAsType(source, R.id.activity_select_educational_level_more_img, "field 'educationalLevelMoreImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_select_marriage_rl, "field 'marriageRl' and method 'marriageOnclick'");
    target.marriageRl = Utils.castView(view, R.id.activity_select_marriage_rl, "field 'marriageRl'", RelativeLayout.class);
    marriageRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.marriageOnclick();
      }
    });
    target.marriageTv = Utils.findRequiredViewAsType(source, R.id.activity_select_marriage_tv, "field 'marriageTv'", TextView.class);
    target.marriageMoreImg = Utils.findRequiredViewAsType(source, R.id.activity_select_marriage_more_img, "field 'marriageMoreImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_select_children_rl, "field 'childrenRl' and method 'childrenOnclick'");
    target.childrenRl = Utils.castView(view, R.id.activity_select_children_rl, "field 'childrenRl'", RelativeLayout.class);
    childrenRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.childrenOnclick();
      }
    });
    target.childrenTv = Utils.findRequiredViewAsType(source, R.id.activity_select_children_tv, "field 'childrenTv'", TextView.class);
    target.childrenMoreImg = Utils.findRequiredViewAsType(source, R.id.activity_select_children_more_img, "field 'childrenMoreImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_select_smoke_rl, "field 'smokeRl' and method 'smokeOnclick'");
    target.smokeRl = Utils.castView(view, R.id.activity_select_smoke_rl, "field 'smokeRl'", RelativeLayout.class);
    smokeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smokeOnclick();
      }
    });
    target.smokeTv = Utils.findRequiredViewAsType(source, R.id.activity_select_smoke_tv, "field 'smokeTv'", TextView.class);
    target.smokeMoreImg = Utils.findRequiredViewAsType(source, R.id.activity_select_smoke_more_img, "field 'smokeMoreImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_select_drink_rl, "field 'drinkRl' and method 'drinkOnclick'");
    target.drinkRl = Utils.castView(view, R.id.activity_select_drink_rl, "field 'drinkRl'", RelativeLayout.class);
    drinkRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.drinkOnclick();
      }
    });
    target.drinkTv = Utils.findRequiredViewAsType(source, R.id.activity_select_drink_tv, "field 'drinkTv'", TextView.class);
    target.drinkMoreImg = Utils.findRequiredViewAsType(source, R.id.activity_select_drink_more_img, "field 'drinkMoreImg'", ImageView.class);
    // The occupation input is bound without a listener; the activity reads it directly.
    target.occupationEdt = Utils.findRequiredViewAsType(source, R.id.activity_select_occupation_edt, "field 'occupationEdt'", EditText.class);
    // The next button is cast to TextView, the same view that receives nextOnclick.
    view = Utils.findRequiredView(source, R.id.activity_select_educational_level_next_tv, "field 'nextTv' and method 'nextOnclick'");
    target.nextTv = Utils.castView(view, R.id.activity_select_educational_level_next_tv, "field 'nextTv'", TextView.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextOnclick();
      }
    });

    // Colors are resolved through ContextCompat from the source view's context and stored as plain
    // ints, so unbind has nothing to clear for them.
    Context context = source.getContext();
    target.grayBackgroundColor = ContextCompat.getColor(context, R.color.gray_background);
    target.whiteColor = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  public void unbind() {
    SelectEducationalLevelActivity target = this.target;
    // Guards against a second unbind: the first call leaves target null, so this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so even an unbind that fails part-way cannot be
    // repeated.
    this.target = null;

    target.educationalLevelRl = null;
    target.educationalLevelTv = null;
    target.educationalLevelMoreImg = null;
    target.marriageRl = null;
    target.marriageTv = null;
    target.marriageMoreImg = null;
    target.childrenRl = null;
    target.childrenTv = null;
    target.childrenMoreImg = null;
    target.smokeRl = null;
    target.smokeTv = null;
    target.smokeMoreImg = null;
    target.drinkRl = null;
    target.drinkTv = null;
    target.drinkMoreImg = null;
    target.occupationEdt = null;
    target.nextTv = null;

    // Detaching the listeners drops the anonymous listeners, which each hold the activity as their
    // captured target.
    educationalLevelRlView.setOnClickListener(null);
    educationalLevelRlView = null;
    marriageRlView.setOnClickListener(null);
    marriageRlView = null;
    childrenRlView.setOnClickListener(null);
    childrenRlView = null;
    smokeRlView.setOnClickListener(null);
    smokeRlView = null;
    drinkRlView.setOnClickListener(null);
    drinkRlView = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
