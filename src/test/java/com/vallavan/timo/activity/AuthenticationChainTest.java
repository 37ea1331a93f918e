/*
 * Drives the four screens of the authentication chain against the test server. In one test a new
 * member fills every step by tapping option rows in each screen's popup and ends authenticated. In
 * another, leaving early shows no popup at all. In the third, with the server's switch turned on,
 * a complete member is passed through all four screens to paid authentication. pick, reseed and
 * next are the shared steps: choose an option, restart the server with changed seed data, and
 * build the screen the previous one started. Saved results are checked by reading the member back
 * from the server.
 */
package com.vallavan.timo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.vallavan.timo.AppTestCase;
import com.vallavan.timo.R;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.view.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The four-step authentication chain, from SelectHeightAndWeightActivity to authenticated or paid authentication. */
public class AuthenticationChainTest extends AppTestCase {

    /** Taps the option row showing text in the screen's option popup, after checking the popup's title. */
    static void pick(BaseActivity a, String title, String text) {
        View content = a.popupWindow.getContentView();
        assertEquals(title, ((TextView) content.findViewById(R.id.pop_view_choose_place_title_tv)).getText().toString());
        XListView list = content.findViewById(R.id.pop_view_choose_listView);
        // Rows fill in asynchronously; more than one child means the header and at least one
        // option row are laid out.
        waitUntil(() -> list.getChildCount() > 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            // tv is null for the header row, which has no such text view.
            TextView tv = list.getChildAt(i).findViewById(R.id.adapter_choose_select_list_tv);
            if (tv != null && text.contentEquals(tv.getText())) {
                // Child indexes count from the first visible row, and the header is list position
                // 0, so this is the position performItemClick expects.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                // Choosing an option must close the popup.
                assertTrue(!a.popupWindow.isShowing());
                return;
            }
        }
        // Only rows currently laid out are searched, so an option scrolled out of view also ends
        // here.
        fail("no row " + text);
    }

