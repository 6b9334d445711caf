/*
 * Checks NumStringUtil's zero padding and its number parsing with a fallback value.
 */
package com.pelbevik.evrorel.tools.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumStringUtilTest {

    @Test
    public void padsToFixedLengthAndFallsBackOnBadNumbers() {
        assertEquals("007", NumStringUtil.int2StrFixLength(7, 3));
        // A number longer than the requested length is returned whole, not cut.
        assertEquals("1234", NumStringUtil.int2StrFixLength(1234, 2));
        assertEquals(2.5, NumStringUtil.doubleValueOfString("2.5", 9), 0);
        // "x" cannot be parsed, so the fallback 9 comes back.
        assertEquals(9, NumStringUtil.doubleValueOfString("x", 9), 0);
    }
}
