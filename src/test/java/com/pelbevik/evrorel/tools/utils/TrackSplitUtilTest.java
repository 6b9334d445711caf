/*
 * Checks that splitting a saved track writes the new part with the point count of the slice it was
 * given. A finished track is first stored through TrackDB, and the returned instance is the one
 * passed to the split. Five points are then built, the split runs, and the part is read back by
 * its id.
 */
package com.pelbevik.evrorel.tools.utils;

import static org.junit.Assert.assertEquals;

import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.model.LineLatlng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Splitting a track: the saved part stores as many track points as it was given.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackSplitUtilTest {

    @Test
    public void aSplitPartStoresItsOwnPointCount() {
        Track track = new Track();
        track.name = "Ridge";
        track.trackStatus = TrackStatus.FINISH;
        track = TrackDB.getInstace().createOrUpdateTrack(track, TrackSource.Local);
        List<LineLatlng> points = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Each point lies 0.001 degrees of latitude north of the last, and the timestamps step
            // 10 000 ms apart starting from 1 600 000 000 000 ms.
            points.add(new LineLatlng(30.5 + i * 0.001, 104.1, 500, 1f, 1_600_000_000_000L + i * 10_000L));
        }

        Track part = TrackSplitUtil.split(track, 0, points, null, 1, 3);

        // The part is fetched again from the database instead of being read off the returned
        // object, so the check is on the count that was persisted; 3 is the value expected for
        // this slice.
        assertEquals(3, TrackDB.getInstace().getTrack(part.id).totolTrackPointNums);
    }
}
