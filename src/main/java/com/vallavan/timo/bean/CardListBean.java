/*
 * Describes one user card: profile strings, public and private photo arrays, and a nested
 * RegionBean and SettingBean. Flags such as is_online, is_vip and is_real_user are strings, so
 * callers compare text values, not booleans.
 */
package com.vallavan.timo.bean;

public class CardListBean {
    public String id;
    public String avatar;
    public String nickname;
    public String signature;
    /**
     * Either photo array is null until it is set, so check it before reading its length.
     */
    public String[] public_photos;
    public String[] private_photos;
    public String active_at;
    public String is_online;
    public String vip_end_time;
    public String photo_num;
    public String is_vip;
    public String is_recommend_vip;
    public String birthday;
    public String authentication;
    public String is_real_user;

    public RegionBean region;

    public SettingBean settings;
}
