/*
 * Checks how StringUtils.getNewHeatData formats heat values, as plain numbers and in units of ten
 * thousand.
 */
package com.pelbevik.evrorel.tools.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    /** "w" is ten thousand: 150000 kcal is 15 of them. */
    @Test
    public void largeHeatValuesAreCountedInTenThousands() {
        // 99999, one below 100000, is printed as it is.
        assertEquals("99999", StringUtils.getNewHeatData(99999));
        // 150000 / 10000 = 15, shown with one decimal and a trailing space.
        assertEquals("15.0w ", StringUtils.getNewHeatData(150000));
        // 2500000 / 10000 = 250, shown with no decimal but the same trailing space.
        assertEquals("250w ", StringUtils.getNewHeatData(2500000));
    }
}
