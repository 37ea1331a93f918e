/*
 * The argument is ignored in this stub, unlike AMap's option, which keeps the once-only setting it
 * is given.
 */
package com.amap.api.location;

/**
 * Stand-in for AMap's location options (part of the AMap location stand-in, see
 * AMapLocationClient). The stand-in reports one location per startLocation, which is what a
 * once-only option asks for, so the setting changes nothing.
 */
public class AMapLocationClientOption {

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }
}
