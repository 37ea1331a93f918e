package com.vallavan.timo.bean;

/**
 * Extra payload carried inside ContentBean next to the user and the text.
 */
public class MsgExtraBean {
    public String user_id;
    public String type;
}
