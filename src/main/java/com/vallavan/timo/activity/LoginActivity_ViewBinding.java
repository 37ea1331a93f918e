/*
 * Connects LoginActivity to its layout. It looks up six views under a source root and stores them
 * in the activity's fields. It attaches click listeners that call loginOnclick, registerOnclick
 * and forgetPwdOnclick, and it loads three hint strings. unbind() reverses the view and listener
 * wiring and can run only once per instance.
 */
package com.vallavan.timo.activity;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavan.timo.R;
import com.vallavan.timo.widget.KeyboardLayout;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LoginActivity target;

    private View loginTvView;
    private View registerTvView;
    private View forgetPwdTvView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The window's decor view is used as the root, so every view in the activity's window can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view has the
        // wrong type. Binding therefore fails at once, not later at the first use.
        target.inputPhoneEdt = Utils.findRequiredViewAsType(source, R.id.activity_login_input_pho_edt, "field 'inputPhoneEdt'", EditText.class);
        target.inputPwdEdt = Utils.findRequiredViewAsType(source, R.id.activity_login_pwd_edt, "field 'inputPwdEdt'", EditText.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", KeyboardLayout.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);

        target.vSpacingHead = Utils.findRequiredView(source, R.id.v_spacing_head, "field 'vSpacingHead'");
        target.vSpacingFoot = Utils.findRequiredView(source, R.id.v_spacing_foot, "field 'vSpacingFoot'");

        View view;
        view = Utils.findRequiredView(source, R.id.activity_login_login_tv, "method 'loginOnclick'");
        // Each clickable view is kept in a field so that unbind() can remove its listener.
        loginTvView = view;
        // DebouncingOnClickListener ignores quick repeated clicks, so a double tap on login does
        // not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginOnclick();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_login_register_tv, "method 'registerOnclick'");
        registerTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.registerOnclick();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_login_forget_pwd_tv, "method 'forgetPwdOnclick'");
        forgetPwdTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.forgetPwdOnclick();
            }
        });

        // The hint strings come from the source view's context. unbind() does not clear them.
        Resources res = source.getContext().getResources();
        target.inputPhoneNumberHint = res.getString(R.string.please_input_phone_number);
        target.phoneErrorHint = res.getString(R.string.phone_error);
        target.inputLoginPwdHint = res.getString(R.string.please_input_login_pwd);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind() on the same instance throws, because target was set to null the first
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputPhoneEdt = null;
        target.inputPwdEdt = null;
        target.root = null;
        target.sv = null;

        target.vSpacingHead = null;
        target.vSpacingFoot = null;

        // Removing the listeners stops the anonymous classes, which hold target, from calling into
        // an unbound activity.
        loginTvView.setOnClickListener(null);
        loginTvView = null;
        registerTvView.setOnClickListener(null);
        registerTvView = null;
        forgetPwdTvView.setOnClickListener(null);
        forgetPwdTvView = null;

        // Runs last, after this class has released its own bindings.
        super.unbind();
    }
}
