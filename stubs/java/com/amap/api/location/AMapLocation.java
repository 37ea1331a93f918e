/*
 * Holds only a city and an error code beyond Location; AMap's class also carries fields such as
 * address and district.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's location result (part of the AMap location stand-in, see
 * AMapLocationClient): a Location with the city it lies in and an error code, 0 when the
 * location was found.
 */
public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    /** No location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** The device knows no location. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 6;

    private String city = "";
    private int errorCode = LOCATION_SUCCESS;

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
