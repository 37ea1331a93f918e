/*
 * Wraps a single authentication_switch value, kept as a string.
 */
package com.vallavan.timo.bean;

public class AuthenticationSwitchBean {
    public String authentication_switch;
}
