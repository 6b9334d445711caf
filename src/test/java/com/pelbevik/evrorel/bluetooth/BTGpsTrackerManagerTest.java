package com.pelbevik.evrorel.bluetooth;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

/**
 * The GPS tracker's notifications: a frame runs from '#' to '\n' and may come in several chunks.
 */
@RunWith(RobolectricTestRunner.class)
public class BTGpsTrackerManagerTest {

    @Test
    public void aFrameSplitAcrossNotificationsIsParsedWhole() throws Exception {
        Boolean[] result = {null};
        BTGpsTrackerManager.INSTANCE.setConnectCallback(ok -> { result[0] = ok; return Unit.INSTANCE; });
        // connect result (cmd 0, sub 0), length 1, content 1 (accepted), check byte, tail
        BTGpsTrackerManager.INSTANCE.processData(new byte[] {35, 0, 0, 1});
        BTGpsTrackerManager.INSTANCE.processData(new byte[] {1, 0, 10});
        BTGpsTrackerManager.INSTANCE.getExecutor().submit(() -> { }).get();

        assertEquals(Boolean.TRUE, result[0]);
    }
}
