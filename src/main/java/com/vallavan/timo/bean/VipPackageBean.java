/*
 * One VIP package with id, name, price, duration, day_average and timestamps, all as strings, so
 * arithmetic needs parsing first.
 */
package com.vallavan.timo.bean;

public class VipPackageBean {
    public String id;
    public String name;
    public String price;
    public String duration;
    public String day_average;
    public String apple_pay_id;
    public String created_at;
    public String updated_at;
}
