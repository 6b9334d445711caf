/*
 * Checks TrackLabelDB against the track row. saveATrackLabel keeps a label once per track even
 * when it is saved twice. deleteATrackLabel and deleteAllTrackLabel remove labels. The track read
 * back through TrackDB reflects the current set in getLabels, and getTrackLabelStrings gives the
 * labels as one text, empty when none are left.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import static org.junit.Assert.assertEquals;

import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

/**
 * A track's labels: each label given on the edit screen is kept once, and the track's own label
 * text follows the labels added and removed.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackLabelDBTest {

    /**
     * Each call creates a new finished track, so one test's labels never land on another test's
     * track.
     */
    private static Track track() {
        Track track = new Track();
        track.name = "Loop";
        track.trackStatus = TrackStatus.FINISH;
        return TrackDB.getInstace().createOrUpdateTrack(track, TrackSource.Local);
    }

    @Test
    public void theTracksLabelsFollowWhatIsAddedAndRemoved() {
        Track track = track();
        TrackLabelDB.getInstace().saveATrackLabel(0, "snow", track, false);
        TrackLabelDB.getInstace().saveATrackLabel(0, "night", track, false);
        // Saving snow a second time leaves a single snow row, as the size check below confirms.
        TrackLabelDB.getInstace().saveATrackLabel(0, "snow", track, false);

        // The track is read again from TrackDB, so the labels stored on its row are checked rather
        // than the object passed in.
        assertEquals(new HashSet<>(Arrays.asList("snow", "night")), TrackDB.getInstace().getTrack(track.id).getLabels());
        assertEquals(1, TrackLabelDB.getInstace().getTrackLabel("snow", track.id).size());

        TrackLabelDB.getInstace().deleteATrackLabel("snow", track);
        assertEquals(new HashSet<>(Arrays.asList("night")), TrackDB.getInstace().getTrack(track.id).getLabels());
    }

    @Test
    public void aTrackWithoutLabelsHasAnEmptyLabelText() {
        Track track = track();
        TrackLabelDB.getInstace().saveATrackLabel(0, "rain", track, false);
        TrackLabelDB.getInstace().deleteAllTrackLabel(track.id);
        assertEquals("", TrackLabelDB.getInstace().getTrackLabelStrings(track.id));
    }
}
