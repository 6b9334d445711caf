package com.pelbevik.evrorel.tools.business.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.location.Location;

import com.pelbevik.evrorel.tools.HostApp;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.model.LineLatlng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import app.util.GeoUtils;

/**
 * Recording a track, the app's main job: the user starts a recording (TrackRecordManager), the
 * GPS fixes reach the recorder through LocationManager2's record entry point
 * (setRecordLocation, as LocateBroadcastUtil delivers them), and stopping leaves a finished Track
 * whose points file holds one point per fix, with the drawn line's length as its distance and
 * the time from the first to the last fix as its sport time. Then the recorder's filters: only a
 * track's first fix must be accurate, and a lone altitude spike is flattened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostApp.GpsStatusLocationManager.class})
public class TrackRecorderTest {

    private long begin;

    @Before
    public void startRecording() {
        Track started = TrackRecordManager.getInstance().startTrack(TrackType.WALK);
        assertNotNull(started);
        begin = started.beginTime;
    }

    @After
    public void stopRecording() {
        TrackRecordManager.getInstance().stopTrack(false, false);
        LocationManager2.getInstance().destory();
    }

    /** A fix as the location service hands it on; the app's clock is the host's real one. */
    private void deliver(double lat, double alt, float accuracy, long offsetMs) {
        Location loc = new Location("gps");
        loc.setLatitude(lat);
        loc.setLongitude(104.0);
        loc.setAltitude(alt);
        loc.setAccuracy(accuracy);
        loc.setSpeed(1.5f);
        loc.setTime(begin + offsetMs);
        LocationManager2.getInstance().setRecordLocation(loc);
    }

    /** The recorder writes points on its own writer thread; wait until it has taken n. */
    private static List<LineLatlng> awaitPoints(int n) throws InterruptedException {
        for (int i = 0; i < 300 && TrackPointDB.getInstace().totolTrackPointNums < n; i++) {
            Thread.sleep(10);
        }
        return new ArrayList<>(TrackPointDB.getInstace().getCurPathGpsPoints());
    }

    @Test
    public void aRecordedWalkIsStoredWithItsPointsDistanceAndTime() throws Exception {
        int id = TrackRecordManager.getInstance().getTrackId();
        double[] lats = {30.000, 30.001, 30.002, 30.003};
        for (int i = 0; i < lats.length; i++) {
            deliver(lats[i], 500, 5f, 100 + i * 100L);
        }
        awaitPoints(lats.length);
        // The stop time is kept in whole seconds; stop once a second has passed since the start.
        while (System.currentTimeMillis() < begin + 1000) {
            Thread.sleep(5);
        }
        Track track = TrackRecordManager.getInstance().stopTrack(false, false);

        Track stored = TrackDB.getInstace().getTrack(id);
        assertEquals(TrackStatus.FINISH, stored.trackStatus);
        assertEquals(TrackType.WALK, stored.trackType);
        assertEquals(4, stored.totolTrackPointNums);
        List<LineLatlng> points = TrackPointDB.getInstace().getTrackPointsByLocalId(id, stored.getLinePointsFilePath());
        assertEquals(4, points.size());
        // Track smoothing (on by default) draws each fix halfway from the line to the fix.
        double[] drawn = {30.0, 30.0005, 30.00125, 30.002125};
        double length = 0;
        for (int i = 0; i < 4; i++) {
            assertEquals(begin + 100 + i * 100L, points.get(i).time);
            assertEquals(drawn[i], points.get(i).gpsLatlng.latitude, 1e-9);
            if (i > 0) {
                length += GeoUtils.distanceBetween(points.get(i - 1).gpsLatlng, points.get(i).gpsLatlng);
            }
        }
        assertEquals(length, stored.totalDistance, 0.5);
        assertEquals(236, stored.totalDistance, 2);
        // Values set only by the first point: its time and the walk's altitude and speed range.
        assertEquals(begin + 100, stored.getFirstPointTime());
        assertEquals(500, stored.maxAltitude, 1e-3);
        assertEquals(500, stored.minAltitude, 1e-3);
        assertEquals(1.5, stored.maxSpeed, 1e-3);
        // Sport time runs from the first fix to the last; the rest counts as paused.
        assertEquals(300, stored.getRealRecordTime());
        assertEquals(stored.getRealRecordTime(), track.getRealRecordTime());
    }

    /** A first fix worse than 35 m (with fewer than 6 satellites) is dropped; later ones are not. */
    @Test
    public void onlyTheFirstFixMustBeAccurate() throws Exception {
        deliver(30.000, 500, 50f, 100);
        deliver(30.001, 500, 5f, 200);
        awaitPoints(1);
        deliver(30.002, 500, 50f, 300);

        List<LineLatlng> points = awaitPoints(2);
        assertEquals(2, points.size());
        assertEquals(begin + 200, points.get(0).time);
        assertEquals(begin + 300, points.get(1).time);
    }

    /** A fix 80 m above both neighbours (within 15 s) waits for the next one and gets their mean. */
    @Test
    public void aLoneAltitudeSpikeIsHeldBackAndFlattened() throws Exception {
        deliver(30.000, 100, 5f, 100);
        deliver(30.001, 180, 5f, 200);
        deliver(30.002, 104, 5f, 300);

        List<LineLatlng> points = awaitPoints(3);
        assertEquals(3, points.size());
        assertEquals(100, points.get(0).altitude, 1e-9);
        assertEquals(begin + 200, points.get(1).time);
        assertEquals(102, points.get(1).altitude, 1e-9);
        assertEquals(104, points.get(2).altitude, 1e-9);
    }

    /** A spike still held back when the track stops is not written into the next track. */
    @Test
    public void aSpikeHeldAtStopStaysOutOfTheNextTrack() throws Exception {
        deliver(30.000, 100, 5f, 100);
        deliver(30.001, 180, 5f, 200);
        awaitPoints(1);
        TrackRecordManager.getInstance().stopTrack(false, false);
        startRecording();

        deliver(30.010, 500, 5f, 100);
        deliver(30.011, 500, 5f, 200);
        awaitPoints(2);
        Thread.sleep(200);
        List<LineLatlng> points = new ArrayList<>(TrackPointDB.getInstace().getCurPathGpsPoints());
        assertEquals(2, points.size());
        assertEquals(begin + 100, points.get(0).time);
        assertEquals(begin + 200, points.get(1).time);
    }

    /** A point whose record in the points file was damaged is left out; the points after it are still read. */
    @Test
    public void aDamagedPointInTheFileLosesOnlyItself() throws Exception {
        int id = TrackRecordManager.getInstance().getTrackId();
        for (int i = 0; i < 4; i++) {
            deliver(30.000 + i * 0.001, 500, 5f, 100 + i * 100L);
        }
        awaitPoints(4);
        TrackRecordManager.getInstance().stopTrack(false, false);
        String path = TrackDB.getInstace().getTrack(id).getLinePointsFilePath();
        // each point is a 90-byte record that ends with a copy of its key; the second one's copy no longer matches
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            file.seek(2 * 90 - 1);
            int last = file.read();
            file.seek(2 * 90 - 1);
            file.write(last ^ 1);
        }

        List<LineLatlng> points = TrackPointDB.getInstace().getTrackPointsByLocalId(id, path);
        assertEquals(3, points.size());
        assertEquals(begin + 100, points.get(0).time);
        assertEquals(begin + 300, points.get(1).time);
        assertEquals(begin + 400, points.get(2).time);
    }
}
