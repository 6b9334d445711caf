package com.pelbevik.evrorel.tools.ui.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Spinner;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.io.db.MapDBHelper;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sport share screen, opened for a local track: it offers the stored tile sources and then reads the track.
 */
@RunWith(RobolectricTestRunner.class)
public class SportShareActivityTest {

    @Test
    public void theShareScreenOffersTheStoredTileSourcesAndReadsTheTrack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the start's background work (the built-in sources), which the welcome screen waits for
        ServerUsers.poll(() -> App.app.isBgTaskFinished);
        Track track = new Track();
        track.name = "Ridge";
        track.trackStatus = TrackStatus.FINISH;
        track = TrackDB.getInstace().createOrUpdateTrack(track, TrackSource.Local);

        SportShareActivity.startByLocalTrackId(app, track.id);
        // the map database is busy with a write while the screen opens, so the sources come after it shows
        SQLiteDatabase maps = MapDBHelper.getInstace().getWritableDatabase();
        maps.beginTransaction();
        SportShareActivity screen = Robolectric.buildActivity(SportShareActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        maps.endTransaction();
        Spinner sources = screen.findViewById(R.id.spTileSource);
        ServerUsers.poll(screen::isFinishing);

        assertEquals(TileSourceDB.getInstace().getAllTileSources().size(), sources.getAdapter().getCount());
        // the track was read: it has no points to draw, so the screen closes
        assertTrue(screen.isFinishing());
    }
}
