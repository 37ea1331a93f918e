/*
 * Holds payment data per channel: iappPayInfo with a transid, wxPayInfo filled from the mhtpInfo
 * key, and aliPayInfo filled from mypInfo as one plain string.
 */
package com.vallavan.timo.bean;

import com.google.gson.annotations.SerializedName;

public class PayInfoBean {

    public IappPayInfo iappPayInfo;
    @SerializedName("mhtpInfo")
    public WxPayInfo wxPayInfo;
    @SerializedName("mypInfo")
    public String aliPayInfo;

    /**
     * Non-static inner class whose fields, timestamp included, are all strings; a hand-built
     * instance needs an enclosing PayInfoBean.
     */
    public class WxPayInfo {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
    }

    public class IappPayInfo {
        public String transid;
    }

}
