/*
 * Central constants for where requests and uploads go, plus mutable static fields that screens
 * write and read across the app. System properties can redirect both destinations at run time.
 * getApiUrl runs on each request url just before it is sent, and getOssEndpoint reads its property
 * on every call, so a changed property applies to the next call without a restart. Both version
 * lookups go through one PackageManager helper that turns a missing package into null.
 */
package com.vallavan.timo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * App-wide settings: the API host and the OSS endpoint, each of which a system property can point
 * elsewhere (timo.api, timo.oss; e.g. -Dtimo.api=http://127.0.0.1:8080), plus the values the
 * screens share at run time.
 */
public class Configs {

    /**
     * The host every JsonUtils url starts with.
     */
    public static final String API_HOST = "https://api.service.example";

    /**
     * When set, its value replaces API_HOST in every request SyncHttp sends.
     */
    public static final String API_HOST_PROPERTY = "timo.api";

    /**
     * The OSS endpoint the upload client is built on.
     */
    public static final String OSS_ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";

    /**
     * The bucket the photos are uploaded to.
     */
    public static final String OSS_BUCKET = "caimao-videos";

    /**
     * When set, its value replaces OSS_ENDPOINT.
     */
    public static final String OSS_ENDPOINT_PROPERTY = "timo.oss";

    /**
     * WeChat app id, taken from the server's config (getConfig) and used for WeChat pay.
     */
    public static String APP_ID = "";

    /**
     * State of the last voice call, read when the other side ends it (1: the other side canceled).
     */
    public static int CONNECT_STATE = 0;

    /**
     * The url with API_HOST replaced by the timo.api setting when that is set; otherwise unchanged.
     */
    public static String getApiUrl(String url) {
        String host = System.getProperty(API_HOST_PROPERTY);
        // Only urls that begin with API_HOST are rewritten; any other absolute url passes through
        // unchanged even when the property is set.
        if (TextUtil.isValidate(host) && url.startsWith(API_HOST)) {
            if (host.endsWith("/")) {
                // Only one trailing slash is removed. With host h/ and url API_HOST + "/a", the
                // result is h/a rather than h//a.
                host = host.substring(0, host.length() - 1);
            }
            return host + url.substring(API_HOST.length());
        }
        return url;
    }

    /**
     * The OSS endpoint: the timo.oss setting when set, else OSS_ENDPOINT.
     */
    public static String getOssEndpoint() {
        String endpoint = System.getProperty(OSS_ENDPOINT_PROPERTY);
        return TextUtil.isValidate(endpoint) ? endpoint : OSS_ENDPOINT;
    }

    /**
     * The installed versionName, or "" when the package can't be read.
     */
    public static String getVerName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /**
     * The installed versionCode, or -1 when the package can't be read.
     */
    public static int getVerCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : -1;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package record only. The checked NameNotFoundException
            // becomes null, which the two getters turn into "" and -1.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
