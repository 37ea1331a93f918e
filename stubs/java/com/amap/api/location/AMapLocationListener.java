package com.amap.api.location;

/**
 * Stand-in for AMap's location listener (part of the AMap location stand-in, see
 * AMapLocationClient).
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
