/*
 * Exercises DynamicDraftDB together with DynamicDraftFileDB, the table of a draft's pictures, both
 * looked up by the draft's time value. create writes a draft and its picture list, and remove
 * clears both. queryFirstUnUpload chooses among drafts that have no server id, and
 * removeAllUploaded deletes those that do.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraftFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Post drafts: a draft is kept with its pictures until it is uploaded, the newest waiting draft
 * goes first, and deleting a draft deletes its pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDraftDBTest {

    /**
     * The time field is the value query and remove look a draft up by, so each test uses its own
     * times to keep other tests' rows out.
     */
    private static DynamicDraft draft(long time, String text) {
        DynamicDraft draft = new DynamicDraft();
        draft.time = time;
        draft.text = text;
        return draft;
    }

    private static DynamicDraftFile picture(String path) {
        DynamicDraftFile file = new DynamicDraftFile();
        file.filePath = path;
        return file;
    }

    @Test
    public void aDraftKeepsItsPicturesUntilDeleted() {
        DynamicDraftDB db = DynamicDraftDB.getInstace();
        // create returns 1 for the single draft row, and its two pictures land in the file table
        // under the same time.
        assertEquals(1, db.create(draft(5001, "Sunrise at the pass"), Arrays.asList(picture("/a.jpg"), picture("/b.jpg"))));
        assertEquals("Sunrise at the pass", db.query(5001).text);
        assertEquals(2, DynamicDraftFileDB.getInstace().query(5001).size());

        assertEquals(1, db.remove(5001));
        assertNull(db.query(5001));
        assertTrue(DynamicDraftFileDB.getInstace().query(5001).isEmpty());
    }

    @Test
    public void theNewestWaitingDraftIsUploadedFirst() {
        DynamicDraftDB db = DynamicDraftDB.getInstace();
        // A null picture list is accepted and stores the draft alone.
        db.create(draft(6001, "older"), null);
        db.create(draft(6003, "newest"), null);
        DynamicDraft uploaded = draft(6005, "already posted");
        // A nonzero server id marks this draft as uploaded. That keeps it out of
        // queryFirstUnUpload even though its time is the largest, and lets removeAllUploaded
        // delete it.
        uploaded.dynamicServerId = 88;
        db.create(uploaded, null);

        assertEquals("newest", db.queryFirstUnUpload().text);
        db.removeAllUploaded();
        assertNull(db.query(6005));
    }

    @Test
    public void removingAnUnknownDraftChangesNothing() {
        // An unknown time matches no rows, so 0 is returned.
        assertEquals(0, DynamicDraftDB.getInstace().remove(424242));
    }
}
