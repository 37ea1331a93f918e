/*
 * Binds the views of SelectHeightAndWeightActivity to its fields, attaches click forwarding for
 * the height, weight, race and next rows, and loads two colors and the height-popup title string.
 * The constructor resolves each view by id from a source view and, for clickable ones, keeps its
 * own reference so unbind can detach the listener after nulling the activity's fields. unbind is
 * meant to run once; a second call throws.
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

public class SelectHeightAndWeightActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared first in unbind, which uses null to detect a repeated call.
   */
  private SelectHeightAndWeightActivity target;

  /**
   * These four views carry listeners; they are held here so unbind can still reach them after the
   * activity's fields are cleared.
   */
  private View chooseWeightRlView;
  private View heightRlView;
  private View chooseRaceRlView;
  private View nextTvView;

  @UiThread
  public SelectHeightAndWeightActivity_ViewBinding(SelectHeightAndWeightActivity target) {
    // Searches the whole window's view tree, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectHeightAndWeightActivity_ViewBinding(final SelectHeightAndWeightActivity target,
      View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // Throws with this description if the id is missing from the source hierarchy.
    view = Utils.findRequiredView(source, R.id.activity_select_birthday_and_place_choose_weight_rl, "field 'chooseWeightRl' and method 'chooseWeightRlOnclick'");
    target.chooseWeightRl = Utils.castView(view, R.id.activity_select_birthday_and_place_choose_weight_rl, "field 'chooseWeightRl'", RelativeLayout.class);
    chooseWeightRlView = view;
    // The ButterKnife debouncing listener collapses rapid repeat taps into one call of
    // chooseWeightRlOnclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseWeightRlOnclick();
      }
    });
    target.weightMoreImg = Utils.findRequiredViewAsType(source, R.id.activity_select_birthday_and_place_weight_more_img, "field 'weightMoreImg'", ImageView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.activity_select_birthday_and_place_weight_tv, "field 'weightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_select_height_and_weight_height_rl, "field 'heightRl' and method 'heightSelectedRl'");
    target.heightRl = Utils.castView(view, R.id.activity_select_height_and_weight_height_rl, "field 'heightRl'", RelativeLayout.class);
    heightRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.heightSelectedRl();
      }
    });
    target.raceMoreImg = Utils.findRequiredViewAsType(source, R.id.activity_select_birthday_and_place_race_more_img, "field 'raceMoreImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_select_birthday_and_place_choose_race_rl, "field 'chooseRaceRl' and method 'chooseRaceRlOnclick'");
    target.chooseRaceRl = Utils.castView(view, R.id.activity_select_birthday_and_place_choose_race_rl, "field 'chooseRaceRl'", RelativeLayout.class);
    chooseRaceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseRaceRlOnclick();
      }
    });
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.activity_select_height_and_weight_height_tv, "field 'heightTv'", TextView.class);
    target.raceTv = Utils.findRequiredViewAsType(source, R.id.activity_select_birthday_and_place_race_tv, "field 'raceTv'", TextView.class);
    // The next button carries the same id as the activity's nextTv field and forwards to
    // nextOnclick.
    view = Utils.findRequiredView(source, R.id.activity_select_birthday_and_place_next_tv, "field 'nextTv' and method 'nextOnclick'");
    target.nextTv = Utils.castView(view, R.id.activity_select_birthday_and_place_next_tv, "field 'nextTv'", TextView.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextOnclick();
      }
    });

    // Resources come from the source view's context; the colors and the height title are read once
    // here and are not reset by unbind.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.grayBackgroundColor = ContextCompat.getColor(context, R.color.gray_background);
    target.whiteColor = ContextCompat.getColor(context, R.color.white);
    // This string is the title the activity passes when opening the height list.
    target.chooseHeightStr = res.getString(R.string.choose_height);
  }

  @Override
  public void unbind() {
    SelectHeightAndWeightActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseWeightRl = null;
    target.weightMoreImg = null;
    target.weightTv = null;
    target.heightRl = null;
    target.raceMoreImg = null;
    target.chooseRaceRl = null;
    target.heightTv = null;
    target.raceTv = null;
    target.nextTv = null;

    // Removing the listeners releases the anonymous listeners that hold the activity.
    chooseWeightRlView.setOnClickListener(null);
    chooseWeightRlView = null;
    heightRlView.setOnClickListener(null);
    heightRlView = null;
    chooseRaceRlView.setOnClickListener(null);
    chooseRaceRlView = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;

    super.unbind();
  }
}
