/*
 * Holds a user's visibility and notice switches, one string per setting. It is Serializable, so it
 * can be written as part of a serialized UserBean.User, which keeps it in its settings field.
 * CardListBean and SearchListBean also hold it, but those two are not Serializable themselves.
 */
package com.vallavan.timo.bean;

import java.io.Serializable;

public class SettingBean implements Serializable {
    /**
     * status_visible_in_search	在搜索中隐藏我的资料
     */
    public String status_visible_in_search;
    /**
     * status_show_follow_ta	在对方收藏列表中显示我
     */
    public String status_show_follow_ta;
    /**
     * status_show_landing_place	在“附近”内显示我的登录地点
     */
    public String status_show_landing_place;
    public String status_show_view_record;
    /**
     * status_show_register_time	显示我的注册时间
     */
    public String status_show_register_time;
    /**
     * status_show_active_time	显示我最后活跃时间
     */
    public String status_show_active_time;
    /**
     * notice_messaged	有人发信息给我
     */
    public String notice_messaged;
    /**
     * notice_followed	有人收藏我
     */
    public String notice_followed;
    /**
     * notice_viewed	有人看过我的资料
     */
    public String notice_viewed;
}
