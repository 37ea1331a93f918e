/*
 * Tests buying VIP from the package list in UpdateVipActivity, with PayTask's test switch deciding
 * whether Alipay reports the payment as done. tapFirstPackage logs in a non-VIP account, goes from
 * the hints screen to UpdateVipActivity, checks the three package cards and taps the first one.
 * What happens next depends on the server's pay config: the default shows a payment dialog
 * offering only Alipay, pay 2 skips the dialog and fails, and an empty value is refused. The After
 * method resets the switch so a paid test cannot leak into the next one.
 */
package com.vallavan.timo.activity;

import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.vallavan.timo.AppTestCase;
import com.vallavan.timo.R;
import com.vallavan.timo.util.NoticeObserver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying VIP from UpgradeMemberHintsActivity and UpdateVipActivity; billing answers unpaid unless a test says paid. */
public class VipPurchaseTest extends AppTestCase {

    @After
    public void unpaid() {
        // Runs after every test so the next test starts with unpaid answers.
        PayTask.setPaidForTest(false);
    }

    /** A non-VIP member goes from the hints screen to UpdateVipActivity and taps the first package card. */
    private UpdateVipActivity tapFirstPackage() {
        login("13800000003");
        UpgradeMemberHintsActivity hints = Robolectric.buildActivity(UpgradeMemberHintsActivity.class).setup().get();
        hints.findViewById(R.id.activity_upgrade_member_hints_upgrade_vip_tv).performClick();
        UpdateVipActivity vip = Robolectric.buildActivity(UpdateVipActivity.class, shadowOf(hints).getNextStartedActivity()).setup().get();
        // The three cards come from the server, so the test waits for them before reading the
        // first and last prices.
        waitUntil(() -> vip.payLl.getChildCount() == 3);
        // The screen must show one point per vipTitle entry.
        assertEquals(vip.vipTitle.length, vip.pointLl.getChildCount());
        View card = vip.payLl.getChildAt(0);
        assertEquals("1个月", ((TextView) card.findViewById(R.id.item_pay_array_name_tv)).getText().toString());
        assertEquals("￥ 30", ((TextView) card.findViewById(R.id.item_pay_array_price_tv)).getText().toString());
        assertEquals("￥ 198", ((TextView) vip.payLl.getChildAt(2).findViewById(R.id.item_pay_array_price_tv)).getText().toString());
        card.performClick();
        return vip;
    }

    private void payWithAlipay(UpdateVipActivity vip) {
        // The dialog is created only after the tap, so the test waits until it exists and shows.
        // The WeChat option must be hidden, which leaves Alipay.
        waitUntil(() -> vip.dialog != null && vip.dialog.isShowing());
        assertEquals(View.GONE, vip.dialog.findViewById(R.id.dialog_pay_away_wx_ll).getVisibility());
        vip.dialog.findViewById(R.id.dialog_pay_away_zfb_ll).performClick();
    }

    private void assertNotVip() {
        // Uses not-equals against "1", so any other value, including null, counts as not VIP.
        assertNotEquals("1", myUserInfo().is_vip);
    }

    @Test
    public void alipayAnswersUnpaidAndGrantsNoVip() {
        payWithAlipay(tapFirstPackage());
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNotVip();
    }

    @Test
    public void withIAppPayConfiguredTheOrderGoesStraightToIAppPayAndFails() throws Exception {
        // reseed swaps the pay fragment in the server's seed data and returns a new server;
        // assigning it to the field makes the later calls use that server.
        server = AuthenticationChainTest.reseed(server, "\"pay\": \"1\"", "\"pay\": \"2\"");
        UpdateVipActivity vip = tapFirstPackage();
        waitUntil(() -> "支付失败：支付服务不可用".equals(ShadowToast.getTextOfLatestToast()));
        // On this path no payment dialog is ever created.
        assertNull(vip.dialog);
        assertNotVip();
    }

    @Test
    public void anEmptyPayConfigIsRefused() throws Exception {
        server = AuthenticationChainTest.reseed(server, "\"pay\": \"1\"", "\"pay\": \"\"");
        UpdateVipActivity vip = tapFirstPackage();
        waitUntil(() -> "获取支付配置失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(vip.dialog);
    }

    @Test
    public void aPaidAlipayAnswerAnnouncesPaySuccessAndReloadsThePackages() {
        List<String> notices = new ArrayList<>();
        // Records every notice key so the test can show that a paid result publishes exactly one
        // pay_success.
        NoticeObserver.getInstance().addObserver(new NoticeObserver.Observer() {
            @Override
            public <T> void update(String key, T value) {
                notices.add(key);
            }
        });
        PayTask.setPaidForTest(true);
        UpdateVipActivity vip = tapFirstPackage();
        payWithAlipay(vip);
        waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!vip.dialog.isShowing());
        // Clearing the cards and idling for one second lets the reload that follows a success
        // rebuild them, which shows the packages were fetched again.
        vip.payLl.removeAllViews();
        shadowOf(vip.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(List.of("pay_success"), notices);
        waitUntil(() -> vip.payLl.getChildCount() == 3);
    }
}
