/*
 * Checks how a TodayStepHistory built from a time, a raw counter reading and the previous reading
 * reports getTodayTotalStep.
 */
package com.pelbevik.totalstepcounter.db.history;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** How a raw step-counter reading turns into today's running total. */
public class TodayStepHistoryTest {

    /**
     * One day in milliseconds; it puts the earlier reading on the previous day.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private static TodayStepHistory reading(long time, int counter, TodayStepHistory last) {
        return new TodayStepHistory(time, counter, last);
    }

    @Test
    public void sameDayReadingsAddTheirDifferenceAndAFarResetCountsOne() {
        long now = System.currentTimeMillis();
        TodayStepHistory first = reading(now, 5000, null);
        // A same-day rise from 5000 to 5100 is expected to give 101. A drop to 200 is expected to
        // give 2. Both build on the same first reading, not on a chain.
        assertEquals(101, reading(now, 5100, first).getTodayTotalStep());
        assertEquals(2, reading(now, 200, first).getTodayTotalStep());
    }

    @Test
    public void aNewDayStartsFromZeroWhenTheCounterIsUnchanged() {
        long now = System.currentTimeMillis();
        TodayStepHistory yesterday = reading(now - DAY, 5000, null);
        // On a new day, an unchanged counter is expected to give 0, and a rise of 10 to give 1,
        // not 10.
        assertEquals(0, reading(now, 5000, yesterday).getTodayTotalStep());
        assertEquals(1, reading(now, 5010, yesterday).getTodayTotalStep());
    }
}
