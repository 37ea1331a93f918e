/*
 * Connects ImprovePersonalDataActivity to its layout in one pass. The constructor looks up 31
 * views into the activity's fields, puts a debounced listener on the save button and 19 rows that
 * calls the matching activity method, and reads 20 strings. unbind nulls those fields and detaches
 * every listener. The base constructor runs first, so BaseActivity's two strings are set too. The
 * activity's fields are valid only between construction and unbind.
 */
package com.vallavan.timo.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavan.timo.R;

/**
 * Binds ImprovePersonalDataActivity's views, row click handlers and strings; unbind undoes it and
 * may run only once.
 */
public class ImprovePersonalDataActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; unbind reads it to detect a second call.
   */
  private ImprovePersonalDataActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the same goes for the other View
   * fields below.
   */
  private View saveBtnView;

  /**
   * The head row, not headImg, carries the tap, so the whole row opens headImgOnclick.
   */
  private View headLlView;

  private View nickLlView;

  private View ageLlView;

  private View placeLlView;

  private View personalitySignatureLlView;

  private View occupationLlView;

  /**
   * This row's handler is interestingSex, without the Onclick suffix the other handlers use.
   */
  private View interestingSexLlView;

  private View lifestyleLlView;

  private View netAssetsLlView;

  private View annualIncomeLlView;

  private View heightLlView;

  private View weightLlView;

  private View raceLlView;

  private View hairColorLlView;

  private View educationLlView;

  private View marriageLlView;

  private View childrenLlView;

  private View smokeLlView;

  /**
   * Last of the click targets; every field from saveBtnView down is set in the constructor and
   * cleared in unbind.
   */
  private View drinkLlView;

  @UiThread
  public ImprovePersonalDataActivity_ViewBinding(ImprovePersonalDataActivity target) {
    // The window's decor view is the root, so every required id must exist in the activity's
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Steps run in a fixed order: base strings, view fields, listeners, then strings; a missing id
   * throws partway, leaving the fields set before it assigned.
   */
  @UiThread
  public ImprovePersonalDataActivity_ViewBinding(final ImprovePersonalDataActivity target, View source) {
    // Only the context goes to the base, because the base binds strings and no views.
    super(target, source.getContext());

    // Stored for unbind; the listeners below capture the final parameter rather than this field.
    this.target = target;

    // Reused for each click target and copied into its own field before the next lookup overwrites
    // it.
    View view;
    // findRequired calls throw if the id is missing or has another view type, so a layout mismatch
    // fails here at bind time.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_head_img, "field 'headImg'", ImageView.class);
    // The third argument only names the field in the error thrown when the lookup fails.
    target.nickEdt = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_nick_edt, "field 'nickEdt'", EditText.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_age_tv, "field 'ageTv'", TextView.class);
    target.interestingSexTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_interesting_sex_tv, "field 'interestingSexTv'", TextView.class);
    target.placeTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_place_tv, "field 'placeTv'", TextView.class);
    target.personalitySignatureEdt = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_personality_signature_edt, "field 'personalitySignatureEdt'", EditText.class);
    // Both photo containers are bound as LinearLayouts; no listener is attached to them here.
    target.publicPhotosLl = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_public_photos_ll, "field 'publicPhotosLl'", LinearLayout.class);
    target.privatePhotosLl = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_private_photos_ll, "field 'privatePhotosLl'", LinearLayout.class);
    target.occupationEdt = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_occupation_edt, "field 'occupationEdt'", EditText.class);
    target.selfIntroductionEdt = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_self_introduction_edt, "field 'selfIntroductionEdt'", EditText.class);
    // Self-introduction and dating goals each bind the same four views: an edit text, a container,
    // a text and a hint.
    target.selfIntroductionLl = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_self_introduction_ll, "field 'selfIntroductionLl'", LinearLayout.class);
    target.selfIntroductionTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_self_introduction_tv, "field 'selfIntroductionTv'", TextView.class);
    target.selfIntroductionHintTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_self_introduction_hint_tv, "field 'selfIntroductionHintTv'", TextView.class);
    target.datingGoalsEdt = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_dating_goals_edt, "field 'datingGoalsEdt'", EditText.class);
    target.datingGoalsLl = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_dating_goals_ll, "field 'datingGoalsLl'", LinearLayout.class);
    target.datingGoalsTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_dating_goals_tv, "field 'datingGoalsTv'", TextView.class);
    target.datingGoalsHintTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_dating_goals_hint_tv, "field 'datingGoalsHintTv'", TextView.class);
    target.lifestyleTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_lifestyle_tv, "field 'lifestyleTv'", TextView.class);
    target.netAssetsTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_net_assets_tv, "field 'netAssetsTv'", TextView.class);
    target.annualIncomeTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_annual_income_tv, "field 'annualIncomeTv'", TextView.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_height_tv, "field 'heightTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_weight_tv, "field 'weightTv'", TextView.class);
    target.raceTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_race_tv, "field 'raceTv'", TextView.class);
    target.hairColorTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_hair_color_tv, "field 'hairColorTv'", TextView.class);
    target.smokeTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_smoke_tv, "field 'smokeTv'", TextView.class);
    target.drinkTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_drink_tv, "field 'drinkTv'", TextView.class);
    target.marriageTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_marriage_tv, "field 'marriageTv'", TextView.class);
    target.childrenTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_children_tv, "field 'childrenTv'", TextView.class);
    target.educationTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_education_tv, "field 'educationTv'", TextView.class);
    // sexImg and authenticationTv get no listener here, so nothing in this binding makes them
    // clickable.
    target.sexImg = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_sex_img, "field 'sexImg'", ImageView.class);
    target.authenticationTv = Utils.findRequiredViewAsType(source, R.id.activity_improve_personal_data_authentication_tv, "field 'authenticationTv'", TextView.class);
    // The save button and the rows are click targets only; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_save_btn, "method 'saveOnclick'");
    // Copied at once, because the variable is overwritten by the next lookup.
    saveBtnView = view;
    // The debouncing listener ignores rapid repeat taps, so one tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveOnclick();
      }
    });
    // The head row's listener calls headImgOnclick, so tapping anywhere on the row counts, not
    // just the image.
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_head_ll, "method 'headImgOnclick'");
    headLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headImgOnclick();
      }
    });
    // The nick row's listener is separate from nickEdt, which is bound above as a plain field.
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_nick_ll, "method 'nickOnclick'");
    nickLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nickOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_age_ll, "method 'ageOnclick'");
    ageLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ageOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_place_ll, "method 'placeOnclick'");
    placeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.placeOnclick();
      }
    });
    // The personality-signature row opens its handler; personalitySignatureEdt is bound above as a
    // separate field.
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_personality_signature_ll, "method 'personalitySignatureOnclick'");
    personalitySignatureLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personalitySignatureOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_occupation_ll, "method 'occupationOnclick'");
    occupationLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.occupationOnclick();
      }
    });
    // The error description uses the handler's real name, interestingSex, so a missing id reports
    // the right method.
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_interesting_sex_ll, "method 'interestingSex'");
    interestingSexLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.interestingSex();
      }
    });
    // Each row below follows the same three steps: look up, store in its field, attach a listener
    // calling one activity method.
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_lifestyle_ll, "method 'lifestyleOnclick'");
    lifestyleLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lifestyleOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_net_assets_ll, "method 'netAssetsOnclick'");
    netAssetsLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.netAssetsOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_annual_income_ll, "method 'annualIncomeOnclick'");
    annualIncomeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.annualIncomeOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_height_ll, "method 'heightOnclick'");
    heightLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.heightOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_weight_ll, "method 'weightOnclick'");
    weightLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weightOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_race_ll, "method 'raceOnclick'");
    raceLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.raceOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_hair_color_ll, "method 'hairColorOnclick'");
    hairColorLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hairColorOnclick();
      }
    });
    // Listeners are attached in the same order as the View fields above; each row is independent,
    // so the order has no effect on behaviour.
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_education_ll, "method 'educationOnclick'");
    educationLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.educationOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_marriage_ll, "method 'marriageOnclick'");
    marriageLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.marriageOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_children_ll, "method 'childrenOnclick'");
    childrenLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.childrenOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_smoke_ll, "method 'smokeOnclick'");
    smokeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smokeOnclick();
      }
    });
    // Last click target; its field is cleared last in unbind as well.
    view = Utils.findRequiredView(source, R.id.activity_improve_personal_data_drink_ll, "method 'drinkOnclick'");
    drinkLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.drinkOnclick();
      }
    });

    // Strings are read once at bind time, in the configuration active when the activity was
    // created.
    Context context = source.getContext();
    Resources res = context.getResources();
    // nick_not_null is the same resource EditNickAndHeadActivity reads directly with getString.
    target.nickNotNullStr = res.getString(R.string.nick_not_null);
    // Field and resource names differ here and below, for example interestingSexStr from
    // i_want_to_look_for_it, soShortStr from edt_so_short_hint and wordsStr from number_of_words.
    target.interestingSexStr = res.getString(R.string.i_want_to_look_for_it);
    target.selfIntroductionStr = res.getString(R.string.self_introduction);
    target.datingGoalsStr = res.getString(R.string.dating_goals);
    target.soShortStr = res.getString(R.string.edt_so_short_hint);
    target.wordsStr = res.getString(R.string.number_of_words);
    target.lifestyleStr = res.getString(R.string.lifestyle);
    target.netAssetsStr = res.getString(R.string.net_assets);
    target.annualIncomeStr = res.getString(R.string.annual_income);
    target.chooseHeightStr = res.getString(R.string.choose_height);
    target.chooseWeightStr = res.getString(R.string.choose_weight);
    target.chooseRaceStr = res.getString(R.string.choose_race);
    target.chooseHairColorStr = res.getString(R.string.choose_hair_color);
    // smokeStr and drinkStr come from is_smoke and is_drink.
    target.smokeStr = res.getString(R.string.is_smoke);
    target.drinkStr = res.getString(R.string.is_drink);
    target.marriageStr = res.getString(R.string.marriage);
    target.childrenStr = res.getString(R.string.children);
    target.educationStr = res.getString(R.string.education);
    // The two age limit messages are read as plain strings; nothing in this binding formats them.
    target.ageMinLimitStr = res.getString(R.string.age_min_limit);
    target.ageMaxLimitStr = res.getString(R.string.age_max_limit);
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target has been nulled.
    ImprovePersonalDataActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so even if a later step throws, a repeat call still sees the binding as used.
    this.target = null;

    // Clearing the view fields keeps the activity object from holding the layout after unbind.
    target.headImg = null;
    target.nickEdt = null;
    target.ageTv = null;
    target.interestingSexTv = null;
    target.placeTv = null;
    target.personalitySignatureEdt = null;
    target.publicPhotosLl = null;
    target.privatePhotosLl = null;
    target.occupationEdt = null;
    target.selfIntroductionEdt = null;
    target.selfIntroductionLl = null;
    target.selfIntroductionTv = null;
    target.selfIntroductionHintTv = null;
    target.datingGoalsEdt = null;
    target.datingGoalsLl = null;
    target.datingGoalsTv = null;
    target.datingGoalsHintTv = null;
    target.lifestyleTv = null;
    target.netAssetsTv = null;
    target.annualIncomeTv = null;
    target.heightTv = null;
    target.weightTv = null;
    target.raceTv = null;
    target.hairColorTv = null;
    target.smokeTv = null;
    target.drinkTv = null;
    target.marriageTv = null;
    target.childrenTv = null;
    target.educationTv = null;
    target.sexImg = null;
    target.authenticationTv = null;

    // Removing the listeners drops their captured reference to the activity.
    saveBtnView.setOnClickListener(null);
    // Each View reference is dropped right after its listener, so the binding keeps nothing from
    // the layout.
    saveBtnView = null;
    headLlView.setOnClickListener(null);
    headLlView = null;
    nickLlView.setOnClickListener(null);
    nickLlView = null;
    ageLlView.setOnClickListener(null);
    ageLlView = null;
    placeLlView.setOnClickListener(null);
    placeLlView = null;
    personalitySignatureLlView.setOnClickListener(null);
    personalitySignatureLlView = null;
    occupationLlView.setOnClickListener(null);
    occupationLlView = null;
    interestingSexLlView.setOnClickListener(null);
    interestingSexLlView = null;
    lifestyleLlView.setOnClickListener(null);
    lifestyleLlView = null;
    netAssetsLlView.setOnClickListener(null);
    netAssetsLlView = null;
    annualIncomeLlView.setOnClickListener(null);
    annualIncomeLlView = null;
    heightLlView.setOnClickListener(null);
    heightLlView = null;
    weightLlView.setOnClickListener(null);
    weightLlView = null;
    raceLlView.setOnClickListener(null);
    raceLlView = null;
    hairColorLlView.setOnClickListener(null);
    hairColorLlView = null;
    educationLlView.setOnClickListener(null);
    educationLlView = null;
    marriageLlView.setOnClickListener(null);
    marriageLlView = null;
    childrenLlView.setOnClickListener(null);
    childrenLlView = null;
    smokeLlView.setOnClickListener(null);
    smokeLlView = null;
    // After this line every field set in the constructor is null.
    drinkLlView.setOnClickListener(null);
    drinkLlView = null;

    // Base bindings are released last, the reverse of the constructor.
    super.unbind();
  }
}
