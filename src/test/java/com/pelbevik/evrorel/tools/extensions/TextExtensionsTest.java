/*
 * Checks maskPhoneOrIdCardCode, which keeps a given number of leading and trailing digits,
 * replaces the middle with asterisks, and returns short input unchanged and null input as empty
 * text.
 */
package com.pelbevik.evrorel.tools.extensions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Applicant lists show phone and ID numbers masked in the middle. */
public class TextExtensionsTest {

    @Test
    public void theMiddleDigitsAreHidden() {
        // Keeping 3 leading and 4 trailing digits of 11 leaves 4 asterisks; of 18 digits it leaves
        // 11.
        assertEquals("138****5678", TextExtensionsKt.maskPhoneOrIdCardCode("13812345678", 3, 4));
        assertEquals("110***********1234", TextExtensionsKt.maskPhoneOrIdCardCode("110101199001011234", 3, 4));
    }

    @Test
    public void aNumberTooShortToMaskIsShownAsIs() {
        // Seven digits are exactly 3 + 4, with nothing left to hide, so the text comes back
        // unchanged.
        assertEquals("1234567", TextExtensionsKt.maskPhoneOrIdCardCode("1234567", 3, 4));
        assertEquals("", TextExtensionsKt.maskPhoneOrIdCardCode(null, 3, 4));
    }
}
