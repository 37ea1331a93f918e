/*
 * Covers MainActivity's voice (near) and messages tabs. main logs in, loads the select config and
 * builds MainActivity. rows polls until a tab's ListView exists and its data rows reach a count;
 * data unwraps the header adapter, and tapFirstRow clicks adapter position 1, the first row after
 * the header. The message tests first seed chats with saveChatRecord under a sender's token,
 * checking each reply through nextReply.
 */
package com.vallavan.timo.fragment;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.vallavan.timo.AppTestCase;
import com.vallavan.timo.R;
import com.vallavan.timo.activity.BaseActivity;
import com.vallavan.timo.activity.ChatTest;
import com.vallavan.timo.activity.MainActivity;
import com.vallavan.timo.activity.MessageActivity;
import com.vallavan.timo.activity.PersonalDataActivity;
import com.vallavan.timo.bean.ChatRecordBean;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.bean.VoiceIndexBean;
import com.vallavan.timo.util.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** MainActivity's voice and messages tabs. */
public class VoiceAndMessagesTabTest extends AppTestCase {

    /** Logs the member in, keeps the select config as the login screens do, and starts MainActivity. */
    private MainActivity main(String phone) {
        login(phone);
        loadSelectConfig();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The tab's list once it holds the given number of rows. */
    private static ListView rows(MainActivity main, int id, int count) {
        // The null check comes first because the tab's view may not be attached when polling
        // starts.
        waitUntil(() -> main.findViewById(id) != null && data((ListView) main.findViewById(id)).getCount() == count);
        return main.findViewById(id);
    }

    private static ListAdapter data(ListView list) {
        // The list has a header, so its adapter is a HeaderViewListAdapter; the wrapped adapter
        // counts only data rows, so getCount and getItem(i) leave the header out.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Taps the first row (after the list's header) and gives the screen it started. */
    private static Intent tapFirstRow(MainActivity main, ListView list) {
        // getView builds a fresh view for position 1 and clicks it, so only a click handler on the
        // row view itself runs; ListView's item-click listener is not involved.
        list.getAdapter().getView(1, null, list).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The voice tab lists the seeded voice cards; a row opens that member's profile. */
    @Test
    public void voiceTabListsTheVoiceCards() {
        MainActivity main = main("13800000001");
        main.findViewById(R.id.activity_main_tab_near_ll).performClick();
        ListView list = rows(main, R.id.fragment_voice_list_view, 8);
        Set<String> ids = new HashSet<>();
        // A set is compared, so the order of the eight voice cards does not matter, only which
        // members they belong to.
        for (int i = 0; i < 8; i++) {
            ids.add(((VoiceIndexBean) data(list).getItem(i)).user_id);
        }
        assertEquals(new HashSet<>(Arrays.asList("1002", "1008", "1011", "1014", "1017", "1021", "1026", "1030")), ids);
        Intent started = tapFirstRow(main, list);
        assertEquals(PersonalDataActivity.class.getName(), started.getComponent().getClassName());
        // Item 0 of the wrapped adapter is the row tapFirstRow clicked at list position 1.
        assertEquals(((VoiceIndexBean) data(list).getItem(0)).user_id, started.getStringExtra("user_id"));
    }

    /** After registering, the messages tab shows what others sent with their names, greetings included; a row opens the conversation. */
    @Test
    public void messagesTabShowsTheMessagesSentToMe() {
        UserBean sender = login("13800000001");
        for (String text : new String[]{"你好", "周末有空吗"}) {
            JsonUtils.saveChatRecord(RuntimeEnvironment.getApplication(), sender.token, "1002", text, 61, null, handler);
            assertEquals("1", nextReply(61)[1]);
        }
        BaseActivity.isRegisterSuccess = true;
        // Clearing the log means only entries written by this MainActivity are counted.
        ShadowLog.clear();
        MainActivity main = main("13800000002");
        waitUntil(() -> {
            // Each poll advances the main looper's clock one second, so tasks posted with a delay
            // get their turn until the tag ly shows three success entries.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ShadowLog.getLogsForTag("ly").stream().filter(l -> l.msg.equals("自动发送消息成功")).count() == 3;
        });

        main.findViewById(R.id.activity_main_tab_message_ll).performClick();
        ListView list = rows(main, R.id.fragment_message_state_listView, 5);
        assertEquals("你好", ChatTest.row(list, 1, R.id.adapter_chat_record_content_tv));
        assertEquals(sender.user.nickname, ChatTest.row(list, 2, R.id.adapter_chat_record_name_tv));
        assertEquals("1008", ((ChatRecordBean) data(list).getItem(4)).from_user_id);
        Intent started = tapFirstRow(main, list);
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
        // The tapped first row opens the conversation with 1001, the sender, so the sender's
        // messages sit at the top.
        assertEquals("1001", started.getStringExtra("user_id"));
    }

    /** Load more in the messages tab brings the messages after the last one shown, then no_more_data. */
    @Test
    public void messagesTabLoadsTheNextPage() {
        UserBean sender = login("13800000001");
        // Eleven messages are one more than the ten the tab first shows, so the first load more
        // has exactly one to add.
        for (int i = 1; i <= 11; i++) {
            JsonUtils.saveChatRecord(RuntimeEnvironment.getApplication(), sender.token, "1002", "第" + i + "条", 61, null, handler);
            assertEquals("1", nextReply(61)[1]);
        }
        MainActivity main = main("13800000002");
        main.findViewById(R.id.activity_main_tab_message_ll).performClick();
        ListView list = rows(main, R.id.fragment_message_state_listView, 10);
        // The messages page is a child fragment of the tab's fragment, so it is found through
        // getChildFragmentManager in fragment_message_container.
        MessageStateFragment page = (MessageStateFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container)
                .getChildFragmentManager().findFragmentById(R.id.fragment_message_container);
        // onLoadMore is called directly, without a pull gesture on the list.
        page.onLoadMore();
        rows(main, R.id.fragment_message_state_listView, 11);
        assertEquals("第11条", ChatTest.row(list, 11, R.id.adapter_chat_record_content_tv));
        page.onLoadMore();
        // A second load more finds nothing: it only toasts no_more_data and leaves the 11 rows.
        waitUntil(() -> main.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, data(list).getCount());
    }
}
