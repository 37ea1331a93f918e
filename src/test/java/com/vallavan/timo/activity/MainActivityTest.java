/*
 * Exercises MainActivity and the lists on its home tab against the test server. Each test logs in
 * a seeded member through prepare, which also loads the select config and gives the shadow
 * LocationManager a GPS fix with location permissions, then builds MainActivity. The helpers rows,
 * list and loadMore reach into a page fragment's XListView to read its adapter or tap its footer.
 * Several tests reach private members or the server's state by reflection. Waits are needed
 * throughout because every request is answered asynchronously.
 */
package com.vallavan.timo.activity;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallavan.timo.AppTestCase;
import com.vallavan.timo.R;
import com.vallavan.timo.adapter.SearchListAdapter;
import com.vallavan.timo.bean.SearchListBean;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.fragment.FavouriteFragment;
import com.vallavan.timo.fragment.FavouritesTest;
import com.vallavan.timo.fragment.MessageFragment;
import com.vallavan.timo.fragment.MyAccountFragment;
import com.vallavan.timo.fragment.SearchFragment;
import com.vallavan.timo.fragment.VoiceFragment;
import com.vallavan.timo.util.Configs;
import com.vallavan.timo.util.FormatUtil;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.UserInfoUtil;
import com.vallavan.timo.view.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import io.rong.imkit.manager.IUnReadMessageObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity and its home tab's lists after a seeded member logs in. */
public class MainActivityTest extends AppTestCase {

