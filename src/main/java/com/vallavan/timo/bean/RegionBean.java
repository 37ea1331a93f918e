/*
 * Groups three LocationBean levels, country, province and city; any of them may be null.
 */
package com.vallavan.timo.bean;

public class RegionBean {
    public LocationBean country;
    public LocationBean province;
    public LocationBean city;
}
