package com.vallavan.timo.bean;

public class OssTokenBean {

    /**
     * Field names are capitalized to match the JSON keys exactly, because no SerializedName is
     * used here.
     */
    public Credentials Credentials;
    public String RequestId;
    public AssumedRoleUser AssumedRoleUser;

    public class Credentials {
        public String AccessKeySecret;
        public String AccessKeyId;
        public String Expiration;
        public String SecurityToken;
    }

    public class AssumedRoleUser {
        public String AssumedRoleId;
        public String Arn;
    }
}
