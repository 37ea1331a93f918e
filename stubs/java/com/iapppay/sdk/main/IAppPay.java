package com.iapppay.sdk.main;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.iapppay.interfaces.callback.IPayResultCallback;

/**
 * Stand-in for the IAppPay billing SDK (a billing service that can't be had here). startPay
 * answers unpaid through the callback, on the main thread: resultCode PAY_FAIL and a message.
 */
public class IAppPay {

    public static final int PAY_FAIL = 2;

    /**
     * params is the order, e.g. "transid=...&appid=..."; the callback gets its transid back.
     */
    public static void startPay(Activity activity, String params, final IPayResultCallback callback) {
        // The activity goes unused: no payment screen opens, unlike the IAppPay SDK, which shows
        // its own checkout.
        final String transId = Uri.parse("?" + params).getQueryParameter("transid");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(PAY_FAIL, transId, "支付失败：支付服务不可用");
            }
        });
    }
}
