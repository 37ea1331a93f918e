/*
 * One photo to view, with is_public marking whether it is public.
 */
package com.vallavan.timo.bean;

public class ViewPhotosListBean {
    public boolean is_public;
    public String photo;
}
