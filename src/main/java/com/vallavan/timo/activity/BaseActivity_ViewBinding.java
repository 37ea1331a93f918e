/*
 * Fills BaseActivity's two phone-prompt string fields from the context's resources when a binding
 * is built. Both constructors end in the Context form, and screen bindings reach it through
 * super(target, source.getContext()) before binding their own views.
 */
package com.vallavan.timo.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.vallavan.timo.R;

/**
 * Binds BaseActivity's strings. It binds resources only, so unbind() has nothing to clear; the
 * screens' bindings call it from their own unbind().
 */
public class BaseActivity_ViewBinding implements Unbinder {

  /**
   * The form ButterKnife looks up for a screen that has no binding of its own.
   */
  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    // Only the view's context is needed; the view itself is not kept.
    this(target, source.getContext());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, Context context) {
    Resources res = context.getResources();
    target.pleaseInputPhoneStr = res.getString(R.string.please_input_phone_number);
    target.phoneErrorStr = res.getString(R.string.phone_error);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
