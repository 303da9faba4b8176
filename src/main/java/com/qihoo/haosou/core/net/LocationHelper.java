/*
 * Wraps an AMap LocationManagerProxy. startLocation requests updates from the "lbs" provider using
 * minTime and minDistance. Each non-null AMapLocation that arrives is wrapped in a LocationHolder
 * and posted on the default QEventBus. stopLocation removes this listener. The setters only matter
 * for later startLocation calls, because the values are read when the request is made.
 */
package com.qihoo.haosou.core.net;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.qihoo.haosou._public.c.LocationHolder;
import com.qihoo.haosou._public.eventbus.QEventBus;

import java.util.List;

public class LocationHelper implements AMapLocationListener {
	
    /**
     * Minimum time between updates, passed to requestLocationData.
     */
    private int minTime = 5000;
    
    private int minDistance = 10;

    private LocationManagerProxy locationManager = null;
    
	public LocationHelper(Context context) {
		locationManager = LocationManagerProxy.getInstance(context);
	}

	public void setMinTime(int minTime) {
    	this.minTime = minTime;
    }
    
    public void setMinDistance(int minDistance) {
    	this.minDistance = minDistance;
    }

    public void stopLocation() {
        if (locationManager != null) {
        	locationManager.removeUpdates(this);
        }
    }

	public void startLocation(boolean hasPermission) {
        if (locationManager != null) {
        	// GPS use follows the caller's flag even when no request ends up being made.
        	locationManager.setGpsEnable(hasPermission);

    		List<String> providers = locationManager.getAllProviders();
    		if (providers != null && providers.size() > 0) {
    			// Nothing is requested if the provider list is null, empty or lacks "lbs"; no
    			// other provider is tried.
    			if (providers.contains("lbs")) {
    	        	locationManager.requestLocationData("lbs", minTime, minDistance, this);
    			}
    		}
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
	}

	/**
	 * Plain Location callbacks are ignored; only AMapLocation updates are posted.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
        if (location != null) {
    		QEventBus.getEventBus().post(new LocationHolder(location));
        }
	}
}
