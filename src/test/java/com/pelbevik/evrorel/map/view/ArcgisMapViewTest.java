package com.pelbevik.evrorel.map.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.util.AppContext;

@RunWith(RobolectricTestRunner.class)
public class ArcgisMapViewTest {

    /** A long press shows the menu (status 2); the view keeps it as the top status for its buttons. */
    @Test
    public void mapStatusReachesListenersAndStays() {
        // What the application does at start-up (EvrorelApplication is not in the build yet).
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArcgisMapView mapView = new ArcgisMapView(activity);
        final List<Integer> seen = new ArrayList<>();
        mapView.addMapStatusListener(seen::add);

        mapView.dispatchMapStatus(2);
        mapView.changeMapStatus(0);

        assertEquals(java.util.Arrays.asList(2, 0), seen);
        assertEquals(0, mapView.getmTopMapStatus());
        mapView.resetCenterType();
        assertEquals(ArcgisMapView.MapAutoCenterType.TypeNone, mapView.getMapAutoCenterType());
    }
}
