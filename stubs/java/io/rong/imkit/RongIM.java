package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for RongCloud's IM kit (RongCloud is a cloud service that can't be had here; the app's
 * chat goes through its own server). Plain: connect answers through its callback (see
 * RongIMClient), the user-info provider and the user-info cache that refreshUserInfoCache updates
 * are kept in memory, so are conversation templates, unread observers are told the unread count
 * (always 0: no IM messages arrive), and logout forgets the cached user info.
 */
public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM INSTANCE = new RongIM();

    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;

    private final Map<String, UserInfo> userInfoCache = new ConcurrentHashMap<>();
    private final List<Object> conversationTemplates = new ArrayList<>();
    private final List<IUnReadMessageObserver> unReadObservers = new ArrayList<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    /**
     * isCacheUserInfo: whether what the provider returns is kept in the cache.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    public void registerConversationTemplate(Object template) {
        conversationTemplates.add(template);
    }

    public void addUnReadMessageCountChangedObserver(final IUnReadMessageObserver observer, Conversation.ConversationType... types) {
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

    /**
     * Forgets the signed-in user's cached user info.
     */
    public void logout() {
        userInfoCache.clear();
    }
}
