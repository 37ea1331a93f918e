/*
 * Pulls resultStatus out of Alipay's raw result text by splitting it on semicolons and stripping
 * the braces; the other fields are not kept.
 */
package com.vallavan.timo.util;

/**
 * The result string Alipay's PayTask.pay returns, of the form
 * resultStatus={9000};memo={...};result={...}. resultStatus 9000 is paid, 8000 waiting for
 * confirmation, anything else (6001 canceled, 4000 failed) not paid.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            // A null input leaves resultStatus null.
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = value(part, "resultStatus=");
            }
        }
    }

    private static String value(String part, String key) {
        String value = part.substring(key.length());
        if (value.startsWith("{") && value.endsWith("}")) {
            // e.g. resultStatus={9000} gives 9000, and a value without braces is taken as it is.
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
