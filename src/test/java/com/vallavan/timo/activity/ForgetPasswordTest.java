/*
 * Drives both password-reset screens against the test server and proves each reset by logging in
 * afterwards. Each test has the server record an SMS code for PHONE and submits a new password
 * with that code. It then waits for the screen to finish and uses assertLogin to check that the
 * seeded password is now refused and the new one accepted.
 */
package com.vallavan.timo.activity;

import android.content.Intent;

import com.vallavan.timo.AppTestCase;
import com.vallavan.timo.R;
import com.vallavan.timo.util.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.vallavan.timo.activity.LoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A forgotten password is reset with the SMS code, from ForgetPasswordActivity and SetPasswordActivity. */
public class ForgetPasswordTest extends AppTestCase {

    private static final String PHONE = "13800000003";

    /**
     * Logs PHONE in directly through JsonUtils with reply tag 1 and compares element 1 of that
     * reply, the status: "0" means refused, "1" accepted.
     */
    private void assertLogin(String password, String status) {
        JsonUtils.login(RuntimeEnvironment.getApplication(), PHONE, password, 1, null, handler);
        assertEquals(status, nextReply(1)[1]);
    }

    /** The code from the server resets the password; a wrong code shows the server's message. */
    @Test
    public void forgetPasswordResetsWithTheSmsCode() {
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        activity.phoneEdt.setText(PHONE);
        click(activity.verificationCodeTv);
        // The code request is answered asynchronously, and the server holds a code for the phone
        // only once it has replied.
        waitUntil(() -> server.smsCode(PHONE) != null);
        activity.pwdEdt.setText("newpass");
        activity.surePwdEdt.setText("newpass");
        // Picks a code sure to differ from the real one: if the server sent "000000" this types
        // "111111", otherwise "000000".
        activity.verificationCodeEdt.setText("000000".equals(server.smsCode(PHONE)) ? "111111" : "000000");
        click(activity.findViewById(R.id.activity_register_register_account_tv));
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the screen open, so the retry below runs on the same activity.
        assertFalse(activity.isFinishing());

        activity.verificationCodeEdt.setText(server.smsCode(PHONE));
        click(activity.findViewById(R.id.activity_register_register_account_tv));
        waitUntil(activity::isFinishing);
        assertLogin("123456", "0");
        assertLogin("newpass", "1");
    }

    /** SetPasswordActivity, started with phone and code, checks the two entries and resets the same way. */
    @Test
    public void setPasswordResetsWithPhoneAndCode() {
        JsonUtils.getSmsCode(RuntimeEnvironment.getApplication(), PHONE, 2, null, handler);
        assertEquals("1", nextReply(2)[1]);
        SetPasswordActivity activity = Robolectric.buildActivity(SetPasswordActivity.class,
                new Intent().putExtra("phone", PHONE).putExtra("code", server.smsCode(PHONE))).setup().get();
        activity.setLoginPwdEdt.setText("newpass");
        // One letter short, so the two entries differ and the check fails on the device before any
        // request.
        activity.sureLoginPwdEdt.setText("newpas");
        click(activity.findViewById(R.id.activity_set_pwd_sure_tv));
        assertEquals(activity.twiceNewPwdNotSameHint, ShadowToast.getTextOfLatestToast());
        activity.sureLoginPwdEdt.setText("newpass");
        click(activity.findViewById(R.id.activity_set_pwd_sure_tv));
        waitUntil(activity::isFinishing);
        assertLogin("123456", "0");
        assertLogin("newpass", "1");
    }
}
