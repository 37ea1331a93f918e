/*
 * Pairs two AreaBean choices, one held as cityBean and one as regionBean.
 */
package com.vallavan.timo.bean;

public class SelectAreaBean {
    public AreaBean cityBean;
    public AreaBean regionBean;
}
