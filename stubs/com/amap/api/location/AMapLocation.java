package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMapLocation of the map vendor's location SDK (which can't be had): a fix of
 * android.location.LocationManager with the province, city and district that
 * LocationManagerProxy looks up for it through android.location.Geocoder.
 */
public class AMapLocation extends Location {
	String province;
	String city;
	String district;

	public AMapLocation(Location location) {
		super(location);
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
