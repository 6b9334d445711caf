/*
 * Checks FolderDB's folder tree for interest points and tracks. addFolder returns the folder with
 * its assigned id, which children then use as parentId. queryAllChildFolders lists descendants at
 * every depth, and deleteFolder removes a folder with all of them and returns the row count.
 * getFolderId finds or creates a track folder by name and parent.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelbevik.evrorel.tools.business.models.Folder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The folder tree of tracks and interest points: a subfolder is found under its parent and goes
 * with it when the parent is deleted; a name given again in the same place is the same folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderDBTest {

    /**
     * Reduces folders to their names so that order and content can be compared in one assertion.
     */
    private static List<String> names(List<Folder> folders) {
        List<String> names = new ArrayList<>();
        for (Folder f : folders) {
            names.add(f.name);
        }
        return names;
    }

    @Test
    public void deletingAFolderDeletesItsSubfolders() {
        FolderDB db = FolderDB.getInstace();
        Folder parent = db.addFolder(new Folder(Folder.TypeInterestPoint, 0, "Springs"));
        Folder child = db.addFolder(new Folder(Folder.TypeInterestPoint, parent.id, "North"));
        db.addFolder(new Folder(Folder.TypeInterestPoint, child.id, "Deep"));
        // The grandchild Deep is listed after North, so the query returns descendants below the
        // first level too.
        assertEquals(java.util.Arrays.asList("North", "Deep"), names(db.queryAllChildFolders(parent.id, Folder.TypeInterestPoint)));

        // Springs, North and Deep make three deleted rows.
        assertEquals(3, db.deleteFolder(parent.id));
        assertNull(db.queryFolder(child.id, Folder.TypeInterestPoint));
        assertTrue(db.queryAllChildFolders(parent.id, Folder.TypeInterestPoint).isEmpty());
    }

    @Test
    public void aTrackFolderNameGivenAgainIsTheSameFolder() {
        FolderDB db = FolderDB.getInstace();
        // Parent 0 is the top level, and a positive id comes back for the new folder.
        int id = db.getFolderId("Summer", 0);
        assertTrue(id > 0);
        // A second call with the same name and parent returns the first id instead of making
        // another folder, so filterFolder finds only one.
        assertEquals(id, db.getFolderId("Summer", 0));
        assertEquals(1, db.filterFolder(Folder.TypeTrack, "Summer").size());
    }

    @Test
    public void aFolderMovedIntoADeletedFolderLeavesTheTreeAsALoadWould() {
        FolderDB db = FolderDB.getInstace();
        Folder gone = db.addFolder(new Folder(Folder.TypeInterestPoint, 0, "Gone"));
        Folder moved = db.addFolder(new Folder(Folder.TypeInterestPoint, 0, "Moved"));
        db.deleteFolder(gone.id);

        // The folder now points at a parent that is already deleted. The update writes one row,
        // yet queryFolder no longer finds the folder, the same result deleting the parent would
        // have given.
        moved.parentId = gone.id;
        assertEquals(1, db.updateFolder(moved));
        assertNull(db.queryFolder(moved.id, Folder.TypeInterestPoint));
    }

    @Test
    public void anUnknownFolderDeletesNothing() {
        // A missing id deletes nothing and returns 0.
        assertEquals(0, FolderDB.getInstace().deleteFolder(987654));
    }
}
