package com.pelbevik.totalstepcounter.db.history;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

/** The rules that turn raw step counter readings into today's total. */
public class TodayStepHistoryTest {

    private static long at(int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.MAY, day, hour, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void readingsOfOneDayAddTheirDifferenceToTheTotal() {
        TodayStepHistory first = new TodayStepHistory(at(3, 8), 100, null);
        assertEquals(20240503, first.getDate());
        assertEquals(1, first.getTodayTotalStep());

        TodayStepHistory later = new TodayStepHistory(at(3, 9), 120, first);
        assertEquals(21, later.getTodayTotalStep());
    }

    @Test
    public void aCounterResetAddsOnlySmallReadings() {
        TodayStepHistory last = new TodayStepHistory(at(3, 8), 1000, null);
        last.setTodayTotalStep(500);
        assertEquals(510, new TodayStepHistory(at(3, 9), 10, last).getTodayTotalStep());
        assertEquals(501, new TodayStepHistory(at(3, 9), 400, last).getTodayTotalStep());
    }

    @Test
    public void aNewDayStartsAgain() {
        TodayStepHistory yesterday = new TodayStepHistory(at(2, 22), 300, null);
        yesterday.setTodayTotalStep(8000);
        assertEquals(0, new TodayStepHistory(at(3, 7), 300, yesterday).getTodayTotalStep());
        assertEquals(1, new TodayStepHistory(at(3, 7), 350, yesterday).getTodayTotalStep());
    }
}
