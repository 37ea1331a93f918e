/*
 * Holds the signed-in session: a User profile, a token, a rongcloud_token, a promoter id, saved
 * search filters and a guide-page flag. User nests Region, Location, VoiceInfo and SettingBean,
 * and each of these types is Serializable, so the whole graph can be written with Java
 * serialization. The inner classes are non-static, so each keeps a hidden link to its enclosing
 * UserBean, and that UserBean is written along with it.
 */
package com.vallavan.timo.bean;

import java.io.Serializable;

public class UserBean implements Serializable {

    public User user;
    public String token;
    public String rongcloud_token;
    public String promoter_user_id;

    /**
     * SearchParameterBean is Serializable, so these filters are saved along with the rest of the
     * session.
     */
    public SearchParameterBean searchParameterBean;
    /**
     * Starts true for each newly constructed UserBean until something sets it otherwise.
     */
    public boolean is_show_guide_page = true;

    /**
     * Non-static and Serializable; serializing a User also writes its enclosing UserBean through
     * the hidden outer reference, so both types must stay Serializable.
     */
    public class User implements Serializable {
        public String id;
        public String nickname;
        public String phone;
        /**
         * 性别
         */
        public String sex;
        public String avatar;
        public String birthday;
        /**
         * 用户状态
         */
        public String status;
        public String point;
        public String province_id;
        public String city_id;
        public String country_id;
        public String created_at;
        public String updated_at;
        public Region region;
        public String career;
        public String dating_goals;
        public String assets;
        public String education;
        public String annual_income;
        public String height;
        public String smoke;
        public String drink;
        public String lifestyle;
        public String race;
        public String marriage;
        public String introduction;
        /**
         * The photo arrays are null when unset, so check them before use.
         */
        public String[] public_photos;
        public String[] private_photos;
        public String signature;
        public String identification;
        public String interesting_sex;
        public String active_at;
        public String is_vip;
        public String vip_end_time;
        public VoiceInfo voiceInfo;
        public String is_follow;
        public String authentication;
        public String is_real_user;
        public String hair_color;
        public String child;
        /**
         * body_type	体型
         */
        public String body_type;
        public SettingBean settings;
        /**
         * Prints only id, nickname and status, so phone and the other fields stay out of any
         * output built from it.
         */
        @Override
        public String toString() {
            return "User{" +
                    "id='" + id + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", status='" + status + '\'' +
                    '}';
        }
    }

    /**
     * Same shape as RegionBean but Serializable, so it can travel inside a serialized User; the
     * two types are not interchangeable.
     */
    public class Region implements Serializable {
        public Location country;
        public Location province;
        public Location city;
    }

    public class Location implements Serializable {
        public String id;
        public String pid;
        public String name;
        public String name_pinyin;
        public String name_en;
        public String code;
        public String level;
        public String path;
        public String hide;
    }

    /**
     * Has the same fields as VoiceInfoBean, but as a Serializable inner type.
     */
    public class VoiceInfo implements Serializable {
        public String id;
        public String user_id;
        public String voice;
        public String voice_second;
        public String description;
        public String hide_sex;
        public String coin;
        public String refresh_at;
        public String status;
        public String created_at;
        public String updated_at;
    }
}
