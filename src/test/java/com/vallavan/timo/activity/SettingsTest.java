/*
 * Covers two entries of SettingActivity: push notifications and blocked members. open logs in,
 * clicks an entry through FavouritesTest.started to get the intent that entry launches, checks its
 * target class and builds that activity from the same intent. The push tests flip a switch and
 * leave with back, which saves, and the saved values are read back from the server. The
 * blocked-member test fills RongIMClient's blacklist first, then unblocks rows one by one until
 * the empty view shows.
 */
package com.vallavan.timo.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vallavan.timo.AppTestCase;
import com.vallavan.timo.R;
import com.vallavan.timo.bean.SettingBean;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.fragment.FavouritesTest;
import com.vallavan.timo.util.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** SettingActivity's entries, PushNotifyActivity and ShieldedMembersActivity. */
public class SettingsTest extends AppTestCase {

    /**
     * Builds the screen from the real launch intent, so any extras SettingActivity adds are
     * present.
     */
    private <T extends Activity> T open(int entry, Class<T> cls) {
        login("13800000001");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Intent intent = FavouritesTest.started(setting.findViewById(entry));
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A switch turned off is saved on back (a refused save keeps the screen) and myUserInfo gives it off. */
    @Test
    @SuppressWarnings("unchecked")
    public void aPushSwitchTurnedOffIsSavedOnBackOnlyWhenTheServerAccepts() {
        PushNotifyActivity push = open(R.id.activity_setting_push_notify_ll, PushNotifyActivity.class);
        // For this account the followed-notice switch starts on, so one tap turns it off.
        assertTrue(push.noticeFollowedSwitch.isChecked());
        push.noticeFollowedSwitch.performClick();
        // An invalid token makes the save on back fail with the login-expired toast, and the
        // screen stays open. Restoring the token lets the second back save and finish.
        String token = BaseActivity.userBean.token;
        BaseActivity.userBean.token = "expired";
        push.findViewById(R.id.ll_back).performClick();
        waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(push.isFinishing());
        BaseActivity.userBean.token = token;
        push.findViewById(R.id.ll_back).performClick();
        waitUntil(push::isFinishing);

        // Reads the profile with the real token; the reply arrives on the shared handler under
        // code 1. Only notice_followed has changed to 0, while the other two notices stay 1.
        JsonUtils.myUserInfo(push, token, 1, null, handler);
        SettingBean settings = ((List<UserBean.User>) nextReply(1)[0]).get(0).settings;
        assertEquals("0", settings.notice_followed);
        assertEquals("1", settings.notice_messaged);
        assertEquals("1", settings.notice_viewed);
    }

    /** A member with no stored settings turns a switch on and off and saves it. */
    @Test
    public void aMemberWithoutStoredSettingsSavesASwitch() {
        login("13800000001");
        // With no settings object, two taps bring the switch back to its starting state. Back must
        // still save, and the stored value reads 0.
        BaseActivity.userBean.user.settings = null;
        PushNotifyActivity push = Robolectric.buildActivity(PushNotifyActivity.class).setup().get();
        push.noticeFollowedSwitch.performClick();
        push.noticeFollowedSwitch.performClick();
        push.findViewById(R.id.ll_back).performClick();
        waitUntil(push::isFinishing);
        assertEquals("0", myUserInfo().settings.notice_followed);
    }

    /** Blocked members are listed; unblocking (tapped twice) removes that row and the last one leaves the empty view. */
    @Test
    public void unblockingRemovesTheRowAndTheLastLeavesTheEmptyView() {
        // Callback that ignores the result of each blacklist add.
        RongIMClient.OperationCallback done = new RongIMClient.OperationCallback() {
            public void onSuccess() {
            }

            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        };
        RongIMClient.getInstance().addToBlacklist("1002", done);
        RongIMClient.getInstance().addToBlacklist("1003", done);
        RongIMClient.getInstance().addToBlacklist("1004", done);
        // Three members are blocked beforehand, and the list must show them in that order.
        ShieldedMembersActivity shielded = open(R.id.activity_setting_shielded_members_ll, ShieldedMembersActivity.class);
        RecyclerView list = shielded.findViewById(R.id.activity_shielded_members_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("朱欣怡", "孙景行", "user_1004"), FavouritesTest.texts(list, R.id.adapter_shielded_members_name_tv));

        View unblock = list.getChildAt(0).findViewById(R.id.adapter_shielded_members_cancellation_of_shielding_tv);
        // A repeated tap on the same row must remove only one row, so the count goes from 3 to 2.
        unblock.performClick();
        unblock.performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("孙景行", "user_1004"), FavouritesTest.texts(list, R.id.adapter_shielded_members_name_tv));
        list.getChildAt(0).findViewById(R.id.adapter_shielded_members_cancellation_of_shielding_tv).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        list.getChildAt(0).findViewById(R.id.adapter_shielded_members_cancellation_of_shielding_tv).performClick();
        // Removing the last row must switch the screen to its not-data view.
        waitUntil(() -> shielded.findViewById(R.id.activity_shielded_members_not_data_view).getVisibility() == View.VISIBLE);
    }
}
