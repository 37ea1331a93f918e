/*
 * One help entry, pairing a question string with its answer string.
 */
package com.vallavan.timo.bean;

public class HelpListBean {
    public String question;
    public String answer;
}
