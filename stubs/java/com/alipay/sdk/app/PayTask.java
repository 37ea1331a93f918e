/*
 * The activity is ignored, and pay returns a fixed string at once, without Alipay's payment
 * screens.
 */
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's PayTask (a billing service that can't be had here). pay answers unpaid
 * with Alipay's result string (resultStatus 4000, payment failed); only a test's own call to
 * setPaidForTest(true) makes it answer paid (resultStatus 9000). No app code calls that setter.
 */
public class PayTask {

    private static volatile boolean paidForTest = false;

    /**
     * Test-only switch: true makes every following pay answer paid.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like the real call would and returns the result string
     * resultStatus={...};memo={...};result={...}.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paidForTest) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={4000};memo={支付服务不可用};result={}";
    }
}
