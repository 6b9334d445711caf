/*
 * Stores a finished local track and its points through TrackDB and TrackPointDB, then has the
 * track recompute its statistics with updateStatisticsInfo and checks distance, begin time,
 * elapsed time, point count and segment count. Each point is placed a given number of seconds
 * after a fixed base time, at a fixed longitude, altitude and speed, and is marked with a record
 * status. A NEWTRACK status opens a segment.
 */
package com.pelbevik.evrorel.tools.business.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.model.TrackPointRecordStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A local track's statistics (as a merged track gets them again): distance, times, point and
 * segment counts come from the points stored in its points file.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackStatisticsInfoTest {

    /**
     * Fixed base time in milliseconds, so the begin time and elapsed time asserted below come out
     * exact.
     */
    private static final long T0 = 1_700_000_000_000L;

    /**
     * Every point sits at longitude 104.0, altitude 500 m and speed 1.5, so only latitude, time
     * and status differ between points.
     */
    private static LineLatlng at(int status, double lat, long seconds) {
        LineLatlng p = new LineLatlng(lat, 104.0, 500.0, 1.5f, T0 + seconds * 1000);
        p.recordStatus = status;
        return p;
    }

    /**
     * The track is created in TrackDB first, which gives it the id and points file that
     * recordSomeTrackPoints writes into; an empty list skips the write.
     */
    private static Track stored(List<LineLatlng> points) throws Exception {
        Track track = new Track();
        track.name = "Walk";
        track.trackStatus = TrackStatus.FINISH;
        track = TrackDB.getInstace().createOrUpdateTrack(track, TrackSource.Local);
        if (!points.isEmpty()) {
            assertTrue(TrackPointDB.getInstace().recordSomeTrackPoints(points, track));
        }
        return track;
    }

    @Test
    public void aTracksStatisticsComeFromItsPoints() throws Exception {
        List<LineLatlng> points = new ArrayList<>();
        points.add(at(TrackPointRecordStatus.NEWTRACK, 30.000, 0));
        points.add(at(TrackPointRecordStatus.RECORDING, 30.001, 60));
        points.add(at(TrackPointRecordStatus.RECORDING, 30.002, 120));
        Track track = stored(points);

        track.updateStatisticsInfo();

        // 0.002 degrees of latitude: about 222 m
        assertEquals(222, track.totalDistance, 3);
        assertEquals(T0, track.getBeginTime());
        // Elapsed time is the last point minus the first: 120 s, so 120000 ms.
        assertEquals(120_000, track.elapsedTime);
        assertEquals(3, track.totolTrackPointNums);
        assertEquals(1, track.segmentNum);
    }

    @Test
    public void aNewTrackPointStartsASecondSegment() throws Exception {
        List<LineLatlng> points = new ArrayList<>();
        points.add(at(TrackPointRecordStatus.NEWTRACK, 30.000, 0));
        points.add(at(TrackPointRecordStatus.RECORDING, 30.001, 60));
        // This point jumps 0.009 degrees north, about 1 km; only the two 0.001-degree steps, about
        // 111 m each, make up the 222 m.
        points.add(at(TrackPointRecordStatus.NEWTRACK, 30.010, 600));
        points.add(at(TrackPointRecordStatus.RECORDING, 30.011, 660));
        Track track = stored(points);

        track.updateStatisticsInfo();

        assertEquals(2, track.segmentNum);
        // the gap between the segments is not walked
        assertEquals(222, track.totalDistance, 3);
    }
}
