/*
 * Base for Robolectric tests that talk to an ApiServer started before each test and stopped after
 * it. startServer re-points the app's address properties at the new port, clears BaseActivity's
 * static login and config fields, and empties NoticeObserver's list, so no test sees another's
 * state. The handler stores a copy of each message it gets. nextReply waits on the main looper for
 * the next one and checks its what code, and loadSelectConfig, myUserInfo and login build on it.
 */
package com.vallavan.timo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vallavan.timo.activity.BaseActivity;
import com.vallavan.timo.bean.SelectConfigBean;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.NoticeObserver;
import com.vallavan.timo.util.SyncHttp;
import com.vallavan.timo.util.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the replacement API server, started in-process on a free port for each
 * test, with the timo.api and timo.oss settings pointing at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer server;

    /** The replies a test's own requests bring to {@link #handler}. */
    protected final List<Message> replies = new ArrayList<>();

    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The message is copied because the looper recycles a Message once handleMessage
            // returns, which would wipe fields read later.
            Message copy = new Message();
            copy.copyFrom(msg);
            replies.add(copy);
        }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 asks for a free port; port() gives the one actually used.
        server = ApiServer.start(0);
        System.setProperty("timo.api", "http://127.0.0.1:" + server.port());
        System.setProperty("timo.oss", "http://127.0.0.1:" + server.port());
        // These statics outlive a single test, so each test starts logged out with no config
        // loaded.
        BaseActivity.userBean = null;
        BaseActivity.configBean = null;
        BaseActivity.point = null;
        BaseActivity.city = null;
        BaseActivity.isLogout = false;
        BaseActivity.isRegisterSuccess = false;
        // Screens of earlier tests in this sandbox may still be registered.
        Field observers = NoticeObserver.class.getDeclaredField("observers");
        // The observers list is private, so it is reached through reflection and emptied.
        observers.setAccessible(true);
        ((List<?>) observers.get(NoticeObserver.getInstance())).clear();
    }

    @After
    public void stopServer() {
        // Runs what a last click left queued (ButterKnife re-enables clicks from the main looper) and lets the
        // replies still on their way land here rather than in the next test.
        waitForReplies();
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies come from OkHttp's threads); fails after 20 s. */
    public static void waitUntil(BooleanSupplier condition) {
        // Deadline of 20 seconds from now.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Each round first runs whatever is queued on the main looper, because replies posted
            // from OkHttp's threads only reach the handler there.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // A short sleep lets the network threads make progress between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no request of the app is in flight and every reply has been handled on the main looper. */
    public static void waitForReplies() {
        try {
            Field client = SyncHttp.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            // SyncHttp's shared OkHttpClient is read reflectively to watch its dispatcher's
            // running calls.
            Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
            // Both must hold together: no call running, and nothing left queued for the main
            // looper.
            waitUntil(() -> dispatcher.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next reply to {@link #handler} and gives its Object[] (payload, status, message). */
    protected Object[] nextReply(int what) {
        // The count is taken before waiting, so only a message that arrives after this call
        // counts. Index before is the first new reply, even if more arrive.
        int before = replies.size();
        waitUntil(() -> replies.size() > before);
        Message reply = replies.get(before);
        assertEquals(what, reply.what);
        return (Object[]) reply.obj;
    }

    /** Loads the option lists into BaseActivity.configBean, as the launcher screens do. */
    @SuppressWarnings("unchecked")
    protected void loadSelectConfig() {
        JsonUtils.getSelectConfig(RuntimeEnvironment.getApplication(), 8, null, handler);
        // Code 8 ties this request to its reply; the first element of the payload list is the
        // config.
        BaseActivity.configBean = ((List<SelectConfigBean>) nextReply(8)[0]).get(0);
    }

    /** The logged-in member as the server now holds it. */
    @SuppressWarnings("unchecked")
    protected UserBean.User myUserInfo() {
        JsonUtils.myUserInfo(RuntimeEnvironment.getApplication(), BaseActivity.userBean.token, 22, null, handler);
        return ((List<UserBean.User>) nextReply(22)[0]).get(0);
    }

    /** Logs a seeded member in (password 123456) and keeps the user where the screens read it, as LoginActivity does. */
    @SuppressWarnings("unchecked")
    protected UserBean login(String phone) {
        JsonUtils.login(RuntimeEnvironment.getApplication(), phone, "123456", 1, null, handler);
        Object[] reply = nextReply(1);
        // Status "1" means success; otherwise the message at index 2 becomes the failure text.
        assertEquals(reply[2].toString(), "1", reply[1]);
        UserBean userBean = ((List<UserBean>) reply[0]).get(0);
        BaseActivity.userBean = userBean;
        // Also stored where the app keeps the user between launches.
        UserInfoUtil.saveUserBean(RuntimeEnvironment.getApplication(), userBean);
        return userBean;
    }
}
