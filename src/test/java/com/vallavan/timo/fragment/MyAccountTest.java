/*
 * Checks MyAccountFragment, the personal tab of MainActivity, for members logged in by phone.
 * account logs in, loads the select config, opens the tab through FavouritesTest.tab and waits for
 * the name to fill; opened taps an entry and returns the class name of the screen it started. One
 * test changes the member's stored VIP end on the replacement server by reflection, then sends
 * pay_success through NoticeObserver to make the fragment reload.
 */
package com.vallavan.timo.fragment;

import android.content.Intent;
import android.view.View;

import com.vallavan.timo.AppTestCase;
import com.vallavan.timo.R;
import com.vallavan.timo.activity.HelpActivity;
import com.vallavan.timo.activity.LoginActivity;
import com.vallavan.timo.activity.MainActivity;
import com.vallavan.timo.activity.SelectHeightAndWeightActivity;
import com.vallavan.timo.activity.SettingActivity;
import com.vallavan.timo.activity.UpdateVipActivity;
import com.vallavan.timo.util.NoticeObserver;
import com.vallavan.timo.util.UserInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.Period;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my-account tab of MainActivity, its entries, and log out. */
public class MyAccountTest extends AppTestCase {

    private MyAccountFragment account(String phone) {
        login(phone);
        loadSelectConfig();
        MyAccountFragment account = FavouritesTest.tab(R.id.activity_main_tab_personal_ll);
        waitUntil(() -> account.nameTv.getText().length() > 0);
        return account;
    }

    private static String opened(View entry) {
        return FavouritesTest.started(entry).getComponent().getClassName();
    }

    /** The member's own name, age, place and VIP days; the VIP entry; "pay_success" reloads (under a day left). */
    @Test
    public void showsTheMembersOwnDataAndVipDaysAndReloadsOnPaySuccess() throws Exception {
        MyAccountFragment account = account("13800000001");
        assertEquals("徐天佑", account.nameTv.getText().toString());
        // Period.between counts whole years, so the expected age is recomputed at run time and
        // rises on each anniversary of the birth date, not at year start.
        assertEquals(Period.between(LocalDate.of(2000, 1, 3), LocalDate.now()).getYears() + "岁", account.ageTv.getText().toString());
        assertEquals("通州区-北京-China", account.memberAgeAndPlaceTv.getText().toString());
        assertEquals("高级会员剩余：89天", account.numberOfDaysTv.getText().toString());
        assertEquals("续费会员", account.vipStatusTv.getText().toString());
        assertEquals(UpdateVipActivity.class.getName(), opened(account.vipStatusTv));

        // Walks the replacement server by reflection: its field s, then the users map in it, then
        // the entry keyed 1001, the id this phone logs in as.
        Object me = ((Map<?, ?>) FavouritesTest.get(FavouritesTest.get(server, "s"), "users")).get("1001");
        Field vipEnd = me.getClass().getDeclaredField("vipEnd");
        vipEnd.setAccessible(true);
        // A vipEnd 3600000 ms (one hour) from now leaves less than a day, which the fragment must
        // show as under a day once it reloads.
        vipEnd.setLong(me, System.currentTimeMillis() + 3600000);
        // The reload follows the reply to a new request, so the text is polled instead of asserted
        // at once.
        NoticeObserver.getInstance().notifyObservers("pay_success", "");
        waitUntil(() -> account.numberOfDaysTv.getText().toString().equals("高级会员剩余：不足一天"));
    }

    /** An unauthenticated member is sent to authentication; settings and help open. */
    @Test
    public void anUnauthenticatedMembersEntryLeadsToAuthenticationAndTheOtherEntriesOpen() {
        MyAccountFragment account = account("13800000003");
        assertEquals("去认证", account.vipStatusTv.getText().toString());
        // For this member the days line is hidden, not shown as zero days.
        assertEquals(View.GONE, account.numberOfDaysTv.getVisibility());
        assertEquals(SelectHeightAndWeightActivity.class.getName(), opened(account.vipStatusTv));
        assertEquals(SettingActivity.class.getName(), opened(account.getView().findViewById(R.id.fragment_my_account_set_ll)));
        assertEquals(HelpActivity.class.getName(), opened(account.getView().findViewById(R.id.fragment_my_account_help_ll)));
    }

    /** Log out clears the saved user, opens LoginActivity and finishes Main; logging in again reaches Main. */
    @Test
    public void logOutClearsTheUserAndOpensLoginWhereLoggingInAgainWorks() {
        MyAccountFragment account = account("13800000001");
        MainActivity main = (MainActivity) account.getActivity();
        // started clears the application's queue before tapping, so intent is exactly the one
        // log-out started.
        Intent intent = FavouritesTest.started(account.getView().findViewById(R.id.fragment_my_account_logout_ll));
        assertNull(UserInfoUtil.getUserBean(main));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        // LoginActivity is built from the log-out Intent, so the login flow starts the way log-out
        // leaves it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        login.inputPhoneEdt.setText("13800000001");
        login.inputPwdEdt.setText("123456");
        login.findViewById(R.id.activity_login_login_tv).performClick();
        // The assertions below read the started Intent and the saved user, which exist only once
        // the login reply has made LoginActivity finish.
        waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1001", UserInfoUtil.getUserBean(login).user.id);
    }
}
