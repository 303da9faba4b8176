package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for LocationManagerProxy of the map vendor's location SDK (which can't be had). Its
 * "lbs" provider hands on to android.location.LocationManager's network provider (and GPS when
 * enabled); each fix reaches the listener as an AMapLocation named through Geocoder.
 */
public class LocationManagerProxy {
	private static final String LBS = "lbs";

	private final Context context;
	private final LocationManager manager;
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();
	private boolean gpsEnable;

	private LocationManagerProxy(Context context) {
		this.context = context.getApplicationContext();
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void setGpsEnable(boolean enable) {
		gpsEnable = enable;
	}

	public List<String> getAllProviders() {
		List<String> providers = new ArrayList<String>(manager.getAllProviders());
		providers.add(LBS);
		return providers;
	}

	public synchronized void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		LocationListener wrapper = listeners.get(listener);
		if (wrapper == null) {
			wrapper = new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					listener.onLocationChanged(toAMapLocation(location));
				}
			};
			listeners.put(listener, wrapper);
		}
		manager.removeUpdates(wrapper);
		if (LBS.equals(provider)) {
			manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, wrapper, Looper.getMainLooper());
			if (gpsEnable) {
				manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, wrapper, Looper.getMainLooper());
			}
		} else {
			manager.requestLocationUpdates(provider, minTime, minDistance, wrapper, Looper.getMainLooper());
		}
	}

	public synchronized void removeUpdates(AMapLocationListener listener) {
		LocationListener wrapper = listeners.remove(listener);
		if (wrapper != null) {
			manager.removeUpdates(wrapper);
		}
	}

	private AMapLocation toAMapLocation(Location location) {
		AMapLocation result = new AMapLocation(location);
		if (Geocoder.isPresent()) {
			try {
				List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					Address address = addresses.get(0);
					result.province = address.getAdminArea();
					result.city = address.getLocality();
					result.district = address.getSubLocality();
				}
			} catch (IOException e) {
				// No name for this fix: the location itself still counts.
			}
		}
		return result;
	}
}
