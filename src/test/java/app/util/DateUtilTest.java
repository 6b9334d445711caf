package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Outing times are shown and grouped by day in the outing's own zone, not the phone's. */
public class DateUtilTest {

    // 2024-05-01 23:30 at GMT+8 is still 2024-05-01 15:30 in London.
    private static final long LATE_EVENING_BEIJING = 1714577400000L;

    @Test
    public void anOutingTimeIsReadInItsOwnZone() {
        assertEquals("23:30", DateUtil.formatTime(LATE_EVENING_BEIJING, "GMT+8:00"));
        assertEquals("15:30", DateUtil.formatTime(LATE_EVENING_BEIJING, "GMT+0:00"));
    }

    @Test
    public void theDayStartsAtMidnightOfThatZone() {
        assertEquals(1714492800000L, DateUtil.toDayMillis(LATE_EVENING_BEIJING, "GMT+8:00"));
        assertEquals(1714521600000L, DateUtil.toDayMillis(LATE_EVENING_BEIJING, "GMT+0:00"));
    }

    @Test
    public void aRecordOverTheMonthsEndEndsTheNextDay() {
        assertEquals("(次日)", DateUtil.formatSpanSuffix(DateUtil.dateTimeMillis(2024, 5, 31, 22, 0), DateUtil.dateTimeMillis(2024, 6, 1, 2, 0)));
    }
}
