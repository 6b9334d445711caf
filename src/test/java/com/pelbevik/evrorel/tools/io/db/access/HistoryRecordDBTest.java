/*
 * Checks HistoryRecordDB for track keyword searches. addNameNotRepeat keeps one row per keyword,
 * and queryByType lists rows newest first, where a limit of 0 returns them all. trimToSize drops
 * the oldest rows beyond a count. Each test first clears the type with deleteByType so rows from
 * other tests are not counted.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import static org.junit.Assert.assertEquals;

import com.pelbevik.evrorel.tools.business.models.HistoryRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search history: a keyword searched again comes back to the top once, the list is newest first
 * and trimming drops the oldest.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryRecordDBTest {

    /**
     * A shared clock that only increases gives each search a later time than the one before, so
     * ordering by time holds across tests.
     */
    private static long clock = 1_000_000;

    private static void search(String keyword) {
        HistoryRecord record = new HistoryRecord(HistoryRecord.TYPE_TRACK_KEYWORD_SEARCH, keyword);
        // The pre-increment means the first search in a run gets 1000001.
        record.time = ++clock;
        HistoryRecordDB.getInstace().addNameNotRepeat(record);
    }

    private static List<String> shown(int limit) {
        List<String> names = new ArrayList<>();
        for (HistoryRecord r : HistoryRecordDB.getInstace().queryByType(HistoryRecord.TYPE_TRACK_KEYWORD_SEARCH, limit)) {
            names.add(r.name);
        }
        return names;
    }

    @Test
    public void aKeywordSearchedAgainMovesToTheTopOnce() {
        HistoryRecordDB.getInstace().deleteByType(HistoryRecord.TYPE_TRACK_KEYWORD_SEARCH);
        search("lake");
        search("peak");
        search("lake");

        // Searching lake again replaces its earlier row, and the newer time puts it first, with
        // peak after it.
        assertEquals(Arrays.asList("lake", "peak"), shown(0));
        assertEquals(Arrays.asList("lake"), shown(1));
    }

    @Test
    public void trimmingKeepsTheNewest() {
        HistoryRecordDB.getInstace().deleteByType(HistoryRecord.TYPE_TRACK_KEYWORD_SEARCH);
        search("a");
        search("b");
        search("c");

        // Trimming three rows to two removes one, the oldest (a). Trimming again at size two
        // removes nothing.
        assertEquals(1, HistoryRecordDB.getInstace().trimToSize(HistoryRecord.TYPE_TRACK_KEYWORD_SEARCH, 2));
        assertEquals(Arrays.asList("c", "b"), shown(0));
        assertEquals(0, HistoryRecordDB.getInstace().trimToSize(HistoryRecord.TYPE_TRACK_KEYWORD_SEARCH, 2));
    }
}
