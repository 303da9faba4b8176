package com.qihoo.haosou.testing;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * A Geocoder for tests (use with {@code @Config(shadows = PlaceGeocoder.class)}): every new Geocoder names each
 * point after the place set here, so code that makes its own Geocoder sees it.
 */
@Implements(Geocoder.class)
public class PlaceGeocoder {
    private static Address place;

    /** Province (admin area), city (locality) and district (sub-locality) for every point. */
    public static void setPlace(String province, String city, String district) {
        place = new Address(Locale.getDefault());
        place.setAdminArea(province);
        place.setLocality(city);
        place.setSubLocality(district);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> result = new ArrayList<Address>();
        if (place != null) result.add(place);
        return result;
    }

    @Resetter
    public static void reset() {
        place = null;
    }
}
