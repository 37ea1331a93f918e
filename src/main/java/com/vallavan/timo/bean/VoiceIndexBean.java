/*
 * One voice listing entry that combines the owner's profile (avatar, nickname, age, sex, career,
 * online flag and RegionBean) with voice data such as voice, voice_second, description, coin and
 * refresh_at, all as strings.
 */
package com.vallavan.timo.bean;

public class VoiceIndexBean {

    public String id;
    public String avatar;
    public String nickname;
    public String age;
    public String sex;
    public String hide_sex;
    public RegionBean region;
    public String is_online;
    public String voice;
    public String career;
    public String voice_second;
    public String user_id;
    public String description;
    public String refresh_at;
    public String coin;
    public String status;
    public String updated_at;
    public String created_at;

}
