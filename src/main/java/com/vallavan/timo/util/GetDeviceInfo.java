/*
 * Picks a device identifier for server requests. It prefers the telephony id and falls back to the
 * secure-settings id.
 */
package com.vallavan.timo.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Identifies the device for the server (the register request's device field).
 */
public class GetDeviceInfo {

    /**
     * The phone's device id (IMEI) when READ_PHONE_STATE allows reading it, else the ANDROID_ID;
     * null when neither is known.
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null service or an empty id falls through to the ANDROID_ID, and so does a denied
            // permission caught below.
            String id = tm != null ? tm.getDeviceId() : null;
            if (TextUtil.isValidate(id)) {
                return id;
            }
        } catch (SecurityException e) {
            // Not allowed on this device: fall back to the ANDROID_ID.
        }
        // This lookup can itself yield null, which is then returned.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
