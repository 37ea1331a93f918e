/*
 * Checks chat through PersonalDataActivity and MessageActivity against the test server, logged in
 * as seeded members. tapChat opens a profile and taps its chat button once the config load is
 * done. An authenticated member is sent to MessageActivity; an unauthenticated one gets a popup
 * that leads to SelectHeightAndWeightActivity. openChat waits for the screen's dialog to close.
 * row renders an adapter row to read its texts, so the checks do not depend on which rows are on
 * screen.
 */
package com.vallavan.timo.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallavan.timo.AppTestCase;
import com.vallavan.timo.R;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.util.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Chat from a member's profile, behind the authentication gate. */
public class ChatTest extends AppTestCase {

    /** Opens the member's profile for the logged-in member, waits until it is filled and taps chat. */
    private PersonalDataActivity tapChat(String userId) {
        PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class,
                new Intent().putExtra("user_id", userId)).setup().get();
        // A set configBean is taken as the sign that the profile's loading is done.
        waitUntil(() -> BaseActivity.configBean != null);
        profile.findViewById(R.id.activity_personal_data_chat_img).performClick();
        return profile;
    }

    private MessageActivity openChat(Intent intent) {
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        // The latest dialog closing is taken as the end of the screen's first load.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return chat;
    }

    /** The text of the row's view with that id. */
    public static String row(ListView list, int position, int id) {
        // getView with a null convertView builds a fresh row, so rows outside the visible area can
        // be read too.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** The popup's message once one shows over the screen. */
    public static String popupText(BaseActivity activity) {
        // The popup is created and shown asynchronously, so the wait comes before reading its
        // title.
        waitUntil(() -> activity.popupWindow != null && activity.popupWindow.isShowing());
        return ((TextView) activity.popupWindow.getContentView().findViewById(R.id.pop_view_setting_title_tv)).getText().toString();
    }

    /** An authenticated member's chat button opens the conversation, where two sent messages show in order. */
    @Test
    public void authenticatedMemberSendsTwoMessagesAndSeesThem() {
        UserBean me = login("13800000001");
        PersonalDataActivity profile = tapChat("1002");
        waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent started = shadowOf(profile).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1002", started.getStringExtra("user_id"));

        MessageActivity chat = openChat(started);
        ListView list = chat.findViewById(R.id.activity_message_list_view);
        EditText content = chat.findViewById(R.id.activity_message_content_edt);
        String[] texts = {"你好", "周末有空吗"};
        for (int i = 0; i < texts.length; i++) {
            content.setText(texts[i]);
            chat.findViewById(R.id.activity_message_send_tv).performClick();
            // Copied into an effectively final local for the lambda. Each send must add exactly
            // one row and clear the input.
            int rows = i + 1;
            waitUntil(() -> list.getCount() == rows);
            assertEquals("", content.getText().toString());
        }
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], row(list, i, R.id.adapter_chat_record_content_tv));
            // Both rows carry the sender's nickname from the login reply.
            assertEquals(me.user.nickname, row(list, i, R.id.adapter_chat_record_name_tv));
        }
    }

    /** An unauthenticated member gets the authentication popup, whose button starts the authentication chain. */
    @Test
    public void unauthenticatedMemberIsSentToAuthentication() {
        login("13800000003");
        PersonalDataActivity profile = tapChat("1002");
        // The popup shows the authentication hint resource.
        assertEquals(profile.getString(R.string.pop_authentication_hint), popupText(profile));
        PopupWindow popup = profile.popupWindow;
        popup.getContentView().findViewById(R.id.pop_view_setting_sure_tv).performClick();
        // The popup's button closes it and starts the first screen of the chain.
        assertFalse(popup.isShowing());
        assertEquals(SelectHeightAndWeightActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    /** A conversation longer than a page of 10 shows in full, both directions, oldest first. */
    @Test
    public void aLongConversationShowsEveryPage() {
        UserBean other = login("13800000002");
        for (int i = 1; i <= 11; i++) {
            // Eleven messages from the other member, one more than a page of 10, so a second page
            // must be loaded.
            JsonUtils.saveChatRecord(RuntimeEnvironment.getApplication(), other.token, "1001", "第" + i + "条", 61, null, handler);
            assertEquals("1", nextReply(61)[1]);
        }
        UserBean me = login("13800000001");
        // One reply in the other direction, stored after all eleven.
        JsonUtils.saveChatRecord(RuntimeEnvironment.getApplication(), me.token, "1002", "回复", 61, null, handler);
        assertEquals("1", nextReply(61)[1]);

        ListView list = openChat(new Intent().putExtra("user_id", "1002")).findViewById(R.id.activity_message_list_view);
        // Twelve rows means both pages and the reply are merged into one list.
        waitUntil(() -> list.getCount() == 12);
        // Oldest first: the first message leads and the reply comes last.
        assertEquals("第1条", row(list, 0, R.id.adapter_chat_record_content_tv));
        assertEquals("第11条", row(list, 10, R.id.adapter_chat_record_content_tv));
        assertEquals("回复", row(list, 11, R.id.adapter_chat_record_content_tv));
    }
}
