/*
 * Inserts one StepFragment's content values through the application's ContentResolver, then
 * queries the row Uri the insert returned and checks the row count and two of its columns.
 */
package com.pelbevik.evrorel.tools.stepcounter.db.stepfragment;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The step fragments behind StepFragmentContentProvider: a fragment stored as StepFragmentDao
 * stores it is read back through the address the insert returns.
 */
@RunWith(RobolectricTestRunner.class)
public class StepFragmentContentProviderTest {

    @Test
    public void aStoredFragmentIsReadBackThroughTheReturnedAddress() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A fixed millisecond start keeps the expected start column exact; the fragment ends one
        // minute later (start + 60 000 ms).
        long start = 1_766_200_000_000L;
        StepFragment fragment = new StepFragment(20251220, start, start + 60_000L, 120f, 90.0, 5.0, 60_000L, 0, 0);

        Uri row = resolver.insert(StepFragmentContentProvider.CONTENT_URI, fragment.toContentValues());

        try (Cursor c = resolver.query(row, null, null, null, null)) {
            // The cursor must be moved onto its first row before columns are read; a count of one
            // shows the returned Uri selects a single row.
            c.moveToFirst();
            assertEquals(1, c.getCount());
            assertEquals(start, c.getLong(c.getColumnIndexOrThrow(StepFragment.COLUMN_START_TIME)));
            // A delta of 0 works because 120f is exact in float and is stored and read back as a
            // float.
            assertEquals(120f, c.getFloat(c.getColumnIndexOrThrow(StepFragment.COLUMN_STEP)), 0f);
        }
    }
}
