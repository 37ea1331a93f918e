/*
 * Opens the help list for a logged-in member, follows its need-help link and submits feedback
 * through NeedHelpActivity. It then reads the feedback the server stored, reaching the server's
 * state through FavouritesTest.get.
 */
package com.vallavan.timo.activity;

import android.widget.EditText;

import com.vallavan.timo.AppTestCase;
import com.vallavan.timo.R;
import com.vallavan.timo.fragment.FavouritesTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The help questions and a feedback through NeedHelpActivity. */
public class HelpTest extends AppTestCase {

    /** The seeded questions are listed; an empty feedback is not sent, a filled one is stored and closes the screen. */
    @Test
    public void listsTheSeededQuestionsAndStoresAFeedbackButSendsNoEmptyOne() throws Exception {
        login("13800000001");
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The questions are filled in asynchronously, so the check waits until the list has an
        // adapter.
        waitUntil(() -> help.recyclerView.getAdapter() != null);
        assertEquals(Arrays.asList("如何完善个人资料？", "为什么要进行认证？", "高级会员有什么特权？", "如何隐藏我的资料？", "忘记密码怎么办？",
                "如何屏蔽不想联系的会员？"), FavouritesTest.texts(help.recyclerView, R.id.adapter_help_list_question_tv));

        NeedHelpActivity needHelp = Robolectric.buildActivity(NeedHelpActivity.class,
                FavouritesTest.started(help.findViewById(R.id.activity_help_need_help_tv))).setup().get();
        // With no content the submit is refused at once with a toast, so the check needs no wait.
        needHelp.findViewById(R.id.activity_need_help_submit_tv).performClick();
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        ((EditText) needHelp.findViewById(R.id.activity_need_help_title_edt)).setText("建议");
        ((EditText) needHelp.findViewById(R.id.activity_need_help_content_edt)).setText("希望增加夜间模式");
        needHelp.findViewById(R.id.activity_need_help_submit_tv).performClick();
        waitUntil(needHelp::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // Reads the feedback list inside the server's state object "s"; exactly one entry shows
        // that the empty submit sent nothing.
        List<?> stored = (List<?>) FavouritesTest.get(FavouritesTest.get(server, "s"), "feedback");
        assertEquals(1, stored.size());
        assertEquals("希望增加夜间模式", ((Map<?, ?>) stored.get(0)).get("content"));
    }
}
