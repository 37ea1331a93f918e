/*
 * Connects a RegisterActivity to its layout. The two-argument constructor looks up each required
 * view under the given root and stores it in the activity's fields. It also wires debounced click
 * listeners that call the activity's handlers and loads four hint strings from resources. The
 * one-argument constructor uses the activity window's decor view as that root. The four view
 * fields hold the clickable views so that unbind can detach their listeners. unbind then nulls the
 * activity's view fields and hands off to the base binding's unbind. Call unbind at most once per
 * instance, because a second call throws.
 */
package com.vallavan.timo.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavan.timo.R;
import com.vallavan.timo.widget.KeyboardLayout;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null, and that null is also what marks the bindings as
   * cleared.
   */
  private RegisterActivity target;

  /**
   * This field and the next three hold the views that got click listeners: verification code, user
   * protocol, privacy policy and register account, in that order. They are kept only so unbind can
   * detach those listeners.
   */
  private View view2131296847;

  private View view2131296736;

  private View view2131296724;

  private View view2131296846;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Binding against the decor view means every id is searched across the whole window, not just
    // one subtree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // missing or the view has another type. A layout change therefore fails here at bind time, not
    // later as a null field.
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.activity_register_phone_number_edt, "field 'phoneEdt'", EditText.class);
    target.verificationCodeEdt = Utils.findRequiredViewAsType(source, R.id.activity_register_verification_code_edt, "field 'verificationCodeEdt'", EditText.class);
    // This view is both a field and a click source. It is found once as a plain View, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.activity_register_verification_code_tv, "field 'verificationCodeTv' and method 'verificationCodeTvOnclick'");
    target.verificationCodeTv = Utils.castView(view, R.id.activity_register_verification_code_tv, "field 'verificationCodeTv'", TextView.class);
    view2131296847 = view;
    // The debouncing listener swallows a repeat tap that arrives before the previous click has
    // been handled, so rapid taps do not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verificationCodeTvOnclick();
      }
    });
    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.activity_register_pwd_edt, "field 'pwdEdt'", EditText.class);
    target.surePwdEdt = Utils.findRequiredViewAsType(source, R.id.activity_register_sure_pwd_edt, "field 'surePwdEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.item_agree_include_user_protocol_tv, "field 'protocolTv' and method 'protocolOnclick'");
    target.protocolTv = Utils.castView(view, R.id.item_agree_include_user_protocol_tv, "field 'protocolTv'", TextView.class);
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.protocolOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_agree_include_privacy_policy_tv, "field 'privacyPolicyTv' and method 'privacyPolicyOnclick'");
    target.privacyPolicyTv = Utils.castView(view, R.id.item_agree_include_privacy_policy_tv, "field 'privacyPolicyTv'", TextView.class);
    view2131296724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyPolicyOnclick();
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", KeyboardLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.vSpacingHead = Utils.findRequiredView(source, R.id.v_spacing_head, "field 'vSpacingHead'");
    target.vSpacingFoot = Utils.findRequiredView(source, R.id.v_spacing_foot, "field 'vSpacingFoot'");
    // The register-account view is bound only for its click; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.activity_register_register_account_tv, "method 'registerAccountOnclick'");
    view2131296846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerAccountOnclick();
      }
    });

    // The hint strings come from the source view's context, so they follow that context's
    // resources and locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.inputVerificationCodeHint = res.getString(R.string.please_input_verification_code);
    target.inputLoginPwdHint = res.getString(R.string.please_input_login_pwd);
    target.sureLoginPwdHint = res.getString(R.string.please_sure_login_pwd);
    target.twoPwdNotSameHint = res.getString(R.string.two_pwd_not_the_same);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // The target is checked and cleared first, which makes unbind one-shot: a second call throws
    // instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdt = null;
    target.verificationCodeEdt = null;
    target.verificationCodeTv = null;
    target.pwdEdt = null;
    target.surePwdEdt = null;
    target.protocolTv = null;
    target.privacyPolicyTv = null;
    target.root = null;
    target.sv = null;
    target.vSpacingHead = null;
    target.vSpacingFoot = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, so these
    // views no longer call into it after unbind.
    view2131296847.setOnClickListener(null);
    view2131296847 = null;
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131296724.setOnClickListener(null);
    view2131296724 = null;
    view2131296846.setOnClickListener(null);
    view2131296846 = null;

    // The base binding is released only after this class has cleared its own fields.
    super.unbind();
  }
}
