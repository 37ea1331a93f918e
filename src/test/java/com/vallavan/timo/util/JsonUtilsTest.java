/*
 * Checks JsonUtils.getJsonList on two replies whose data holds the letters data: an array becomes
 * a list of SettingBean in element 0, and a plain string comes back unchanged in element 0.
 */
package com.vallavan.timo.util;

import com.vallavan.timo.bean.SettingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The reply parsing that every request rests on. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    /** An array or a plain value whose text holds the letters "data" is not parsed as an object. */
    @Test
    @SuppressWarnings("unchecked")
    public void anArrayOrAStringHoldingTheWordDataIsNotParsedAsAnObject() throws Exception {
        Object[] array = JsonUtils.getJsonList("{\"status\":\"1\",\"message\":\"ok\",\"data\":[{\"notice_viewed\":\"data\"}]}", SettingBean.class);
        assertEquals("data", ((List<SettingBean>) array[0]).get(0).notice_viewed);
        // "metadata" contains "data", yet element 0 must be the string itself, not a parsed
        // object.
        assertEquals("metadata", JsonUtils.getJsonList("{\"status\":\"1\",\"message\":\"ok\",\"data\":\"metadata\"}", SettingBean.class)[0]);
    }
}
