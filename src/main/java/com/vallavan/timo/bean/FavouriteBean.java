/*
 * One favourites entry: id, avatar, nickname, age, status, follow and VIP flags as strings, with a
 * nested RegionBean.
 */
package com.vallavan.timo.bean;

public class FavouriteBean {
    public String id;
    public String avatar;
    public String nickname;
    public RegionBean region;
    public String age;
    public String status;
    public String me_follow;
    public String is_vip;
    public String vip_end_time;
    public String is_real_user;
}
