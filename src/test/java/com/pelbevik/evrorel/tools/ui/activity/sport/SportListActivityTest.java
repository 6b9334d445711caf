/*
 * Feeds the sport list screen a list of records through its launch intent and inspects the
 * resulting list adapter. start builds the intent with a date type, a title and the records, runs
 * the activity through setup and returns the ListView's adapter. record builds a record at a
 * chosen day and hour. The assertions tell day headers, which the adapter returns as String items,
 * from SportRecord items.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.SportRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A week's or a day's sport records as the statistics hand them on: newest first, and in the
 * week (and month) view under a header for each day.
 */
@RunWith(RobolectricTestRunner.class)
public class SportListActivityTest {

    /**
     * Only startTime is set. Calendar.set leaves the millisecond field as it was at getInstance,
     * so the tests compare against each record's own startTime rather than a recomputed value.
     */
    private static SportRecord record(int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, day, hour, 0, 0);
        SportRecord r = new SportRecord();
        r.startTime = c.getTimeInMillis();
        return r;
    }

    private static ListAdapter start(int dateType, String title, ArrayList<SportRecord> records) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SportListActivity.class);
        i.putExtra(SportListActivity.EXTRA_SPORT_DATE_TYPE, dateType);
        i.putExtra(SportListActivity.EXTRA_SPORT_TITLE, title);
        i.putExtra(SportListActivity.EXTRA_SPORT_LIST, records);
        SportListActivity screen = Robolectric.buildActivity(SportListActivity.class, i).setup().get();
        return ((ListView) screen.findViewById(R.id.listView)).getAdapter();
    }

    @Test
    public void aWeeksRecordsAreListedNewestFirstUnderTheirDays() {
        SportRecord monday = record(2, 8), tuesdayEarly = record(3, 7), tuesdayLate = record(3, 18);
        ArrayList<SportRecord> records = new ArrayList<>();
        records.add(monday);
        records.add(tuesdayEarly);
        records.add(tuesdayLate);

        // With date type 1 the list must put a header before each day. That gives the Tuesday
        // header, its 18:00 and then its 7:00 record, the Monday header and its record: 5 items
        // for 3 records, newest first.
        ListAdapter list = start(1, "2026.03.02-2026.03.08", records);

        assertEquals(5, list.getCount());
        assertTrue(list.getItem(0) instanceof String);
        assertEquals(((SportRecord) list.getItem(1)).startTime, tuesdayLate.startTime);
        assertEquals(((SportRecord) list.getItem(2)).startTime, tuesdayEarly.startTime);
        assertTrue(list.getItem(3) instanceof String);
        assertEquals(((SportRecord) list.getItem(4)).startTime, monday.startTime);
    }

    @Test
    public void aDaysRecordsHaveNoDayHeader() {
        ArrayList<SportRecord> records = new ArrayList<>();
        records.add(record(3, 7));
        records.add(record(3, 18));

        // With date type 0 the same kind of input yields only the 2 records, and the first item is
        // a SportRecord rather than a String header.
        ListAdapter list = start(0, "2026.03.03", records);

        assertEquals(2, list.getCount());
        assertSame(SportRecord.class, list.getItem(0).getClass());
    }
}
