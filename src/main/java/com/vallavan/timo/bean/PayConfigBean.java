/*
 * Holds flags for which payment options to show. Gson fills mhtp_show and myp_show from keys with
 * an _android suffix, and showAliPay turns myp_show into a boolean.
 */
package com.vallavan.timo.bean;

import com.google.gson.annotations.SerializedName;

public class PayConfigBean {
    public String pay;
    public String wxpay_show;
    @SerializedName("mhtp_show_android")
    public String mhtp_show;
    @SerializedName("myp_show_android")
    public String myp_show;

    @Override
    public String toString() {
        // Prints all four fields in quotes; a field that is null appears as the text null.
        return "PayConfigBean{" +
                "pay='" + pay + '\'' +
                ", wxpay_show='" + wxpay_show + '\'' +
                ", mhtp_show='" + mhtp_show + '\'' +
                ", myp_show='" + myp_show + '\'' +
                '}';
    }

    /**
     * 是否展示支付宝支付
     */
    public boolean showAliPay() {
        // True only for the exact string "1"; null, "0" or "true" give false, and calling equals
        // on the literal avoids a NullPointerException.
        return "1".equals(myp_show);
    }

    /**
     * 是否展示微信支付
     */
    public boolean showWXPay() {
        return false;
    }
}
