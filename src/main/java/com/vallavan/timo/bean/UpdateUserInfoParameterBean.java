package com.vallavan.timo.bean;

/**
 * Every field is a string. The two photo fields are single strings here, while UserBean.User reads
 * photos as arrays. Option fields share their names with the lists in SelectConfigBean.
 */
public class UpdateUserInfoParameterBean {
    /** nickname	昵称 */
    public String nickname;
    /** avatar	头像 */
    public String avatar;
    /** birthday	出生年月 */
    public String birthday;
    /** province_id	所在省 */
    public String province_id;
    /** city_id	所在城市 */
    public String city_id;
    /** country_id	国家 */
    public String country_id;
    /** private_photos	私有相片 */
    public String private_photos;
    /** public_photos	公开相片 */
    public String public_photos;
    /** signature	个性签名 */
    public String signature;
    /** education	学历 */
    public String education;
    /** annual_income	年收入 */
    public String annual_income;
    /** height	身高 */
    public String height;
    /** dating_goals	约会目标 */
    public String dating_goals;
    /** career	职业 */
    public String career;
    /** assets	资产 */
    public String assets;
    /** smoke	吸烟 */
    public String smoke;
    /** drink	喝酒 */
    public String drink;
    /** lifestyle	生活方式 */
    public String lifestyle;
    /** race	种族 */
    public String race;
    /** marriage	婚姻状态 */
    public String marriage;
    /** hair_color	头发颜色 */
    public String hair_color;
    /** introduction	自我介绍 */
    public String introduction;
    /** interesting_sex	感兴趣的性别 */
    public String interesting_sex;

    /** body_type	体型 */
    public String body_type;

    /** child 儿女 */
    public String child;
}
