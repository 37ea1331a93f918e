package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for RongCloud's IM client (RongCloud is a cloud service that can't be had here; see
 * io.rong.imkit.RongIM). It keeps the blacklist in memory, one per connected IM token (that is,
 * per user), and answers through the callbacks on the main thread.
 */
public class RongIMClient {

    public enum ErrorCode {
        /** A user id was missing. */
        PARAMETER_ERROR,
        /** The IM token was missing or empty. */
        RC_CONN_TOKEN_INCORRECT
    }

    public interface OperationCallback {
        void onSuccess();

        void onError(ErrorCode errorCode);
    }

    public interface GetBlacklistCallback {
        void onSuccess(String[] userIds);

        void onError(ErrorCode errorCode);
    }

    public interface ConnectCallback {
        void onSuccess(String token);

        void onError(ErrorCode errorCode);

        void onTokenIncorrect();
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private final Map<String, Set<String>> blacklists = new HashMap<>();
    private String token = "";

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Connects with the user's IM token: onSuccess with that token, or onTokenIncorrect when it
     * is missing.
     */
    public static void connect(final String token, final ConnectCallback callback) {
        INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.isEmpty()) {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                synchronized (INSTANCE) {
                    INSTANCE.token = token;
                }
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
    }

    /**
     * Ends the connection; the user's blacklist is kept for the next connect.
     */
    public void disconnect() {
        synchronized (this) {
            token = "";
        }
    }

    public void addToBlacklist(final String userId, final OperationCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (userId == null || userId.isEmpty()) {
                    callback.onError(ErrorCode.PARAMETER_ERROR);
                    return;
                }
                blacklist().add(userId);
                callback.onSuccess();
            }
        });
    }

    public void removeFromBlacklist(final String userId, final OperationCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (userId == null || userId.isEmpty()) {
                    callback.onError(ErrorCode.PARAMETER_ERROR);
                    return;
                }
                blacklist().remove(userId);
                callback.onSuccess();
            }
        });
    }

    /**
     * The blocked user ids in the order they were added; an empty array when there are none.
     */
    public void getBlacklist(final GetBlacklistCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(blacklist().toArray(new String[0]));
            }
        });
    }

    private synchronized Set<String> blacklist() {
        Set<String> list = blacklists.get(token);
        if (list == null) {
            list = new LinkedHashSet<>();
            blacklists.put(token, list);
        }
        return list;
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
