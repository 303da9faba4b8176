/*
 * Mutable wrapper around one AMap location fix, which may be null.
 */
package com.qihoo.haosou._public.c;

import com.amap.api.location.AMapLocation;

public class LocationHolder {
    public AMapLocation location = null;

    public LocationHolder(final AMapLocation location) {
        this.location = location;
    }
}
