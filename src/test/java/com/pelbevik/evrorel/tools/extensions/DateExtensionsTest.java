/*
 * Checks formatDuration's countdown text from a millisecond count: two-digit hours, minutes and
 * seconds, a leading day count only when a whole day remains, and zeros for a negative count.
 */
package com.pelbevik.evrorel.tools.extensions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Order and safety-guard countdowns. */
public class DateExtensionsTest {

    @Test
    public void daysArePrefixedOnlyWhenThereAreAny() {
        // 3723000 ms is 1 h 2 min 3 s, which is under a day, so no day part is shown.
        assertEquals("01:02:03", DateExtensionsKt.formatDuration(3723000L));
        assertEquals("2天01:02:03", DateExtensionsKt.formatDuration(2 * 86400000L + 3723000L));
    }

    @Test
    public void anExpiredCountdownShowsZero() {
        assertEquals("00:00:00", DateExtensionsKt.formatDuration(-5000L));
    }
}
