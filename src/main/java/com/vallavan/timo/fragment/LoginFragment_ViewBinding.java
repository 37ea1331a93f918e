/*
 * Connects LoginFragment to its layout. The two edit text fields are found by id and type-checked.
 * The login and forgot-password views get debounced click listeners that call loginOnclick and
 * forgetPwdOnclick. The three string fields are read from the view's resources. unbind clears the
 * edit text fields and removes both listeners, the string fields stay set, and a second call
 * throws.
 */
package com.vallavan.timo.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavan.timo.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Both clickable views are held here only to remove their listeners later; the fragment has no
   * field for them.
   */
  private View view2131297036;

  private View view2131296844;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.fragment_login_input_pho_edt, "field 'phoneEdt'", EditText.class);
    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.fragment_login_input_pwd_edt, "field 'pwdEdt'", EditText.class);
    // Looked up only for its click handler, so no type cast is done.
    view = Utils.findRequiredView(source, R.id.login_fragment_login_tv, "method 'loginOnclick'");
    view2131297036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_login_forget_pwd_tv, "method 'forgetPwdOnclick'");
    view2131296844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwdOnclick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // The strings are resolved once at bind time from the resources of the inflated view's
    // context.
    target.inputPhoneNumberHint = res.getString(R.string.please_input_phone_number);
    target.phoneErrorHint = res.getString(R.string.phone_error);
    target.inputLoginPwdHint = res.getString(R.string.please_input_login_pwd);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdt = null;
    target.pwdEdt = null;

    // Removing the listeners drops their captured reference to the fragment.
    view2131297036.setOnClickListener(null);
    view2131297036 = null;
    view2131296844.setOnClickListener(null);
    view2131296844 = null;
  }
}
