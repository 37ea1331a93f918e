/*
 * Exercises MainActivity's favourites tab, whose FavouriteFragment holds three ICareFragment lists
 * in a ViewPager. Each test first shapes the server's state with JsonUtils requests sent under a
 * member's token, with nextReply taking each reply. It then logs a member in, opens the tab with
 * tab() and gets a page with page(), which waits until the page has loaded. The static helpers
 * tab, started and get are also used by MyAccountTest.
 */
package com.vallavan.timo.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vallavan.timo.AppTestCase;
import com.vallavan.timo.R;
import com.vallavan.timo.activity.BaseActivity;
import com.vallavan.timo.activity.MainActivity;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.util.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The favourites tab of MainActivity and its three pages. */
public class FavouritesTest extends AppTestCase {

    /** Opens MainActivity for the logged-in member (the caller loads the select config first, as SearchFragment needs) and taps a tab. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(int id) {
        // setup() drives the activity through create, start and resume, so its tab views exist
        // before one is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(id).performClick();
        // Fragment transactions committed with commit() run later on the main thread, so idling
        // lets the tab's fragment reach fl_container before it is looked up.
        ShadowLooper.idleMainLooper();
        // The cast is unchecked: the caller's expected type decides T, and a wrong tab fails with
        // ClassCastException at the caller's assignment, not here.
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /** The texts of one view in each row of a list, laid out tall enough to hold every row. */
    public static List<String> texts(RecyclerView list, int id) {
        // RecyclerView creates child views only for rows that fit its laid-out height, so an exact
        // 720 by 20000 px layout makes every row a child; rows beyond 20000 px in total would be
        // missed.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row must hold a TextView with the given id, or findViewById returns null and
            // getText throws.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Taps a view (then idles, which lets ButterKnife take the next click); gives the Intent of the screen it starts. */
    public static Intent started(View view) {
        // Clearing first means the Intent returned is the one this tap started, not one left from
        // earlier; null comes back if the tap starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** What the replacement server holds: a field of its state, read by reflection. */
    public static Object get(Object o, String name) throws Exception {
        // getDeclaredField sees only fields declared on the object's own class, not inherited
        // ones, and throws NoSuchFieldException for a wrong name.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static ICareFragment page(FavouriteFragment favourites, int i) {
        // instantiateItem asks the pager's adapter for page i directly, without swiping to it.
        ICareFragment page = (ICareFragment) favourites.viewPager.getAdapter().instantiateItem(favourites.viewPager, i);
        // A page is ready once its adapter has rows or its empty view shows, so the assertions
        // never run before the reply arrives.
        waitUntil(() -> page.recyclerView.getAdapter().getItemCount() > 0 || page.notDataView.isShown());
        return page;
    }

    private static List<String> names(ICareFragment page) {
        return texts(page.recyclerView, R.id.adapter_i_care_list_name_tv);
    }

    /** After A views and follows B (and C views B), B sees A under viewed-me and follows-me, A sees B under I-follow; a cell opens the profile. */
    @Test
    public void aViewAndAFollowShowOnBothMembersPages() {
        UserBean a = login("13800000003");
        // The number passed to each request is the one nextReply then waits on, pairing every
        // request with its own reply.
        JsonUtils.viewUser(RuntimeEnvironment.getApplication(), a.token, "1002", 1, null, handler);
        nextReply(1);
        JsonUtils.follow(RuntimeEnvironment.getApplication(), a.token, "1002", 2, null, handler);
        nextReply(2);
        JsonUtils.viewUser(RuntimeEnvironment.getApplication(), login("13800000001").token, "1002", 1, null, handler);
        nextReply(1);

        login("13800000002");
        loadSelectConfig();
        FavouriteFragment b = tab(R.id.activity_main_tab_favorite_ll);
        // The first expected name belongs to the member logged in with 13800000001 (as
        // MyAccountTest shows), who viewed 1002 after A did, so page 0 lists the latest view
        // first.
        assertEquals(Arrays.asList("徐天佑", a.user.nickname), names(page(b, 0)));
        assertEquals(Arrays.asList(a.user.nickname), names(page(b, 1)));
        login("13800000003");
        ICareFragment iCare = page(tab(R.id.activity_main_tab_favorite_ll), 2);
        assertEquals(Arrays.asList("朱欣怡"), names(iCare));
        // The single I-follow row is member 1002, and tapping it starts a screen carrying user_id
        // 1002.
        assertEquals("1002", started(iCare.recyclerView.getChildAt(0)).getStringExtra("user_id"));
    }

    /** Pages of 10: load more appends (after a failed one, the same page), an empty page toasts no_more_data, refresh replaces; an empty or failed page shows the empty view. */
    @Test
    public void pagesOfTenLoadMoreUntilNoMoreDataRefreshAndEmptyOrFailedPages() {
        UserBean me = login("13800000001");
        // Following ids 1002 to 1021 gives this member 20 follows, exactly two pages of 10.
        for (int id = 1002; id < 1022; id++) {
            JsonUtils.follow(RuntimeEnvironment.getApplication(), me.token, String.valueOf(id), 2, null, handler);
            nextReply(2);
        }
        loadSelectConfig();
        FavouriteFragment favourites = tab(R.id.activity_main_tab_favorite_ll);
        ICareFragment iCare = page(favourites, 2);
        assertEquals(10, names(iCare).size());
        String token = me.token;
        // An unknown token makes this load-more fail with the expired-login toast; the real token
        // is put back before the retry.
        BaseActivity.userBean.token = "expired";
        iCare.refreshLayout.beginLoadingMore();
        waitForReplies();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        BaseActivity.userBean.token = token;
        // The layout takes the next load-more only once it hides its footer, 300 ms after the page arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        iCare.refreshLayout.beginLoadingMore();
        // Reaching 20 shows the failed request did not advance the page: had it done so, the retry
        // would ask for an empty third page and stay at 10.
        waitUntil(() -> iCare.recyclerView.getAdapter().getItemCount() == 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        iCare.refreshLayout.beginLoadingMore();
        // A third page has nothing, so only the no-more-data toast appears and the list keeps its
        // 20 rows.
        waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, names(iCare).size());
        iCare.refreshLayout.beginRefreshing();
        // Refresh loads page one again and replaces the rows, so the count drops from 20 back to
        // 10.
        waitUntil(() -> iCare.recyclerView.getAdapter().getItemCount() == 10);

        // No one has viewed this member in this test, so the viewed-me page shows its empty view.
        assertTrue(page(favourites, 0).notDataView.isShown());
        BaseActivity.userBean.token = "expired";
        iCare.refreshLayout.beginRefreshing();
        waitUntil(() -> iCare.notDataView.isShown());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
