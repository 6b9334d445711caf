package com.pelbevik.evrorel.tools.business.models;

import static org.junit.Assert.assertEquals;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.db.access.FolderDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the folder list shows of a folder: its path from "my tracks" down and how many subfolders
 * it holds; a folder counts only the kind of item it is for.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {

    @Test
    public void aSubfolderShowsItsPathAndItsSubfolders() {
        Folder trips = FolderDB.getInstace().addFolder(new Folder(Folder.TypeTrack, 0, "Trips"));
        Folder alps = FolderDB.getInstace().addFolder(new Folder(Folder.TypeTrack, trips.id, "Alps"));
        FolderDB.getInstace().addFolder(new Folder(Folder.TypeTrack, alps.id, "2024"));

        String root = RuntimeEnvironment.getApplication().getString(R.string.mytrack);
        assertEquals("/" + root + "/Trips/Alps", alps.getPathString());
        assertEquals(1, alps.getChildFolderNum());
    }

    @Test
    public void aTrackFolderHoldsNoInterestPoints() {
        Folder folder = FolderDB.getInstace().addFolder(new Folder(Folder.TypeTrack, 0, "Rides"));
        assertEquals(0, folder.getChildInterestNum());
        assertEquals(0, new Folder(Folder.TypeInterestPoint, 0, "Springs").getChildTrackNum());
    }
}
