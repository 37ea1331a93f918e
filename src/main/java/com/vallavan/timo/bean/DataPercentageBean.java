/*
 * Carries a single percentage value, kept as a string rather than a number.
 */
package com.vallavan.timo.bean;

public class DataPercentageBean {
    public String percentage;
}
