/*
 * One search result: profile strings, online and VIP flags as strings, age and distance, an int
 * photo count, a RegionBean and a SettingBean.
 */
package com.vallavan.timo.bean;

public class SearchListBean {
    public String id;
    public String avatar;//用户头像链接。
    public String nickname;
    public String signature;
    public String sex;
    public String active_at;
    public String is_online;
    public String vip_end_time;
    public String is_vip;
    public String is_recommend_vip;
    public String age;
    public String body_type;
    public String authentication;
    public String is_real_user;
    public RegionBean region;
    public String distance;
    /**
     * Unlike CardListBean, which keeps photo_num as a string, this count is an int and stays 0
     * when unset.
     */
    public int photo_num;
    public SettingBean settings;


}
