/*
 * Two callbacks for a single location request: one receives the AMapLocation found, the other
 * reports failure.
 */
package com.vallavan.timo.listener;

import com.amap.api.location.AMapLocation;

/**
 * Hears the result of one location request made through BaseActivity.
 */
public interface MyLocationListener {

    void getLocationSuccess(AMapLocation location);

    /**
     * The location could not be had; location may be null or carry the error.
     */
    void getLocationFail(AMapLocation location);
}
