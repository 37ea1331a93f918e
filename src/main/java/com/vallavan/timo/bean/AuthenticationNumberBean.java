/*
 * Carries a number and a price, both kept as strings rather than numeric types.
 */
package com.vallavan.timo.bean;

public class AuthenticationNumberBean {
    public String number;
    public String price;
}
