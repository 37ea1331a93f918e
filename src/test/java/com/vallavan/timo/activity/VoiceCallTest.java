/*
 * Checks, under Robolectric, what tapping the call button on PersonalDataActivity does for
 * different logged-in members and target ids. profile logs in by phone, builds the profile screen
 * with a user_id extra and waits until it has loaded. call adds the tap on callFl. One test
 * follows a successful call into VoiceConnectActivity through the Intent it starts; the other
 * checks each refusal's popup text and that no screen starts.
 */
package com.vallavan.timo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vallavan.timo.AppTestCase;
import com.vallavan.timo.R;
import com.vallavan.timo.bean.VoiceIntentBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The call button's authentication, wallet and voice checks. */
public class VoiceCallTest extends AppTestCase {

    /** Logs the caller in and opens the member's profile, filled. */
    private PersonalDataActivity profile(String phone, String userId) {
        login(phone);
        PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class,
                new Intent().putExtra("user_id", userId)).setup().get();
        // Clicking waits for both the shared BaseActivity.configBean and the filled name, since
        // the later assertions compare the call screen against nameTv.
        waitUntil(() -> BaseActivity.configBean != null && profile.nameTv.getText().length() > 0);
        return profile;
    }

    private PersonalDataActivity call(String phone, String userId) {
        PersonalDataActivity profile = profile(phone, userId);
        profile.callFl.performClick();
        return profile;
    }

    /** With enough coins the call screen opens with the member's nickname and price, and hanging up ends it. */
    @Test
    public void enoughCoinsOpenTheCallScreen() {
        PersonalDataActivity profile = call("13800000001", "1002");
        String price = "20" + profile.getString(R.string.mask_money_per_minute);
        assertEquals(price, profile.priceTv.getText().toString());
        // peek leaves the Intent queued, so the getNextStartedActivity below still returns it;
        // polling covers a start that happens after the click returns.
        waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent started = shadowOf(profile).getNextStartedActivity();
        assertEquals(VoiceConnectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1002", ((VoiceIntentBean) started.getSerializableExtra("intent_bean")).user_id);

        // The call screen is built from the very Intent the profile started, so it receives the
        // same intent_bean that was just checked.
        VoiceConnectActivity call = Robolectric.buildActivity(VoiceConnectActivity.class, started).setup().get();
        assertEquals(profile.nameTv.getText().toString(),
                ((TextView) call.findViewById(R.id.activity_voice_connect_name_tv)).getText().toString());
        assertEquals(price, ((TextView) call.findViewById(R.id.activity_voice_connect_price_tv)).getText().toString());
        call.findViewById(R.id.activity_voice_connect_hang_up_tv).performClick();
        assertTrue(call.isFinishing());
    }

    /** Too few coins, no authentication or a busy member each give their popup and no call; no voice card, no button. */
    @Test
    public void aCallThatCannotGoAheadShowsItsPopup() {
        PersonalDataActivity poor = call("13800000006", "1002");
        assertEquals(poor.getString(R.string.pop_mask_currency_not_enough_hint), ChatTest.popupText(poor));

        PersonalDataActivity unauthenticated = call("13800000003", "1002");
        assertEquals(unauthenticated.getString(R.string.pop_authentication_hint), ChatTest.popupText(unauthenticated));

        PersonalDataActivity busy = call("13800000001", "1014");
        // getString with an argument fills the string's format placeholder, so the popup must show
        // the formatted text, not the raw resource.
        assertEquals(busy.getString(R.string.pop_voice_failed_hint, "500"), ChatTest.popupText(busy));

        // getNextStartedActivity returns null when nothing was queued, so each refused call must
        // have started no screen at all.
        for (PersonalDataActivity profile : new PersonalDataActivity[]{poor, unauthenticated, busy}) {
            assertNull(shadowOf(profile).getNextStartedActivity());
        }
        assertEquals(View.GONE, profile("13800000001", "1003").callFl.getVisibility());
    }
}
