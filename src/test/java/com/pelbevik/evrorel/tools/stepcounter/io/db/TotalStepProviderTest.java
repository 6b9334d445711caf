/*
 * Each test goes through the application's ContentResolver to TotalStepProvider. The day helper
 * inserts a row holding only year, month, day and step and returns the row's Uri. The tests then
 * query, update and delete through that id Uri, and check that a wrong path or an id Uri given to
 * insert throws IllegalArgumentException.
 */
package com.pelbevik.evrorel.tools.stepcounter.io.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The daily step totals behind TotalStepProvider: a day stored with only its steps reads back
 * with zero for the rest, a row is updated or deleted by its id (and only when the caller's
 * selection also holds), and an unknown path is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class TotalStepProviderTest {

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Every row falls in December 2026 and differs only by dayOfMonth; the returned Uri carries
     * the new row's id, which ContentUris.parseId reads back later.
     */
    private static Uri day(int dayOfMonth, float steps) {
        ContentValues v = new ContentValues();
        v.put("year", 2026);
        v.put("month", 12);
        v.put("day", dayOfMonth);
        v.put("step", steps);
        return resolver().insert(TotalStepProvider.CONTENT_URI, v);
    }

    @Test
    public void aDaysTotalIsStoredAndReadBackById() {
        Uri row = day(15, 8421f);

        // The projection's order fixes the column indexes 0 to 3 read below.
        try (Cursor c = resolver().query(row, new String[] {"day", "step", "distance", "totalTime"}, null, null, null)) {
            c.moveToFirst();
            assertEquals(1, c.getCount());
            assertEquals(15, c.getInt(0));
            assertEquals(8421f, c.getFloat(1), 0f);
            // Distance and totalTime were never put, so 0.0 and 0 are what the provider stores for
            // columns left out of the insert.
            assertEquals(0.0, c.getDouble(2), 0.0);
            assertEquals(0L, c.getLong(3));
        }
    }

    @Test
    public void aRowIsChangedOnlyWhenItsIdAndTheSelectionMatch() {
        Uri first = day(14, 100f);
        Uri second = day(15, 200f);
        ContentValues more = new ContentValues();
        more.put("step", 300f);

        // The first row is day 14, so the extra selection "day = 15" leaves nothing for its id: 0
        // rows change. The second row, day 15, matches both: 1 row.
        assertEquals(0, resolver().update(first, more, "day = ?", new String[] {"15"}));
        assertEquals(1, resolver().update(second, more, "day = ?", new String[] {"15"}));
        // With a null selection, the id in the Uri alone picks the row to delete.
        assertEquals(1, resolver().delete(first, null, null));

        // The base Uri with no selection lists every row; only the second is left, now with step
        // 300.
        try (Cursor c = resolver().query(TotalStepProvider.CONTENT_URI, new String[] {"id", "step"}, null, null, null)) {
            c.moveToFirst();
            assertEquals(1, c.getCount());
            assertEquals(ContentUris.parseId(second), c.getLong(0));
            assertEquals(300f, c.getFloat(1), 0f);
        }
    }

    @Test
    public void anUnknownPathIsRefused() {
        // The authority is right but the path "steps" is not one the provider matches, so query
        // throws.
        Uri wrong = Uri.parse("content://com.pelbevik.evrorel.provider.stepcounter.totalstep/steps");
        assertThrows(IllegalArgumentException.class, () -> resolver().query(wrong, null, null, null, null));
        // Insert takes only the collection Uri; an Uri with an id appended is refused.
        assertThrows(IllegalArgumentException.class, () -> resolver().insert(ContentUris.withAppendedId(TotalStepProvider.CONTENT_URI, 1), new ContentValues()));
    }
}
