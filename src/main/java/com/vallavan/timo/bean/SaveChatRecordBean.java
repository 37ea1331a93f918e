/*
 * Pairs saved message content with the chatRecordId it belongs to.
 */
package com.vallavan.timo.bean;

public class SaveChatRecordBean {
    public String content;
    public String chatRecordId;
}
