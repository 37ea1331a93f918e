/*
 * Binds SetPasswordActivity's two password fields by id, attaches debounced click listeners for
 * the back and confirm buttons, and loads the three hint strings from resources. unbind clears the
 * fields, removes both listeners and then calls the base unbind; it throws if the binding was
 * already cleared.
 */
package com.vallavan.timo.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavan.timo.R;

public class SetPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetPasswordActivity target;

  /**
   * Held only so unbind can remove their click listeners.
   */
  private View view7f090166;

  private View view7f09016a;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // Looks up views from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    // Base-class bindings happen before this class's own.
    super(target, source.getContext());

    this.target = target;

    View view;
    target.setLoginPwdEdt = Utils.findRequiredViewAsType(source, R.id.activity_set_pwd_set_login_pwd_edt, "field 'setLoginPwdEdt'", EditText.class);
    target.sureLoginPwdEdt = Utils.findRequiredViewAsType(source, R.id.activity_set_pwd_sure_login_pwd_edt, "field 'sureLoginPwdEdt'", EditText.class);
    // Bound only for its click; the activity keeps no field for the back button.
    view = Utils.findRequiredView(source, R.id.activity_set_password_back_img, "method 'backOnclick'");
    view7f090166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_set_pwd_sure_tv, "method 'sureOnclick'");
    view7f09016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureOnclick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Hint strings are read once here, so the activity's validation toasts need no resource
    // lookups.
    target.twiceNewPwdNotSameHint = res.getString(R.string.twice_new_pwd_not_same);
    target.pleaseInputLoginPwdHint = res.getString(R.string.please_input_login_pwd);
    target.pleaseSureLoginPwdHint = res.getString(R.string.please_sure_login_pwd);
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    // Calling unbind twice throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setLoginPwdEdt = null;
    target.sureLoginPwdEdt = null;

    view7f090166.setOnClickListener(null);
    view7f090166 = null;
    view7f09016a.setOnClickListener(null);
    view7f09016a = null;

    super.unbind();
  }
}
