/*
 * Binds a PersonalDataActivity to its layout by looking up each required view by id, casting it to
 * the field's type and storing it in the activity's field. The like image, call frame, back row
 * and chat image also get debounced click listeners that call likeOnclick, callOnclick,
 * backOnclick and chatOnclick on the activity. Those four views are kept in this object so that
 * unbind can detach the listeners. unbind clears the activity's fields and then delegates to
 * BaseActivity_ViewBinding; a second unbind throws IllegalStateException.
 */
package com.vallavan.timo.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavan.timo.R;
import com.vallavan.timo.widget.CustomScrollView;

public class PersonalDataActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PersonalDataActivity target;

  private View likeImgView;
  private View callFlView;
  private View backView;
  private View chatView;

  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    // The base binding receives only the context taken from the source view, not the view itself.
    super(target, source.getContext());

    // Non-null target means the binding is live; unbind uses a null here to detect a second call.
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws when the id is missing, so a layout change that
    // drops any of these ids makes construction fail. The quoted string is the description used in
    // that error message.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_name_tv, "field 'nameTv'", TextView.class);
    target.tvAgeAndSex = Utils.findRequiredViewAsType(source, R.id.tv_age_and_sex, "field 'tvAgeAndSex'", TextView.class);
    target.placeTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_place_tv, "field 'placeTv'", TextView.class);
    target.signatureTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_signature_tv, "field 'signatureTv'", TextView.class);
    target.selfIntroductionTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_self_introduction_tv, "field 'selfIntroductionTv'", TextView.class);
    target.datingGoalsTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_dating_goals_tv, "field 'datingGoalsTv'", TextView.class);
    target.interestingSexTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_interesting_sex_tv, "field 'interestingSexTv'", TextView.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_height_tv, "field 'heightTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_weight_tv, "field 'weightTv'", TextView.class);
    target.raceTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_race_tv, "field 'raceTv'", TextView.class);
    target.hairColorTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_hair_color_tv, "field 'hairColorTv'", TextView.class);
    target.educationTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_education_tv, "field 'educationTv'", TextView.class);
    target.occupationTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_occupation_tv, "field 'occupationTv'", TextView.class);
    target.marriageTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_marriage_tv, "field 'marriageTv'", TextView.class);
    target.lifestyleTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_lifestyle_tv, "field 'lifestyleTv'", TextView.class);
    target.assetsTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_net_assets_tv, "field 'assetsTv'", TextView.class);
    target.incomeTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_annual_income_tv, "field 'incomeTv'", TextView.class);
    target.childrenTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_children_tv, "field 'childrenTv'", TextView.class);
    target.smokeTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_smoke_tv, "field 'smokeTv'", TextView.class);
    target.drinkTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_drink_tv, "field 'drinkTv'", TextView.class);
    // Views that need both a field and a listener are fetched once as a plain View. They are then
    // cast for the field, and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.activity_personal_data_like_img, "field 'likeImg' and method 'likeOnclick'");
    target.likeImg = Utils.castView(view, R.id.activity_personal_data_like_img, "field 'likeImg'", ImageView.class);
    // Keeps the raw view so unbind can remove its listener even after the activity's likeImg field
    // has been nulled.
    likeImgView = view;
    // DebouncingOnClickListener drops further clicks until the main thread resets its shared flag,
    // so a fast double tap calls likeOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.likeOnclick();
      }
    });
    target.seniorMemberTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_senior_member_tv, "field 'seniorMemberTv'", TextView.class);
    target.authenticationTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_authentication_tv, "field 'authenticationTv'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_view_pager, "field 'viewPager'", ViewPager.class);
    target.pointLl = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_point_ll, "field 'pointLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_personal_data_call_fl, "field 'callFl' and method 'callOnclick'");
    target.callFl = Utils.castView(view, R.id.activity_personal_data_call_fl, "field 'callFl'", FrameLayout.class);
    callFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callOnclick();
      }
    });
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_data_price_tv, "field 'priceTv'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", CustomScrollView.class);
    // The back row has no field on the activity, so backView is the only reference that lets
    // unbind reach its listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'backOnclick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backOnclick();
      }
    });
    // The chat image likewise binds only a method, so chatView holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.activity_personal_data_chat_img, "method 'chatOnclick'");
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chatOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalDataActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the stored target before touching fields, so even a failure later in this method
    // leaves the binding marked as cleared.
    this.target = null;

    target.nameTv = null;
    target.tvAgeAndSex = null;
    target.placeTv = null;
    target.signatureTv = null;
    target.selfIntroductionTv = null;
    target.datingGoalsTv = null;
    target.interestingSexTv = null;
    target.heightTv = null;
    target.weightTv = null;
    target.raceTv = null;
    target.hairColorTv = null;
    target.educationTv = null;
    target.occupationTv = null;
    target.marriageTv = null;
    target.lifestyleTv = null;
    target.assetsTv = null;
    target.incomeTv = null;
    target.childrenTv = null;
    target.smokeTv = null;
    target.drinkTv = null;
    target.likeImg = null;
    target.seniorMemberTv = null;
    target.authenticationTv = null;
    target.viewPager = null;
    target.pointLl = null;
    target.callFl = null;
    target.priceTv = null;
    target.sv = null;

    // Each anonymous listener captures the final target parameter. Clearing the listeners stops
    // these views from keeping the activity reachable after unbind.
    likeImgView.setOnClickListener(null);
    likeImgView = null;
    callFlView.setOnClickListener(null);
    callFlView = null;
    backView.setOnClickListener(null);
    backView = null;
    chatView.setOnClickListener(null);
    chatView = null;

    // The base binding is released last, after this class has cleared everything it set.
    super.unbind();
  }
}
