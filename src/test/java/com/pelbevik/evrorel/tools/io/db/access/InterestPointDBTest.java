/*
 * Checks InterestPointDB. add assigns an id and returns the saved point. getSameLatlngPoint finds
 * a point by its coordinates, queryByFolder filters by folder id, and the search handles an
 * apostrophe in a name. delete, called with true, also leaves the id out of the map overlay set
 * kept by MapOverlayPrefs. The last test checks that cleaning up one point's files leaves another
 * point's file in the shared folder.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;

/**
 * The interest points table: a saved point is found again by its coordinates (how a cloud point
 * finds its local copy) and by its folder; a deleted one is gone, from the map as well.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestPointDBTest {

    /**
     * Saves the point through add and returns its result, which carries the assigned id and the
     * file path the attachment test uses.
     */
    private static InterestPoint point(String name, double lat, double lng, int folderId) throws Exception {
        InterestPoint p = new InterestPoint();
        p.name = name;
        p.latitude = lat;
        p.longitude = lng;
        p.folderId = folderId;
        return InterestPointDB.getInstace().add(p);
    }

    @Test
    public void aSavedPointIsFoundByItsCoordinatesAndLeavesTheMapWhenDeleted() throws Exception {
        InterestPoint spring = point("Spring", 29.58634871, 103.33012145, 0);
        assertTrue(spring.id > 0);

        assertEquals("Spring", InterestPointDB.getInstace().getSameLatlngPoint(29.58634871, 103.33012145).name);
        // shown on the map, as the map tools save it
        MapOverlayPrefs.saveInterestPointIds(new HashSet<>(Collections.singleton((long) spring.id)));

        // delete removes one row. With true as the second argument, the removal also shows in the
        // saved overlay ids checked below.
        assertEquals(1, InterestPointDB.getInstace().delete(spring.id, true));
        assertNull(InterestPointDB.getInstace().getSameLatlngPoint(29.58634871, 103.33012145));
        assertFalse(MapOverlayPrefs.getInterestPointIds().contains((long) spring.id));
    }

    @Test
    public void aFolderListsOnlyItsOwnPoints() throws Exception {
        point("Cave", 30.1, 104.1, 8101);
        point("Pass", 30.2, 104.2, 8102);
        // Pass, in folder 8102, is left out, and separate folder ids keep other tests' points from
        // matching.
        assertEquals(1, InterestPointDB.getInstace().queryByFolder(8101).size());
        assertEquals("Cave", InterestPointDB.getInstace().queryByFolder(8101).get(0).name);
    }

    @Test
    public void aNameWithAnApostropheIsFoundBySearch() throws Exception {
        point("Devil's Pass", 32.0, 106.0, 0);
        // The apostrophe must not break the search query, which finds the point once.
        assertEquals(1, InterestPointDB.getInstace().getSearchInterestPoints("Devil's Pass").size());
    }

    @Test
    public void aPointElsewhereOrAnUnknownIdFindsNothing() throws Exception {
        point("Hut", 31.0, 105.0, 0);
        // A latitude 0.0001 degrees away is not treated as the same point.
        assertNull(InterestPointDB.getInstace().getSameLatlngPoint(31.0001, 105.0));
        // An unknown id deletes nothing, and add returns null for a null point instead of failing.
        assertEquals(0, InterestPointDB.getInstace().delete(99999, false));
        assertNull(InterestPointDB.getInstace().add(null));
    }

    @Test
    public void removingAPointsFolderKeepsTheOtherPointsAttachments() throws Exception {
        InterestPoint lake = point("Lake", 30.3, 104.3, 0);
        InterestPoint peak = point("Peak", 30.4, 104.4, 0);
        // every point's folder is the shared interest-point folder, where the lake's photo lies
        File photo = new File(lake.filePath, "lake.jpg.2bulu");
        photo.getParentFile().mkdirs();
        assertTrue(photo.createNewFile());

        // The peak's cleanup runs in the folder that also holds the lake's photo, and the photo
        // must still exist afterwards.
        peak.deleteInterestPath();
        assertTrue(photo.exists());
    }
}
