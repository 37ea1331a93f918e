package com.vallavan.timo.bean;

public class MsgLimitBean {
    /**
     * Totals are ints, so an absent JSON value reads as 0.
     */
    public int receiveTotal;
    public int sendTotal;
    public String chatRecordId;
    public String sendChatRecordId;
}
