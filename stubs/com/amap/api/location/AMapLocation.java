package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMapLocation of the map vendor's location SDK (which can't be had): a fix of
 * android.location.LocationManager with the province, city and district that
 * LocationManagerProxy looks up for it through android.location.Geocoder. A part that has no
 * name reads as an empty string, which is what its callers test for.
 */
public class AMapLocation extends Location {
	String province;
	String city;
	String district;

	public AMapLocation(Location location) {
		super(location);
	}

	public String getProvince() {
		return province == null ? "" : province;
	}

	public String getCity() {
		return city == null ? "" : city;
	}

	public String getDistrict() {
		return district == null ? "" : district;
	}
}
