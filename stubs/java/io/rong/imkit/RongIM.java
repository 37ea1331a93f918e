package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RongCloud's IM kit (RongCloud is a cloud service that can't be had here; the app's
 * chat goes through its own server). Plain: connect answers through its callback (see
 * RongIMClient), unread observers are told the unread count (always 0: no IM messages arrive);
 * the user-info provider, user-info cache, conversation templates and logout have nothing to do
 * without an IM server, so those calls do nothing.
 */
public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM INSTANCE = new RongIM();

    private final List<IUnReadMessageObserver> unReadObservers = new ArrayList<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
    }

    public void registerConversationTemplate(Object template) {
    }

    public void addUnReadMessageCountChangedObserver(final IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        // The conversation types are ignored and the count is always 0, unlike RongIM, which
        // counts the unread messages of those types only.
        unReadObservers.add(observer);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (unReadObservers.contains(observer)) {
                    observer.onCountChanged(0);
                }
            }
        });
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unReadObservers.remove(observer);
    }

    /**
     * Nothing to end: the stand-in holds no connection.
     */
    public void disconnect() {
    }

    public void logout() {
    }
}
