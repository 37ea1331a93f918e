/*
 * Drives the launcher screen LoginOrRegisterActivity and LoginActivity against the test server and
 * checks which screen each login starts. The static helpers click and clickAndWaitForStart are
 * also used by other tests in the package. edit1004 changes member 1004's profile through the API
 * first, so each routing case is set up on the server before the login that reads it.
 */
package com.vallavan.timo.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.vallavan.timo.AppTestCase;
import com.vallavan.timo.R;
import com.vallavan.timo.util.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's tabs and logging in from the login tab and LoginActivity. */
public class LoginTest extends AppTestCase {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view; the main looper runs after it, as it does between a user's taps. */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks and waits for the screen the reply starts. */
    static Intent clickAndWaitForStart(Activity activity, int id) {
        click(activity.findViewById(id));
        // peek waits without consuming; getNextStartedActivity then removes the start, so a later
        // call sees only a newer one.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Gives member 1004 (default avatar, nickname user_1004) a nickname or avatar, through the server. */
    private void edit1004(String nick, String avatar) {
        // Logs member 1004 in for a fresh token and sends the update with reply tag 5; status "1"
        // means the server accepted it.
        JsonUtils.updateNickAndAvatar(RuntimeEnvironment.getApplication(), login("13800000004").token, nick, avatar, 5, null, handler);
        assertEquals("1", nextReply(5)[1]);
    }

    private Intent loginOnTab(String phone) {
        LoginOrRegisterActivity activity = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        // The login form is on the second page, so the login tab is tapped before typing.
        click(activity.loginTv);
        type(activity, R.id.fragment_login_input_pho_edt, phone);
        type(activity, R.id.fragment_login_input_pwd_edt, "123456");
        Intent started = clickAndWaitForStart(activity, R.id.login_fragment_login_tv);
        // A successful tab login always closes the launcher screen, whichever screen it routes to.
        assertTrue(activity.isFinishing());
        return started;
    }

    /** The tabs switch the page and the register tab leads to the wizard. */
    @Test
    public void tabsSwitchAndRegisterTabStartsWizard() {
        LoginOrRegisterActivity activity = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        // Page 0, the register page, is shown first; the login tab moves to page 1.
        assertEquals(0, activity.viewPager.getCurrentItem());
        click(activity.loginTv);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.loginView.getVisibility());
        assertEquals(View.INVISIBLE, activity.registerView.getVisibility());
        click(activity.registerTv);
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.registerView.getVisibility());
        click(activity.findViewById(R.id.fragment_register_register_tv));
        assertEquals(RegisterNewOneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The login tab routes by profile state: default avatar with a nickname set, no birthday, complete. */
    @Test
    public void loginTabRoutesByProfileState() {
        // Member 1004 gets a nickname but keeps the default avatar, which still routes to the
        // nickname and avatar screen.
        edit1004("小雨", null);
        assertEquals(EditNickAndHeadActivity.class.getName(), loginOnTab("13800000004").getComponent().getClassName());
        assertEquals(SelectBirthdayAndPlaceActivity.class.getName(), loginOnTab("13800000005").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), loginOnTab("13800000001").getComponent().getClassName());
        // A successful login also leaves the member in the shared BaseActivity.userBean.
        assertEquals("13800000001", BaseActivity.userBean.user.phone);
    }

    /** LoginActivity's checks and the server's wrong-password message, then routing (no birthday, a "user_" nickname, complete). */
    @Test
    public void loginActivityChecksInputAndRoutes() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.inputPhoneEdt.setText("");
        click(activity.findViewById(R.id.activity_login_login_tv));
        assertEquals(activity.getString(R.string.please_input_phone_number), ShadowToast.getTextOfLatestToast());
        // Ten digits are refused as a malformed phone before any request is sent.
        activity.inputPhoneEdt.setText("1380000000");
        click(activity.findViewById(R.id.activity_login_login_tv));
        assertEquals(activity.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());
        activity.inputPhoneEdt.setText("13800000005");
        click(activity.findViewById(R.id.activity_login_login_tv));
        assertEquals(activity.getString(R.string.please_input_login_pwd), ShadowToast.getTextOfLatestToast());
        activity.inputPwdEdt.setText("654321");
        click(activity.findViewById(R.id.activity_login_login_tv));
        // The wrong-password message comes from the server's reply, so the check waits for the
        // toast and then confirms that no screen was started.
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.inputPwdEdt.setText("123456");
        assertEquals(SelectBirthdayAndPlaceActivity.class.getName(),
                clickAndWaitForStart(activity, R.id.activity_login_login_tv).getComponent().getClassName());
        // Unlike the tab, LoginActivity stays open when the profile still needs completing, so the
        // same screen is reused below.
        assertFalse(activity.isFinishing());
        // Now 1004 has an avatar but still its generated "user_" nickname, which routes to the
        // same editing screen.
        edit1004(null, "http://images.example/a.jpg");
        activity.inputPhoneEdt.setText("13800000004");
        assertEquals(EditNickAndHeadActivity.class.getName(),
                clickAndWaitForStart(activity, R.id.activity_login_login_tv).getComponent().getClassName());
        activity.inputPhoneEdt.setText("13800000001");
        assertEquals(MainActivity.class.getName(),
                clickAndWaitForStart(activity, R.id.activity_login_login_tv).getComponent().getClassName());
        // Only the route to MainActivity closes LoginActivity.
        assertTrue(activity.isFinishing());
    }
}
