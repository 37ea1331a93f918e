/*
 * One place in a hierarchy, with id, pid, names, code, level, path and hide all as strings;
 * RegionBean uses it for country, province and city.
 */
package com.vallavan.timo.bean;

public class LocationBean {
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
