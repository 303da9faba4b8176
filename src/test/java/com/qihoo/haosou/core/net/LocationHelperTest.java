package com.qihoo.haosou.core.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.qihoo.haosou._public.c.LocationHolder;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.testing.PlaceGeocoder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A fix of the device's location service reaches the bus as a named LocationHolder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public class LocationHelperTest {

    public static class Listener {
        final List<AMapLocation> got = new ArrayList<AMapLocation>();

        public void onEvent(LocationHolder event) {
            got.add(event.location);
        }
    }

    @Test
    public void aNetworkFixIsPostedWithItsPlaceNames() {
        Context context = RuntimeEnvironment.getApplication();
        PlaceGeocoder.setPlace("Beijing", "Beijing City", "Haidian");

        Listener listener = new Listener();
        QEventBus.getEventBus().register(listener);
        LocationHelper helper = new LocationHelper(context);
        try {
            helper.startLocation(false);
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(39.98);
            fix.setLongitude(116.31);
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Shadows.shadowOf(manager).simulateLocation(fix);
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, listener.got.size());
            AMapLocation location = listener.got.get(0);
            assertEquals(39.98, location.getLatitude(), 1e-9);
            assertEquals(116.31, location.getLongitude(), 1e-9);
            assertEquals("Beijing", location.getProvince());
            assertEquals("Beijing City", location.getCity());
            assertEquals("Haidian", location.getDistrict());
        } finally {
            helper.stopLocation();
            QEventBus.getEventBus().unregister(listener);
        }
    }
}
