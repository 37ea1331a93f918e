/*
 * Exercises registration under Robolectric: the three-step wizard that chooses sex, identification
 * and interest, then RegisterActivity's SMS code countdown, its form checks and device check, and
 * the two agreement pages. registerScreen grants the phone-state permission before building
 * RegisterActivity. fill types the fixed phone, the given code and both passwords and taps
 * register, so each call produces one outcome. The wizard test adds a light sensor to the shadow
 * SensorManager before registering; the check test leaves it out, and that is what makes the
 * device check refuse.
 */
package com.vallavan.timo.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallavan.timo.AppTestCase;
import com.vallavan.timo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.vallavan.timo.activity.LoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The register wizard and the agreement pages it links to. */
public class RegisterTest extends AppTestCase {

    /**
     * Phone used for every registration; the test server's recorded SMS code is also looked up by
     * it.
     */
    private static final String PHONE = "13912345678";

    /** RegisterActivity as the wizard starts it, on a device with the phone permission granted. */
    private RegisterActivity registerScreen(Intent intent) {
        // Granted before setup so the activity is created with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /**
     * Sets all four fields on every call, so values from an earlier call never carry over.
     */
    private static void fill(RegisterActivity activity, String code, String pwd, String surePwd) {
        activity.phoneEdt.setText(PHONE);
        activity.verificationCodeEdt.setText(code);
        activity.pwdEdt.setText(pwd);
        activity.surePwdEdt.setText(surePwd);
        click(activity.findViewById(R.id.activity_register_register_account_tv));
    }

    /** Sex, identification and interest, the SMS code with its countdown, register, then EditNickAndHead. */
    @Test
    public void wizardRegistersANewPhone() {
        // Each wizard step is built from the intent the previous step started, so earlier choices
        // travel along to RegisterActivity.
        RegisterNewOneActivity one = Robolectric.buildActivity(RegisterNewOneActivity.class).setup().get();
        click(one.ivFemale);
        // Choosing female opens a popup, and only its confirm button moves the wizard on.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.upgrade_vip_confirm_tv));
        RegisterNewTwoActivity two = Robolectric.buildActivity(RegisterNewTwoActivity.class,
                shadowOf(one).getNextStartedActivity()).setup().get();
        click(two.ivWinner);
        RegisterNewThreeActivity three = Robolectric.buildActivity(RegisterNewThreeActivity.class,
                shadowOf(two).getNextStartedActivity()).setup().get();
        click(three.ivNoGender);
        RegisterActivity activity = registerScreen(shadowOf(three).getNextStartedActivity());
        // Adding a light sensor lets the device check pass later.
        shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));

        activity.phoneEdt.setText(PHONE);
        CharSequence codeText = activity.verificationCodeTv.getText();
        click(activity.verificationCodeTv);
        // The code button makes the test server record an SMS code; once one exists, the button
        // must show 60s and be disabled.
        waitUntil(() -> server.smsCode(PHONE) != null);
        assertEquals("60s", activity.verificationCodeTv.getText().toString());
        assertFalse(activity.verificationCodeTv.isEnabled());
        // Advancing the main looper by 60 seconds runs the whole countdown, after which the
        // original label and enabled state come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(codeText, activity.verificationCodeTv.getText().toString());
        assertTrue(activity.verificationCodeTv.isEnabled());

        // Registers with the code the server sent and two matching passwords.
        fill(activity, server.smsCode(PHONE), "abc123", "abc123");
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(EditNickAndHeadActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A successful registration finishes all four wizard screens.
        assertTrue(one.isFinishing() && two.isFinishing() && three.isFinishing() && activity.isFinishing());
        assertEquals(PHONE, BaseActivity.userBean.user.phone);
        // The stored codes follow the taps: female gives sex 2, ivWinner gives identification 1
        // and ivNoGender gives interest 3.
        assertEquals("2", BaseActivity.userBean.user.sex);
        assertEquals("1", BaseActivity.userBean.user.identification);
        assertEquals("3", BaseActivity.userBean.user.interesting_sex);
    }

    /** Each form check stops with its toast; a device without a light sensor is refused. */
    @Test
    public void formChecksAndDeviceCheck() {
        // Only the sex extra is given and no light sensor is added.
        RegisterActivity activity = registerScreen(new Intent().putExtra("sex", "1"));
        // The checks stop at an empty code, then an empty confirm password, then mismatched
        // passwords. A fully valid form reaches the device check and gets equipment_violation, and
        // no activity is started.
        fill(activity, "", "abc123", "abc123");
        assertEquals(activity.inputVerificationCodeHint, ShadowToast.getTextOfLatestToast());
        fill(activity, "123456", "abc123", "");
        assertEquals(activity.sureLoginPwdHint, ShadowToast.getTextOfLatestToast());
        fill(activity, "123456", "abc123", "abc124");
        assertEquals(activity.twoPwdNotSameHint, ShadowToast.getTextOfLatestToast());
        fill(activity, "123456", "abc123", "abc123");
        assertEquals(activity.getString(R.string.equipment_violation), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The protocol link shows the user protocol (flag 0), the privacy link the privacy policy (flag 1). */
    @Test
    public void agreementPages() {
        RegisterActivity activity = registerScreen(new Intent());
        // Title and content resources, in the same order as the intents captured below.
        int[][] pages = {{R.string.user_protocol, R.string.user_protocol_content},
                {R.string.privacy_policy, R.string.privacy_policy_content}};
        // Both links start AgreeActivity, and the intents are taken in click order, so index 0 is
        // the user protocol and index 1 the privacy policy.
        click(activity.protocolTv);
        Intent protocol = shadowOf(activity).getNextStartedActivity();
        click(activity.privacyPolicyTv);
        Intent[] intents = {protocol, shadowOf(activity).getNextStartedActivity()};
        for (int i = 0; i < 2; i++) {
            AgreeActivity agree = Robolectric.buildActivity(AgreeActivity.class, intents[i]).setup().get();
            assertEquals(agree.getString(pages[i][0]), ((TextView) agree.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(agree.getString(pages[i][1]),
                    ((TextView) agree.findViewById(R.id.activity_agree_content_tv)).getText().toString());
        }
    }
}
