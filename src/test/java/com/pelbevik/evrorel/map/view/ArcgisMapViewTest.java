package com.pelbevik.evrorel.map.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps.model.LatLng;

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

    /** The main map started to show a point centres on it (TabTrackActivity.startAtLatLng). */
    @Test
    public void launchPointMakesTheMapCentreOnIt() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent().putExtra("EXTRA_LAT_LNG", new LatLng(39.9, 116.4, false));
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        ArcgisMapView mapView = new ArcgisMapView(activity);

        ArcgisMapView.applyAutoCenter(activity, mapView);

        assertEquals(ArcgisMapView.MapAutoCenterType.TypeIntent, mapView.getMapAutoCenterType());
        assertEquals(39.9, ArcgisMapView.getAutoCenterLatLng(activity).latitude, 1e-9);
    }
}
