/*
 * Checks MaskCurrencyFragment, the wallet opened from the not-enough-coins popup on top of an
 * activity. openWallet taps the popup's recharge button, idles so the fragment is added, and waits
 * until its loading bar is gone. One test reaches the popup through a refused call on a profile;
 * the other opens it directly on UpgradeMemberHintsActivity and checks balance, withdraw and
 * recharge messages.
 */
package com.vallavan.timo.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.vallavan.timo.AppTestCase;
import com.vallavan.timo.R;
import com.vallavan.timo.activity.BaseActivity;
import com.vallavan.timo.activity.PersonalDataActivity;
import com.vallavan.timo.activity.UpgradeMemberHintsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The wallet (MaskCurrencyFragment) that the not-enough-coins popup opens. */
public class WalletTest extends AppTestCase {

    /** Taps the popup's recharge button and gives the wallet once myWallet has answered. */
    private static MaskCurrencyFragment openWallet(BaseActivity a) {
        // The popup must already be showing in a.popupWindow; its content view holds the recharge
        // button.
        TextView sure = a.popupWindow.getContentView().findViewById(R.id.pop_view_setting_sure_tv);
        assertEquals("去充值", sure.getText().toString());
        sure.performClick();
        ShadowLooper.idleMainLooper();
        // The wallet is added over the whole content area, so it is found by android.R.id.content,
        // not by a container in the activity's layout.
        Fragment f = a.getSupportFragmentManager().findFragmentById(android.R.id.content);
        MaskCurrencyFragment wallet = (MaskCurrencyFragment) f;
        // The loading bar goes once myWallet has answered, so the balance read after this is the
        // loaded one.
        waitUntil(() -> wallet.pbMaskLoading.getVisibility() == View.GONE);
        return wallet;
    }

    @Test
    public void aMemberWithTooFewCoinsForACallIsShownTheWallet() {
        login("13800000006");
        PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class).putExtra("user_id", "1002")).setup().get();
        waitUntil(() -> profile.priceTv.getText().length() > 0);
        profile.callFl.performClick();
        // The popup appears only after the call checks answer, so popupWindow is tested for null
        // before isShowing.
        waitUntil(() -> profile.popupWindow != null && profile.popupWindow.isShowing());
        MaskCurrencyFragment wallet = openWallet(profile);
        assertEquals("0.00", wallet.tvAccountBalance.getText().toString());
        assertEquals("面具币：10", ((TextView) wallet.viewPager.getChildAt(1).findViewById(R.id.item_mask_currency_page_tv)).getText().toString());
        wallet.getView().findViewById(R.id.fragment_mask_currency_withdraw_tv).performClick();
        assertEquals("当前余额暂不可提现", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rechargeAnswersUnpaidAndABalanceWithAnAlipayAccountIsWithdrawnThroughTheService() {
        login("13800000002");
        UpgradeMemberHintsActivity a = Robolectric.buildActivity(UpgradeMemberHintsActivity.class).setup().get();
        // Opens the not-enough-coins popup directly on the decor view, with no call check before
        // it.
        a.initMaskCurrencyNotEnoughPopWindow(a.getWindow().getDecorView());
        MaskCurrencyFragment wallet = openWallet(a);
        assertEquals("56.00", wallet.tvAccountBalance.getText().toString());
        wallet.getView().findViewById(R.id.ll_mask_withdraw).performClick();
        assertEquals("提现请联系客服", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        wallet.getView().findViewById(R.id.fragment_mask_currency_recharge_tv).performClick();
        // setPaidForTest is never called here, so a recharge that reaches the PayTask stub gets
        // status 4000; the toast is polled because the answer arrives after the click.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
