/*
 * Holds app configuration: the version, which Gson reads from the android_version key, wx_appid,
 * cankaimai_sex and a nested AutoSendMessageInfo whose delay, interval, texts, user id and switch
 * are all strings.
 */
package com.vallavan.timo.bean;

import com.google.gson.annotations.SerializedName;

public class ConfigBean {
    @SerializedName("android_version")
    public String version;
    public String wx_appid;
    public AutoSendMessageInfo autoSendMessageInfo;
    public String cankaimai_sex;

    /**
     * Non-static inner class; creating one directly needs an enclosing ConfigBean instance.
     */
    public class AutoSendMessageInfo {
        public String register_delay;
        public String send_interval;
        public String[] content;
        public String user_id;
        public String send_switch;
    }
}
