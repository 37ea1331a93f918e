/*
 * Message body: text content, plus the sending user and a MsgExtraBean.
 */
package com.vallavan.timo.bean;

public class ContentBean{
	public ChatRecordBean.User user;
	public MsgExtraBean extra;
	public String content;
}
