/*
 * Holds an area's id, name, name_en and path as public strings; SelectAreaBean pairs two of them.
 */
package com.vallavan.timo.bean;

public class AreaBean {
    public String id;
    public String name;
    public String name_en;
    public String path;
}
