/*
 * Lists the selectable options for each profile attribute, such as drink, height or marriage. Each
 * list holds ValueBean items that pair a value string with a text string, and a list left unset
 * stays null.
 */
package com.vallavan.timo.bean;

import java.util.List;

public class SelectConfigBean {

    public List<ValueBean> drink;
    public List<ValueBean> height;
    public List<ValueBean> education;
    public List<ValueBean> body_type;
    public List<ValueBean> race;
    public List<ValueBean> assets;
    public List<ValueBean> lifestyle;
    public List<ValueBean> annual_income;
    public List<ValueBean> hair_color;
    public List<ValueBean> child;
    public List<ValueBean> smoke;
    public List<ValueBean> marriage;
    public List<ValueBean> interesting_sex;
    /**
     * Non-static inner class, so each instance keeps a reference to an enclosing SelectConfigBean.
     */
    public class ValueBean {
        public String value;
        public String text;
    }
}
