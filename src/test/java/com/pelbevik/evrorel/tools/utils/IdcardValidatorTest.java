/*
 * Checks IdcardValidator on 18-digit resident ID numbers. The last character must be the check
 * code and the embedded birth date must exist; the year and the gender are read from the number.
 */
package com.pelbevik.evrorel.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdcardValidatorTest {

    @Test
    public void eighteenDigitNumberNeedsItsCheckCodeAndARealBirthday() {
        // The weighted sum of the first 17 digits is 167, and 167 mod 11 = 2, which the standard
        // check table maps to X.
        assertTrue(IdcardValidator.isValidatedAllIdcard("11010519491231002X"));
        // The first 17 digits are the same, so 1 in the last place is the wrong check code.
        assertFalse(IdcardValidator.isValidatedAllIdcard("110105194912310021"));
        // The date part 19490230 is 30 February, which does not exist.
        assertFalse(IdcardValidator.isValidatedAllIdcard("110105194902300028"));
        assertEquals(1949, IdcardValidator.getYearByIdCard("11010519491231002X"));
        // The seventeenth digit, 2, is even, which the standard reads as female.
        assertEquals("F", IdcardValidator.getGenderByIdCard("11010519491231002X"));
    }
}
