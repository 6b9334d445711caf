/*
 * Checks RegexpUtil's validators and its text filters.
 */
package com.pelbevik.evrorel.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegexpUtilTest {

    @Test
    public void validatesPhonesIdsAndNumbers() {
        assertTrue(RegexpUtil.isPhoneNumber("13912345678"));
        // Ten digits, one short of the eleven a phone number needs.
        assertFalse(RegexpUtil.isPhoneNumber("1391234567"));
        assertTrue(RegexpUtil.isAllNumber("20481"));
        assertFalse(RegexpUtil.isAllNumber(""));
        // Both an empty string and null count as not all digits.
        assertFalse(RegexpUtil.isAllNumber(null));
        assertTrue(RegexpUtil.checkDecimals("-120.5"));
        // A comma is not accepted as the decimal separator.
        assertFalse(RegexpUtil.checkDecimals("12,5"));
        assertTrue(RegexpUtil.isIdCard("11010519491231002X"));
        assertTrue(RegexpUtil.isEmail("a.b@mail.example.com"));
    }

    @Test
    public void exportFileNamesLoseCharactersFilesCannotHold() {
        // The slash and the question mark are dropped, while the space and the digits stay.
        assertEquals("夜爬 12", RegexpUtil.filterIllegalWords("夜爬 1/2?"));
        // The digits and the hyphen are kept and the other character is dropped.
        assertEquals("4-5", RegexpUtil.getNumbers("4-5级"));
        // With no digits at all, the result is an empty string.
        assertEquals("", RegexpUtil.getNumbers("微风"));
    }

    @Test
    public void emojiOutsideTheBasicPlaneAreRemovedFromNames() {
        // The escape is a surrogate pair, one code point outside the Basic Multilingual Plane, and
        // both halves are removed.
        assertEquals("夜爬", RegexpUtil.filterEmoticons("夜\uD83D\uDE00爬"));
    }
}
