/*
 * Models one chat record: sender and receiver ids, a timestamp string, an int receive count, and a
 * ContentBean that in turn holds a ChatRecordBean.User and a MsgExtraBean.
 */
package com.vallavan.timo.bean;

public class ChatRecordBean {
    public String id;
    public String source;
    public String from_user_id;
    public String to_user_id;
    public String msg_timestamp;
    public int receiveTotal;
    public ContentBean content;
    public String msgUID;
    public String objectName;
    public String channelType;
    public String sensitiveType;

    /**
     * Non-static inner class, so each instance is tied to an enclosing ChatRecordBean; building
     * one by hand needs an outer instance, as in record.new User().
     */
    public class User {
        public String name;
        /**
         * 用户头像链接。
         */
        public String portrait;
        /**
         * 用户 Id。
         */
        public String id;
    }
}
