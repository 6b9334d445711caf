package com.pelbevik.evrorel.tools.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ZlibUtilsTest {

    @Test
    public void aTruncatedStreamComesBackUnchangedInsteadOfHanging() throws Exception {
        byte[] whole = ZlibUtils.INSTANCE.compress("$GPGGA,092750.000,5321.6802,N\r\n".getBytes("UTF-8"),
                ZlibUtils.Level.DEFAULT_COMPRESSION);
        // Without the 4-byte checksum the stream has no end.
        final byte[] truncated = Arrays.copyOf(whole, whole.length - 4);
        final byte[][] result = new byte[1][];
        // A daemon thread, so a decompress that never returns fails the test without holding the run.
        Thread t = new Thread(() -> result[0] = ZlibUtils.INSTANCE.decompress(truncated));
        t.setDaemon(true);
        t.start();
        t.join(20000);

        assertArrayEquals(truncated, result[0]);
    }
}
