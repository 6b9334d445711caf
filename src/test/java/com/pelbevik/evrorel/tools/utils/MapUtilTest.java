package com.pelbevik.evrorel.tools.utils;

import static org.junit.Assert.assertEquals;

import com.pelbevik.evrorel.tools.model.GeoSpan;
import com.pelbevik.evrorel.tools.model.LineLatlng;

import org.junit.Test;

import java.util.Collections;

/**
 * Checks that MapUtil.setRectByTrackLine gives a one-point track a box about 200 m tall, centred
 * on that point.
 */
public class MapUtilTest {

    @Test
    public void aOnePointTrackGetsABoxOf200Metres() {
        GeoSpan span = MapUtil.setRectByTrackLine(Collections.singletonList(new LineLatlng(30, 120, true)), null);
        // 200 m is about 0.0018 degrees of latitude
        assertEquals(0.0018, span.maxLat - span.minLat, 0.0002);
        // Both centres match the point to within 1e-9, so the box extends equally on each side of
        // it.
        assertEquals(30, (span.maxLat + span.minLat) / 2, 1e-9);
        assertEquals(120, (span.maxLon + span.minLon) / 2, 1e-9);
    }
}
