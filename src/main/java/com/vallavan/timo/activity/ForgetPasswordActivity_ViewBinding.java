/*
 * Wires ForgetPasswordActivity's fields, click handlers and strings from a root view and undoes
 * the view wiring in unbind. Each required view lookup fails with an error naming the field if the
 * id is missing or has the wrong type. Click listeners are debouncing listeners that ignore a
 * click arriving before the main thread has re-enabled clicks after the previous one. unbind nulls
 * the fields, detaches both listeners and then defers to the base binding.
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

public class ForgetPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private ForgetPasswordActivity target;

  /**
   * Kept only so unbind can detach their listeners.
   */
  private View verificationCodeTvView;
  private View registerAccountView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    // Lets the base binding bind its own part using the same context.
    super(target, source.getContext());

    this.target = target;

    View view;
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.activity_register_phone_number_edt, "field 'phoneEdt'", EditText.class);
    target.verificationCodeEdt = Utils.findRequiredViewAsType(source, R.id.activity_register_verification_code_edt, "field 'verificationCodeEdt'", EditText.class);
    // One lookup serves both the verificationCodeTv field and its click method; castView then
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.activity_register_verification_code_tv, "field 'verificationCodeTv' and method 'verificationCodeTvOnclick'");
    target.verificationCodeTv = Utils.castView(view, R.id.activity_register_verification_code_tv, "field 'verificationCodeTv'", TextView.class);
    verificationCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verificationCodeTvOnclick();
      }
    });
    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.activity_register_pwd_edt, "field 'pwdEdt'", EditText.class);
    target.surePwdEdt = Utils.findRequiredViewAsType(source, R.id.activity_register_sure_pwd_edt, "field 'surePwdEdt'", EditText.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", KeyboardLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.vSpacingHead = Utils.findRequiredView(source, R.id.v_spacing_head, "field 'vSpacingHead'");
    target.vSpacingFoot = Utils.findRequiredView(source, R.id.v_spacing_foot, "field 'vSpacingFoot'");
    // The submit view is bound only for its click and is not stored in a field of the activity.
    view = Utils.findRequiredView(source, R.id.activity_register_register_account_tv, "method 'registerAccountOnclick'");
    registerAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerAccountOnclick();
      }
    });

    // Strings are resolved from the source view's context resources, so they follow that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.inputVerificationCodeHint = res.getString(R.string.please_input_verification_code);
    target.inputLoginPwdHint = res.getString(R.string.please_input_login_pwd);
    target.sureLoginPwdHint = res.getString(R.string.please_sure_login_pwd);
    target.twoPwdNotSameHint = res.getString(R.string.two_pwd_not_the_same);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; the string fields are left
    // as they are.
    target.phoneEdt = null;
    target.verificationCodeEdt = null;
    target.verificationCodeTv = null;
    target.pwdEdt = null;
    target.surePwdEdt = null;
    target.root = null;
    target.sv = null;
    target.vSpacingHead = null;
    target.vSpacingFoot = null;

    // Listeners are removed so the views no longer call into the activity.
    verificationCodeTvView.setOnClickListener(null);
    verificationCodeTvView = null;
    registerAccountView.setOnClickListener(null);
    registerAccountView = null;

    super.unbind();
  }
}
