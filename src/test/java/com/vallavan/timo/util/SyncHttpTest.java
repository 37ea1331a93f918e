package com.vallavan.timo.util;

import com.vallavan.timo.AppTestCase;
import com.vallavan.timo.bean.HelpListBean;
import com.vallavan.timo.bean.UserBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The request path every job rests on: JsonUtils builds the call, SyncHttp sends it and hands exactly one message
 * to the handler, parsed by JsonUtils.getJsonList.
 */
public class SyncHttpTest extends AppTestCase {

    @Test
    @SuppressWarnings("unchecked")
    public void aListReplyReachesTheHandlerAsBeans() {
        JsonUtils.helpQaIndex(RuntimeEnvironment.getApplication(), 7, null, handler);
        Object[] reply = nextReply(7);
        assertEquals("1", reply[1]);
        List<HelpListBean> list = (List<HelpListBean>) reply[0];
        assertFalse(list.isEmpty());
        assertTrue(list.get(0) instanceof HelpListBean);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loginGivesTheUserWithTokenAndAWrongPasswordTheServersMessage() {
        UserBean userBean = login("13800000001");
        assertEquals("13800000001", userBean.user.phone);
        assertTrue(TextUtil.isValidate(userBean.token));

        JsonUtils.login(RuntimeEnvironment.getApplication(), "13800000001", "wrong", 2, null, handler);
        Object[] reply = nextReply(2);
        assertEquals("0", reply[1]);
        assertTrue(TextUtil.isValidate((String) reply[2]));
    }

    @Test
    public void aTokenCallReachesTheServerAsThatUser() {
        UserBean userBean = login("13800000003");
        JsonUtils.myUserInfo(RuntimeEnvironment.getApplication(), userBean.token, 3, null, handler);
        assertEquals("1", nextReply(3)[1]);
        JsonUtils.myUserInfo(RuntimeEnvironment.getApplication(), "not-a-token", 3, null, handler);
        assertEquals("0", nextReply(3)[1]);
    }

    @Test
    public void anUnreachableHostGivesMinusOneExactlyOnce() throws Exception {
        server.stop();
        JsonUtils.getConfig(RuntimeEnvironment.getApplication(), 4, null, handler);
        Object[] reply = nextReply(4);
        assertNull(reply[0]);
        assertEquals("-1", reply[1]);
        assertTrue(TextUtil.isValidate((String) reply[2]));
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, replies.size());
    }
}
