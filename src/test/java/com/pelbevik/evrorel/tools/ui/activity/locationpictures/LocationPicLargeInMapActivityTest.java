package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A location picture's place on the map, opened as the picture list opens it: the map is made
 * with the tile source the user chose and is centred on the place (which needs a source).
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPicLargeInMapActivityTest {

    @Test
    public void theMapShowsTheUsersTileSourceAtThePlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the start's background work (the built-in sources), which the welcome screen waits for
        for (int polls = 0; !App.app.isBgTaskFinished && polls < 200; polls++) {
            Thread.sleep(50);
        }
        int satellite = TileSourceDB.getInstace().queryByName("GoogleSatellite").id;
        SpUtils.saveTileSourceId(satellite);

        LocationPicLargeInMapActivity.start(app, 0, 100.27, 25.61);
        LocationPicLargeInMapActivity screen = Robolectric.buildActivity(LocationPicLargeInMapActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ArcgisMapView map = screen.findViewById(R.id.mapView5);
        assertEquals(satellite, map.getTileAttribute().sourceId);
        assertFalse(screen.isFinishing());
    }
}
