package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.TreeSet;

public class StringFormatUtilTest {

    /** Bluetooth names are cut to 12 UTF-8 bytes without splitting a character (3 bytes each here). */
    @Test
    public void limitedStringKeepsWholeCharactersWithinTheByteLimit() throws Exception {
        assertEquals("北斗对讲", StringFormatUtil.limitedString("北斗对讲机设备", "UTF-8", 12));
        assertEquals("ab北斗对", StringFormatUtil.limitedString("ab北斗对讲", "UTF-8", 12));
        assertEquals("short", StringFormatUtil.limitedString("short", "UTF-8", 12));
    }

    /** Track labels are saved joined by "," and read back as a set. */
    @Test
    public void labelsSurviveMergeAndSplit() {
        String saved = StringFormatUtil.mergeListToString(Arrays.asList("徒步", "登山"), ",");
        assertEquals("徒步,登山", saved);
        assertEquals(new TreeSet<>(Arrays.asList("徒步", "登山")), new TreeSet<>(StringFormatUtil.splitToSet(saved + ", ,", ",")));
    }

    @Test
    public void badNumbersReadAsZero() {
        assertEquals(0L, StringFormatUtil.stringToLong("12a"));
        assertEquals(0L, StringFormatUtil.stringToLong(null));
        assertEquals(1234567890123L, StringFormatUtil.stringToLong(" 1234567890123 "));
    }
}
