/*
 * One user's voice record: voice, voice_second, description, hide_sex, coin, status and timestamps
 * as strings; UserBean.VoiceInfo has the same fields.
 */
package com.vallavan.timo.bean;

public class VoiceInfoBean {

    public String id;
    public String user_id;
    public String voice;
    public String voice_second;
    public String description;
    public String hide_sex;
    public String coin;
    public String refresh_at;
    public String status;
    public String updated_at;
    public String created_at;
}
