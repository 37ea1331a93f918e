/*
 * Pairs a key string with a File to upload. The no-arg constructor leaves key non-null and file
 * null, while the two-argument constructor sets both.
 */
package com.vallavan.timo.bean;

import java.io.File;

public class UpFileBean {
    public String key = "";
    public File file;

    public UpFileBean() {
    }

    public UpFileBean(String key, File file) {
        this.key = key;
        this.file = file;
    }
}
