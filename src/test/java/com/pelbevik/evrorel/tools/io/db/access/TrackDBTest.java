/*
 * Checks TrackDB with the tables linked to a track. deleteATrack removes the track and the history
 * points recorded for it through TrackPointDB. getAllTracksByFolder lists a folder's finished
 * tracks newest first. deleteTracksByFolder also deletes tracks in subfolders built with FolderDB.
 * All tracks are created as local tracks by one helper through createOrUpdateTrack.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelbevik.evrorel.tools.business.models.Folder;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tracks table: deleting a track drops its points, a folder lists only its finished tracks,
 * and deleting a folder's tracks reaches into its subfolders.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackDBTest {

    /**
     * Returns the stored track, whose id is then used to record points, list by folder and delete.
     */
    private static Track track(String name, int folderId, TrackStatus status) {
        Track track = new Track();
        track.name = name;
        track.trackStatus = status;
        track.folderId = folderId;
        return TrackDB.getInstace().createOrUpdateTrack(track, TrackSource.Local);
    }

    private static List<String> names(List<Track> tracks) {
        List<String> names = new ArrayList<>();
        for (Track t : tracks) {
            names.add(t.name);
        }
        return names;
    }

    @Test
    public void aDeletedTrackTakesItsPointsWithIt() throws Exception {
        Track track = track("Ridge", 0, TrackStatus.FINISH);
        TrackPoint point = new TrackPoint();
        point.latitude = 30.5;
        point.longitude = 104.1;
        point.isHistory = true;
        // The point is flagged as history and recorded against the track, so getHisPointsByLocalId
        // finds it by the track's local id.
        TrackPointDB.getInstace().recordAHisPoint(point, track, false, false);
        assertEquals(1, TrackPointDB.getInstace().getHisPointsByLocalId(track.id).size());

        // deleteATrack returns the removed track, so its name can be checked after the row is
        // gone.
        assertEquals("Ridge", TrackDB.getInstace().deleteATrack(track.id).name);
        assertNull(TrackDB.getInstace().getTrack(track.id));
        assertTrue(TrackPointDB.getInstace().getHisPointsByLocalId(track.id).isEmpty());
    }

    @Test
    public void aFolderListsItsFinishedTracksNewestFirst() {
        // New is created after Old and is listed first. Unfinished is left out for its PAUSE
        // status, and Elsewhere for its folder.
        track("Old", 7001, TrackStatus.FINISH);
        track("Unfinished", 7001, TrackStatus.PAUSE);
        track("Elsewhere", 7002, TrackStatus.FINISH);
        track("New", 7001, TrackStatus.FINISH);

        assertEquals(java.util.Arrays.asList("New", "Old"), names(TrackDB.getInstace().getAllTracksByFolder(7001)));
    }

    @Test
    public void deletingAFoldersTracksAlsoDeletesThoseOfItsSubfolders() {
        Folder parent = FolderDB.getInstace().addFolder(new Folder(Folder.TypeTrack, 0, "Trips"));
        Folder child = FolderDB.getInstace().addFolder(new Folder(Folder.TypeTrack, parent.id, "Alps"));
        track("Top", parent.id, TrackStatus.FINISH);
        track("Nested", child.id, TrackStatus.FINISH);

        // Top in the parent and Nested in the child make 2, so the deletion reaches into the
        // subfolder.
        assertEquals(2, TrackDB.getInstace().deleteTracksByFolder(parent.id));
        assertTrue(TrackDB.getInstace().getAllTracksByFolder(child.id).isEmpty());
    }

    @Test
    public void noTrackIsDeletedForAnIdBelowOne() throws Exception {
        // Ids below one are rejected: deleteATrack(0) returns null, and moving id -5 changes 0
        // rows.
        assertNull(TrackDB.getInstace().deleteATrack(0));
        assertEquals(0, TrackDB.getInstace().moveTracksToNewFolder(Collections.singleton(-5), 3));
    }
}
