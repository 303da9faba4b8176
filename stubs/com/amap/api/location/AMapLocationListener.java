package com.amap.api.location;

import android.location.LocationListener;

/**
 * Stand-in for the location listener of the map vendor's location SDK (which can't be had).
 */
public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
