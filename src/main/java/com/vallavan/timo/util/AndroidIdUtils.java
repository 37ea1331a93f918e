/*
 * Static probes of radio hardware, sensors and android.os.Build fields, which a caller combines to
 * tell an emulator from a phone. Each method stands alone and reads only system state, so they can
 * be called in any order. Two methods look for missing hardware, and two match lowercased build
 * strings against emulator markers. Nothing is cached, so every call reads the state again.
 */
package com.vallavan.timo.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.util.Locale;

/**
 * Device checks made before registering: a real phone has bluetooth and a light sensor, and
 * neither an emulator's build identity nor its hardware.
 */
public class AndroidIdUtils {

    /**
     * True when the device has no bluetooth adapter.
     */
    public static boolean notHasBlueTooth() {
        // getDefaultAdapter returns null only when the platform has no bluetooth support at all; a
        // disabled adapter still counts as present.
        return BluetoothAdapter.getDefaultAdapter() == null;
    }

    /**
     * True when the device has no light sensor.
     */
    public static boolean notHasLightSensorManager(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager == null || sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) == null;
    }

    /**
     * True when the build identity is an emulator's (SDK images, Genymotion, VirtualBox).
     */
    public static boolean isFeatures() {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String product = lower(Build.PRODUCT);
        // Brand and device must both start with generic, since either one alone does not count.
        // Product is matched exactly for sdk and google_sdk but by prefix for sdk_, so sdk_phone
        // matches while sdks does not.
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown") || fingerprint.contains("vbox")
                || model.contains("google_sdk") || model.contains("emulator") || model.contains("android sdk built for")
                || lower(Build.MANUFACTURER).contains("genymotion")
                || (lower(Build.BRAND).startsWith("generic") && lower(Build.DEVICE).startsWith("generic"))
                || product.equals("sdk") || product.equals("google_sdk") || product.startsWith("sdk_");
    }

    /**
     * True when the hardware is an emulator's (goldfish, ranchu, VirtualBox) or the CPU is x86,
     * which phones don't use.
     */
    public static boolean checkIsNotRealPhone() {
        String hardware = lower(Build.HARDWARE);
        // Only the first, preferred ABI is checked. An empty or missing list gives "", which never
        // matches x86.
        String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? lower(Build.SUPPORTED_ABIS[0]) : "";
        return hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox")
                || abi.startsWith("x86");
    }

    private static String lower(String text) {
        // Null fields become "", so every contains or startsWith check is plainly false instead of
        // throwing. Locale.US keeps the lowercasing independent of the device language; the
        // Turkish dotless i is the usual case where it would differ.
        return text == null ? "" : text.toLowerCase(Locale.US);
    }
}
