/*
 * Builds an OkHttp form POST from a parameter map and sends it on OkHttp's own threads through one
 * shared client. Every outcome becomes a handler Message, so results reach the caller on the
 * handler's thread. A failure while building the request is reported at once, from the calling
 * thread, through the same Message channel. Network failures, HTTP errors and parse errors are
 * reported from the callback. Parsing is handed to JsonUtils.getJsonList with the caller's class.
 */
package com.vallavan.timo.util;

import android.content.Context;
import android.os.Handler;

import com.vallavan.timo.R;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Form-encoded POST requests to the API, sent asynchronously. Each request ends in exactly one
 * Message to the handler: what is the code passed in, obj the Object[] of
 * JsonUtils.getJsonList (payload, status, message), or {null, "-1", a readable text} when the
 * request fails in any way (network, HTTP error status, unparsable reply). The host is taken
 * from Configs (setting timo.api).
 */
public class SyncHttp {

    /**
     * Passed along by every JsonUtils method; the callers pass null and no progress is reported.
     */
    public interface IProgressCallback {
    }

    /**
     * One shared client, so all requests reuse its connection pool and dispatcher threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> void httpPost(Context context, String url, Map<String, String> params, Class<T> cls, int what, IProgressCallback iProgressCallback, Handler handler) {
        post(context, url, params, null, cls, what, handler);
    }

    /**
     * As httpPost, with the token sent in the header "token".
     */
    public static <T> void httpPostAddHeader(Context context, String url, Map<String, String> params, String token, Class<T> cls, int what, IProgressCallback iProgressCallback, Handler handler) {
        post(context, url, params, token, cls, what, handler);
    }

    private static <T> void post(final Context context, String url, Map<String, String> params, String token, final Class<T> cls, final int what, final Handler handler) {
        Request request;
        try {
            FormBody.Builder body = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A null value is left out, not sent as "null".
                    if (entry.getKey() != null && entry.getValue() != null) {
                        body.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            // getApiUrl runs here for each request, so a change to timo.api applies to the next
            // call.
            Request.Builder builder = new Request.Builder().url(Configs.getApiUrl(url)).post(body.build());
            if (token != null) {
                builder.header("token", token);
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            // A malformed url or header value: reported like any other failure.
            send(handler, what, failure(context.getString(R.string.server_error) + " (" + e.getMessage() + ")"));
            return;
        }

        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers connection failures, timeouts and cancellation. The exception's own
                // message is not put into the text.
                send(handler, what, failure(context.getString(R.string.network_error)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object[] result;
                // Try-with-resources closes the body on every path, which OkHttp needs in order to
                // release the connection.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status, e.g. 500, becomes "(HTTP 500)", and the body is not
                    // parsed.
                    if (!response.isSuccessful()) {
                        result = failure(context.getString(R.string.server_error) + " (HTTP " + response.code() + ")");
                    } else {
                        result = JsonUtils.getJsonList(body.string(), cls);
                    }
                } catch (Exception e) {
                    result = failure(context.getString(R.string.server_error) + " (" + e.getMessage() + ")");
                }
                send(handler, what, result);
            }
        });
    }

    private static Object[] failure(String text) {
        // The "-1" sits in the status slot that getJsonList fills from the server, so handlers
        // check a single field for both kinds of failure.
        return new Object[]{null, "-1", text};
    }

    private static void send(Handler handler, int what, Object[] result) {
        // obtainMessage takes a pooled Message. The handler must not be null.
        handler.sendMessage(handler.obtainMessage(what, result));
    }
}