    /**
     * The Robolectric application, used for system services, permissions, strings and popups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Logs in, loads the select config as the launcher does, and gives the device a location it may read. */
    private void prepare(String phone) {
        login(phone);
        loadSelectConfig();
        // The fix is longitude 116.3, latitude 39.9, later expected as the point string "116.3
        // 39.9", longitude first.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(116.3);
        location.setLatitude(39.9);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private MainActivity openMain(String phone) {
        prepare(phone);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment shown(MainActivity main) {
        // The tab page currently in the container; tab taps replace this fragment.
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    private static XListView list(Fragment page) {
        return (XListView) page.getView().findViewById(R.id.fragment_search_state_list_view);
    }

    private static List<SearchListBean> rows(Fragment page) {
        // XListView wraps its adapter in a HeaderViewListAdapter for its header and footer, so the
        // SearchListAdapter is unwrapped and only its own items are copied.
        SearchListAdapter adapter = (SearchListAdapter) ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter();
        List<SearchListBean> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((SearchListBean) adapter.getItem(i));
        }
        return rows;
    }

    private static void loadMore(Fragment page) {
        // Taps the footer as a user would; the footer is hidden once the list has no more data.
        list(page).findViewById(R.id.xlistview_footer_content).performClick();
    }

    private PopupWindow popup() {
        // Latest popup shown anywhere in the application, whichever activity opened it.
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void tabsReplaceTheFragmentAndRecolour() {
        MainActivity main = openMain("13800000003");
        assertTrue(shown(main) instanceof SearchFragment);
        int[] tabs = {R.id.activity_main_tab_favorite_ll, R.id.activity_main_tab_near_ll, R.id.activity_main_tab_message_ll,
                R.id.activity_main_tab_personal_ll, R.id.activity_main_tab_home_ll};
        Class<?>[] pages = {FavouriteFragment.class, VoiceFragment.class, MessageFragment.class, MyAccountFragment.class, SearchFragment.class};
        TextView[] texts = {main.tabFavoriteTv, main.tabNearTv, main.tabMessageTv, main.tabPersonalTv, main.tabHomeTv};
        // Tab i must show pages[i] and colour only texts[i] as selected; the first tap, for
        // example, shows FavouriteFragment with only tabFavoriteTv selected. The last tap returns
        // to the home tab.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Class<?> page = pages[i];
            waitUntil(() -> page.isInstance(shown(main)));
            for (TextView text : texts) {
                assertEquals(text == texts[i] ? main.selectedColor : main.unselectedColor, text.getCurrentTextColor());
            }
        }
    }

    @Test
    public void theAccountPagesReplyAfterAnotherTabWasOpenedIsDropped() throws Exception {
        MainActivity main = openMain("13800000003");
        // The server answers nothing while the test holds its state: the account reply comes after the switch.
        synchronized (FavouritesTest.get(server, "s")) {
            main.findViewById(R.id.activity_main_tab_personal_ll).performClick();
            waitUntil(() -> shown(main) instanceof MyAccountFragment && shown(main).getView() != null);
            main.findViewById(R.id.activity_main_tab_home_ll).performClick();
            waitUntil(() -> shown(main) instanceof SearchFragment);
        }
        // Once the held replies arrive, the account page's late answer must not close
        // MainActivity.
        waitForReplies();
        assertFalse(main.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void startUpRefreshesProfileAndConfigAndSubmitsTheDevicePoint() {
        // Cleared, so the wait below passes only after the config reply has set the app id.
        Configs.APP_ID = "";
        prepare("13800000003");
        String nickname = BaseActivity.userBean.user.nickname;
        // A stale local nickname shows that the start-up profile refresh overwrote the cached user
        // with the server's.
        BaseActivity.userBean.user.nickname = "stale";
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> "116.3 39.9".equals(BaseActivity.point) && "wx0000000000timo".equals(Configs.APP_ID)
                && nickname.equals(BaseActivity.userBean.user.nickname));
        // The point is submitted asynchronously, so the server's own copy is polled through
        // myUserInfo (reply tag 5) until it holds the device point.
        waitUntil(() -> {
            JsonUtils.myUserInfo(app, BaseActivity.userBean.token, 5, null, handler);
            return "116.3 39.9".equals(((List<UserBean.User>) nextReply(5)[0]).get(0).point);
        });
    }

    @Test
    public void onlyANewerServerVersionShowsTheUpdatePopup() throws Exception {
        // With notifications disabled, the first start shows the notification-setting popup
        // awaited below.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        openMain("13800000003");
        String hint = app.getString(R.string.pop_set_notification_hint);
        waitUntil(() -> popup() != null && hint.equals(((TextView) popup().getContentView().findViewById(R.id.pop_view_setting_title_tv)).getText().toString()));

        // Copies the server's seed app.json and makes its first version 2, named 2.0, with a
        // forced update.
        JsonObject seed = new JsonParser().parse(new InputStreamReader(ApiServer.class.getResourceAsStream("/apiserver/app.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject version = seed.getAsJsonArray("versions").get(0).getAsJsonObject();
        version.addProperty("version", "2");
        version.addProperty("version_name", "2.0");
        version.addProperty("is_force_update", "1");
        Path dir = Files.createTempDirectory("seed");
        Files.write(dir.resolve("app.json"), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The property points the restarted server at the edited seed; it is cleared in finally so
        // that servers started later use their usual data.
        System.setProperty("apiserver.data", dir.toString());
        try {
            server.stop();
            // The new server is started with port 0, and the app is then pointed at the port it
            // reports.
            server = ApiServer.start(0);
        } finally {
            System.clearProperty("apiserver.data");
        }
        System.setProperty("timo.api", "http://127.0.0.1:" + server.port());
        openMain("13800000003");
        waitUntil(() -> popup().getContentView().findViewById(R.id.pop_view_update_version_name) != null);
        View view = popup().getContentView();
        // The version name is shown with a V in front, and with is_force_update "1" the cancel
        // image is hidden.
        assertEquals("V2.0", ((TextView) view.findViewById(R.id.pop_view_update_version_name)).getText().toString());
        assertEquals(version.get("content").getAsString(), ((TextView) view.findViewById(R.id.pop_view_update_content_tv)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.pop_view_update_cancel_img).getVisibility());
    }

    @Test
    public void unreadBadgeCapsAt99AndHidesAtZero() throws Exception {
        MainActivity main = openMain("13800000003");
        // The unread observer is private, so reflection fetches it and the counts are fed to it
        // directly.
        Field field = MainActivity.class.getDeclaredField("unReadMessageObserver");
        field.setAccessible(true);
        IUnReadMessageObserver observer = (IUnReadMessageObserver) field.get(main);
        // Counts above 99 show "99+", smaller counts show the number, and zero hides the badge.
        observer.onCountChanged(150);
        assertEquals("99+", main.unreadTv.getText().toString());
        assertEquals(View.VISIBLE, main.unreadTv.getVisibility());
        observer.onCountChanged(7);
        assertEquals("7", main.unreadTv.getText().toString());
        observer.onCountChanged(0);
        assertEquals(View.GONE, main.unreadTv.getVisibility());
    }

    @Test
    public void backOnceToastsAndTwiceWithinTwoSecondsExits() {
        MainActivity main = openMain("13800000003");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press calls System.exit. A temporary SecurityManager turns that call into an
        // exception so the test JVM survives, allows every other permission check, and is restored
        // in finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(back);
            fail("the second back press did not exit");
        } catch (SecurityException e) {
            // Exit status 0 shows that a normal exit was requested.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void homeListShowsRecommendedThenNearestPagesAndARowOpensTheProfile() {
        MainActivity main = openMain("13800000002");
        Fragment touchMe = ((SearchFragment) shown(main)).touchMeFragment;
        // The first page holds 12 rows: two recommended members, 1025 and 1015, then ten more.
        waitUntil(() -> touchMe.getView() != null && rows(touchMe).size() == 12);
        List<SearchListBean> rows = rows(touchMe);
        assertEquals("1025 1015", rows.get(0).id + " " + rows.get(1).id);
        SearchListAdapter adapter = (SearchListAdapter) ((HeaderViewListAdapter) list(touchMe).getAdapter()).getWrappedAdapter();
        assertEquals(View.VISIBLE, adapter.getView(0, null, list(touchMe)).findViewById(R.id.tv_recommend).getVisibility());
        // Each load adds ten rows until the last one adds eight, giving 22, 32 and 40; the footer
        // then disappears.
        for (int size : new int[]{22, 32, 40}) {
            loadMore(touchMe);
            waitUntil(() -> rows(touchMe).size() == size);
        }
        assertEquals(View.GONE, list(touchMe).findViewById(R.id.xlistview_footer_content).getVisibility());
        List<String> ids = new ArrayList<>();
        long last = 0;
        // Rows after the two recommended ones are not recommended, come in non-decreasing
        // distance, never repeat, and include neither 1002, the logged-in member, nor 1012.
        for (SearchListBean row : rows(touchMe).subList(2, 40)) {
            assertEquals("0", row.is_recommend_vip);
            assertTrue(Long.parseLong(row.distance) >= last);
            last = Long.parseLong(row.distance);
            assertFalse(ids.contains(row.id) || row.id.equals("1002") || row.id.equals("1012"));
            ids.add(row.id);
        }
        View row = adapter.getView(2, null, list(touchMe));
        // Row 2's distance label is its distance in meters formatted by FormatUtil.getKmFromM.
        assertEquals(FormatUtil.getKmFromM(app, rows(touchMe).get(2).distance), ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        row.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalDataActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(rows(touchMe).get(2).id, intent.getStringExtra("user_id"));
    }

    @Test
    public void aFailedLoadMoreOfTheHomeListAsksForTheSamePageAgain() {
        MainActivity main = openMain("13800000002");
        Fragment touchMe = ((SearchFragment) shown(main)).touchMeFragment;
        waitUntil(() -> touchMe.getView() != null && rows(touchMe).size() == 12);
        // Lets in-flight requests settle, so the failing load is the only one pending.
        waitForReplies();
        String token = BaseActivity.userBean.token;
        // An invalid token makes the next page request fail with the session-expired toast.
        BaseActivity.userBean.token = "expired";
        loadMore(touchMe);
        waitForReplies();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        BaseActivity.userBean.token = token;
        // If the failed page counted as loaded, the first retry would skip it; instead 22 and 32
        // follow the first page just as in a clean run.
        for (int size : new int[]{22, 32}) {
            loadMore(touchMe);
            waitUntil(() -> rows(touchMe).size() == size);
        }
    }

    @Test
    public void onlineAndNewListsLoadThroughTheirOwnRequests() {
        MainActivity main = openMain("13800000002");
        SearchFragment search = (SearchFragment) shown(main);
        // Each list loads through its own request: every online row is online, and the new list
        // starts with 1027 and pages by ten.
        waitUntil(() -> search.onLineFragment.getView() != null && search.newEntryFragment.getView() != null
                && !rows(search.onLineFragment).isEmpty() && rows(search.newEntryFragment).size() == 10);
        for (SearchListBean row : rows(search.onLineFragment)) {
            assertEquals("1", row.is_online);
        }
        assertEquals("1027", rows(search.newEntryFragment).get(0).id);
        loadMore(search.newEntryFragment);
        waitUntil(() -> rows(search.newEntryFragment).size() == 20);
    }

    @Test
    public void advancedSearchBySexReloadsTheOpenListsUntilNoMoreData() {
        MainActivity main = openMain("13800000002");
        SearchFragment search = (SearchFragment) shown(main);
        Fragment touchMe = search.touchMeFragment;
        waitUntil(() -> touchMe.getView() != null && rows(touchMe).size() == 12 && !rows(search.onLineFragment).isEmpty());
        // Both sexes are listed before the filter, so the later all-"1" check shows a real change.
        assertTrue(rows(touchMe).stream().anyMatch(row -> "2".equals(row.sex)));

        main.findViewById(R.id.fragment_search_screen_img).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The filter screen is told which list is open.
        assertEquals("touch_me_notice", intent.getStringExtra("current_fragment"));
        AdvancedSearchActivity advanced = Robolectric.buildActivity(AdvancedSearchActivity.class, intent).setup().get();
        ((LinearLayout) advanced.findViewById(R.id.activity_advanced_search_rows_ll)).getChildAt(0).performClick();
        XListView options = (XListView) popup().getContentView().findViewById(R.id.pop_view_choose_listView);
        // Chooses the option at list position 2 in the first search row's popup; the saved search
        // parameter then has sex "1".
        options.performItemClick(null, 2, 2);
        advanced.findViewById(R.id.activity_advanced_search_sure_tv).performClick();
        assertTrue(advanced.isFinishing());
        assertEquals("1", UserInfoUtil.getUserBean(app).searchParameterBean.sex);

        // Saving the filter reloads both open lists from the first page, now with every row of sex
        // "1".
        waitUntil(() -> rows(touchMe).size() == 12 && rows(touchMe).stream().allMatch(row -> "1".equals(row.sex))
                && rows(search.onLineFragment).stream().allMatch(row -> "1".equals(row.sex)));
        loadMore(touchMe);
        waitUntil(() -> rows(touchMe).size() == 22);
        // The filtered result has only 22 rows, so the next load shows the no-more-data toast and
        // adds nothing.
        loadMore(touchMe);
        String noMore = app.getString(R.string.no_more_data);
        waitUntil(() -> noMore.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(22, rows(touchMe).size());
    }

    @Test
    public void aRefusedListRequestShowsTheEmptyViews() {
        prepare("13800000003");
        // The token is made invalid before MainActivity exists, so all three first-page requests
        // are refused.
        BaseActivity.userBean.token = "expired";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = (SearchFragment) shown(main);
        for (Fragment page : new Fragment[]{search.touchMeFragment, search.onLineFragment, search.newEntryFragment}) {
            // Each refused page shows its empty view and hides its list.
            waitUntil(() -> page.getView() != null
                    && page.getView().findViewById(R.id.fragment_search_state_not_data_view).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, list(page).getVisibility());
        }
    }
}
