package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for RongCloud's IM client (RongCloud is a cloud service that can't be had here; see
 * io.rong.imkit.RongIM). It holds no connection; it keeps the blacklist in memory and answers
 * through the callbacks on the main thread.
 */
public class RongIMClient {

    public enum ErrorCode {
        /** A user id was missing. */
        PARAMETER_ERROR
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

    /**
     * The blacklist is held in this process's memory only and starts empty each run, whereas
     * RongCloud keeps a user's blacklist on its server.
     */
    private final Set<String> blacklist = new LinkedHashSet<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Answers onSuccess with the user's IM token (there is no IM server to name the user), or
     * onTokenIncorrect when the token is missing.
     */
    public static void connect(final String token, final ConnectCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.isEmpty()) {
                    callback.onTokenIncorrect();
                } else {
                    // RongCloud passes the connected user's id to onSuccess; this stub passes the
                    // token back instead.
                    callback.onSuccess(token);
                }
            }
        });
    }

    public void addToBlacklist(final String userId, final OperationCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (userId == null || userId.isEmpty()) {
                    callback.onError(ErrorCode.PARAMETER_ERROR);
                    return;
                }
                blacklist.add(userId);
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
                blacklist.remove(userId);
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
                callback.onSuccess(blacklist.toArray(new String[0]));
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
