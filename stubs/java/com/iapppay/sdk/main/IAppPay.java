package com.iapppay.sdk.main;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.iapppay.interfaces.callback.IPayResultCallback;

/**
 * Stand-in for the IAppPay billing SDK (a billing service that can't be had here). startPay
 * answers unpaid through the callback, on the main thread: resultCode PAY_FAIL and a message.
 * Only a test's own call to setPaidForTest(true) makes it answer paid (resultCode PAY_SUCCESS);
 * no app code calls that setter.
 */
public class IAppPay {

    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAIL = 2;

    private static volatile boolean paidForTest = false;

    /**
     * Test-only switch: true makes every following startPay answer paid.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * params is the order, e.g. "transid=...&appid=..."; the callback gets its transid back.
     */
    public static void startPay(Activity activity, String params, final IPayResultCallback callback) {
        final String transId = Uri.parse("?" + params).getQueryParameter("transid");
        final boolean paid = paidForTest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.onPayResult(PAY_SUCCESS, transId, "支付成功");
                } else {
                    callback.onPayResult(PAY_FAIL, transId, "支付失败：支付服务不可用");
                }
            }
        });
    }
}
