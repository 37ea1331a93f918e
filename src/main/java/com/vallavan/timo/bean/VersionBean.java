/*
 * Describes an available release: version fields for Android, iOS and test builds, their download
 * URLs, notes in content, and an is_force_update flag kept as a string.
 */
package com.vallavan.timo.bean;

public class VersionBean {

    public String id;
    public String version;
    public String version_name;
    public String ios_version;
    public String test_version;
    public String apk_url;
    public String ios_url;
    public String test_url;
    public String content;
    public String is_force_update;
    public String updated_at;

}
