/*
 * Connects LoginOrRegisterActivity to its layout. It stores the pager, the two tab titles and the
 * two indicator views. It attaches click listeners on the titles that call the activity's tab
 * methods, and it resolves the selected and default text colours. unbind() nulls the view fields,
 * removes both listeners and can run only once.
 */
package com.vallavan.timo.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavan.timo.R;

public class LoginOrRegisterActivity_ViewBinding extends BaseActivity_ViewBinding {

    private LoginOrRegisterActivity target;

    private View registerTvClick;
    private View loginTvClick;

    @UiThread
    public LoginOrRegisterActivity_ViewBinding(LoginOrRegisterActivity target) {
        // The decor view serves as the root, so the whole window is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginOrRegisterActivity_ViewBinding(LoginOrRegisterActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_login_or_register_view_pager,
                "field 'viewPager'", ViewPager.class);
        // One lookup provides both the registerTv field and the click target. castView then checks
        // that the view is a TextView before it is assigned.
        View registerTvView = Utils.findRequiredView(source, R.id.activity_login_or_register_register_tv,
                "field 'registerTv' and method 'registerOnclick'");
        target.registerTv = Utils.castView(registerTvView, R.id.activity_login_or_register_register_tv,
                "field 'registerTv'", TextView.class);
        // Kept so that unbind() can remove this listener, since the view field itself is cleared
        // on the target.
        registerTvClick = registerTvView;
        // The debounced listener drops quick repeat taps, so one burst of taps changes the page
        // only once.
        registerTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.registerOnclick();
            }
        });

        target.registerView = Utils.findRequiredView(source, R.id.activity_login_or_register_register_view,
                "field 'registerView'");
        View loginTvView = Utils.findRequiredView(source, R.id.activity_login_or_register_login_tv, "field 'loginTv' and method 'loginOnclick'");
        target.loginTv = Utils.castView(loginTvView, R.id.activity_login_or_register_login_tv, "field 'loginTv'",
                TextView.class);
        loginTvClick = loginTvView;
        loginTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.loginOnclick();
            }
        });

        target.loginView = Utils.findRequiredView(source, R.id.activity_login_or_register_login_view,
                "field 'loginView'");
        Context context = source.getContext();
        // Colours go through ContextCompat, which resolves them from the context's resources.
        // unbind() does not reset these int fields.
        target.textSelectColor = ContextCompat.getColor(context, R.color.text_c60301);
        target.textDefaultColor = ContextCompat.getColor(context, R.color.text_666666);
    }

    @Override
    public void unbind() {
        LoginOrRegisterActivity target = this.target;
        // Calling unbind() again throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.registerTv = null;
        target.registerView = null;
        target.loginTv = null;
        target.loginView = null;

        // The listeners are removed before the references are dropped, so a tap after unbinding
        // cannot reach the activity.
        registerTvClick.setOnClickListener(null);
        registerTvClick = null;
        loginTvClick.setOnClickListener(null);
        loginTvClick = null;

        // Called after this class has cleared its own bindings.
        super.unbind();
    }
}