    /** Restarts the server with a copy of app.json where from is replaced by to (the apiserver.data override). */
    static ApiServer reseed(ApiServer old, String from, String to) throws Exception {
        // A fresh temporary directory holds the edited copy.
        Path dir = Files.createTempDirectory("seed");
        try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver/app.json")) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Asserting the text is present makes a changed seed fail here, instead of silently
            // leaving the setting as it was.
            assertTrue(json.contains(from));
            Files.write(dir.resolve("app.json"), json.replace(from, to).getBytes(StandardCharsets.UTF_8));
        }
        // The old server is stopped before the new one starts.
        old.stop();
        // The override is set just for this start and cleared right after it.
        System.setProperty("apiserver.data", dir.toString());
        ApiServer server = ApiServer.start(0);
        System.clearProperty("apiserver.data");
        // The new server has its own port, so the app's properties must be pointed at it again.
        System.setProperty("timo.api", "http://127.0.0.1:" + server.port());
        System.setProperty("timo.oss", "http://127.0.0.1:" + server.port());
        return server;
    }

    private <T extends BaseActivity> T next(BaseActivity from, Class<T> cls) {
        // Waits until the screen has started another one, then checks that it is the expected
        // class.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Built from the started intent, so its extras reach the new screen.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Registers a new member, who has no height, body type or race yet, and logs in. */
    private void registerNewMember() {
        String phone = "13900000077";
        // Requesting a code first makes the server issue one for this phone.
        JsonUtils.getSmsCode(RuntimeEnvironment.getApplication(), phone, 1, null, handler);
        nextReply(1);
        // The code is read from the server, not received by text message.
        JsonUtils.register(RuntimeEnvironment.getApplication(), "1", "0", "2", phone, server.smsCode(phone), "123456", "123456", 2, null, handler);
        assertEquals("1", nextReply(2)[1]);
        login(phone);
    }

    @Test
    public void leavingTheFirstStepWithinHalfASecondShowsNoPopup() {
        registerNewMember();
        SelectHeightAndWeightActivity one = Robolectric.buildActivity(SelectHeightAndWeightActivity.class).setup().get();
        // Back is pressed right away. Idling 600 ms then passes the half-second delay, and no
        // popup may have appeared.
        one.onBackPressed();
        shadowOf(one.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNewMemberWalksTheChainAndComesOutAuthenticated() {
        registerNewMember();
        // The option lists must be in BaseActivity.configBean before the screens fill their
        // popups.
        loadSelectConfig();

        SelectHeightAndWeightActivity one = Robolectric.buildActivity(SelectHeightAndWeightActivity.class).setup().get();
        // Idling 600 ms lets the first screen's delayed popup appear; its sure button closes it
        // before any row is tapped.
        shadowOf(one.getMainLooper()).idleFor(Duration.ofMillis(600));
        one.popupWindow.getContentView().findViewById(R.id.sure_tv).performClick();
        one.heightRl.performClick();
        pick(one, "选择身高", "160cm");
        one.chooseWeightRl.performClick();
        pick(one, "选择体重", "匀称");
        one.chooseRaceRl.performClick();
        pick(one, "选择种族", "亚洲人");
        one.nextTv.performClick();

        SelectEducationalLevelActivity two = next(one, SelectEducationalLevelActivity.class);
        two.educationalLevelRl.performClick();
        pick(two, "教育程度", "本科");
        two.marriageRl.performClick();
        pick(two, "婚姻状况", "未婚");
        two.childrenRl.performClick();
        pick(two, "子女情况", "没有孩子");
        two.smokeRl.performClick();
        pick(two, "是否吸烟", "不吸烟");
        two.drinkRl.performClick();
        pick(two, "是否饮酒", "不喝酒");
        two.occupationEdt.setText("工程师");
        two.nextTv.performClick();

        SelectSelfIntroductionActivity three = next(two, SelectSelfIntroductionActivity.class);
        // This row has no field on the activity, so it is found by id.
        three.findViewById(R.id.activity_select_expect_rl).performClick();
        pick(three, "生活方式", "适度");
        three.netAssetsRl.performClick();
        pick(three, "净资产", "10-50万");
        three.annualIncomeRl.performClick();
        pick(three, "年收入", "10-20万");
        three.nextTv.performClick();

        SelectLastStepActivity four = next(three, SelectLastStepActivity.class);
        four.personalitySignatureEdt.setText("认真生活");
        // A too-short introduction is refused with a toast first. The main looper is idled before
        // the retry with a valid text.
        four.selfIntroductionEdt.setText("太短");
        four.datingGoalsEdt.setText("想认识一位真诚善良、热爱生活的朋友。");
        four.sureTv.performClick();
        assertEquals("自我介绍内容过短，至少15个字", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        four.selfIntroductionEdt.setText("喜欢旅行和摄影，周末常去爬山，也爱做饭。");
        four.sureTv.performClick();
        // Success finishes the last screen, and the assertion below shows it finishes the three
        // before it too.
        waitUntil(() -> four.isFinishing());
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(one.isFinishing() && two.isFinishing() && three.isFinishing());

        UserBean.User me = myUserInfo();
        // The server returns stored choices as strings; the height comes back as its number
        // without the unit.
        assertEquals("1", me.authentication);
        assertEquals("160", me.height);
        assertEquals("3", me.education);
        assertEquals("工程师", me.career);
        assertEquals("2", me.lifestyle);
        assertEquals("3", me.annual_income);
        assertEquals("喜欢旅行和摄影，周末常去爬山，也爱做饭。", me.introduction);
    }

    @Test
    public void withTheSwitchOnACompleteMemberSkipsToPaidAuthenticationWhichAuthenticatesOnlyOncePaid() throws Exception {
        // Assigning the field makes stopServer stop the restarted server.
        server = reseed(server, "\"authentication_switch\": \"0\"", "\"authentication_switch\": \"1\"");
        login("13800000003");
        SelectHeightAndWeightActivity one = Robolectric.buildActivity(SelectHeightAndWeightActivity.class).setup().get();
        // A member with every field set is moved on at once: the first screen finishes, and each
        // later screen starts the next, down to AuthenticationActivity.
        assertTrue(one.isFinishing());
        SelectEducationalLevelActivity two = next(one, SelectEducationalLevelActivity.class);
        SelectSelfIntroductionActivity three = next(two, SelectSelfIntroductionActivity.class);
        SelectLastStepActivity four = next(three, SelectLastStepActivity.class);
        AuthenticationActivity pay = next(four, AuthenticationActivity.class);
        assertTrue(two.isFinishing() && three.isFinishing() && four.isFinishing());
        TextView price = pay.findViewById(R.id.activity_authentication_price_tv);
        // The price arrives asynchronously, so the test waits for the text before comparing.
        waitUntil(() -> price.getText().length() > 0);
        assertEquals("￥ 30", price.getText().toString());
        // The count is matched by a pattern that accepts any four-digit number starting with 12.
        assertTrue(((TextView) pay.findViewById(R.id.activity_authentication_number_tv)).getText().toString().matches("已有12\\d\\d人完成认证"));

        pay.findViewById(R.id.activity_authentication_pay_tv).performClick();
        // Without the test switch, payment fails, so the first tap leaves the member
        // unauthenticated and the screen open.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", myUserInfo().authentication);
        assertTrue(!pay.isFinishing());

        // setPaidForTest makes the next payment succeed; the finally resets it so later tests get
        // the failing default.
        PayTask.setPaidForTest(true);
        try {
            pay.findViewById(R.id.activity_authentication_pay_tv).performClick();
            waitUntil(pay::isFinishing);
        } finally {
            PayTask.setPaidForTest(false);
        }
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", myUserInfo().authentication);
    }
}
