/*
 * Holds search filters, from sex and distance to body type, all as strings. It is Serializable and
 * sits inside UserBean, so it is written out along with that session.
 */
package com.vallavan.timo.bean;

import java.io.Serializable;

public class SearchParameterBean implements Serializable {
    public String sex;
    public String distance;
    public String point;
    /**
     * education	学历
     */
    public String education;
    public String age;
    public String height;
    public String drink;
    public String smoke;
    public String race;
    public String marriage;
    public String hair_color;
    public String child;
    /**
     * body_type	体型
     */
    public String body_type;

}
