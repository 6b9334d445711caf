package com.evrorel.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TrackStatisticsTest {

    /** Points of a recorded walk give the fragment's bounds, ends and length; the track sums its fragments. */
    @Test
    public void walkGivesBoundsEndsAndLength() {
        TrackFragmentStatistics fragment = new TrackFragmentStatistics();
        long start = 1_700_000_000_000L;
        fragment.nextPoint(39.900, 116.400, 50, 1.5f, start);
        fragment.nextPoint(39.905, 116.400, 55, 1.5f, start + 300_000);
        fragment.nextPoint(39.910, 116.402, 52, 1.5f, start + 600_000);

        assertEquals(3, fragment.trackPointNum);
        assertEquals(39.900, fragment.startPointLat, 1e-9);
        assertEquals(39.910, fragment.endPointLat, 1e-9);
        assertEquals(116.402, fragment.maxLon, 1e-9);
        assertEquals(start, fragment.startPointTime);
        // About 0.556 km north, then 0.556 km north and 0.171 km east.
        double expected = LatLonUtil.caculateDistance(39.905, 116.400, 39.900, 116.400)
                + LatLonUtil.caculateDistance(39.910, 116.402, 39.905, 116.400);
        assertEquals(expected, fragment.totalDistance, 50);

        TrackStatistics track = new TrackStatistics().nextFragment(fragment);
        assertEquals(3, track.trackPointNum);
        assertEquals(fragment.totalDistance, track.totalDistance, 1e-6);
    }

    /** A walk past 400 m gets its first-400 m time, scaled from the point that crosses the mark. */
    @Test
    public void walkPast400MetresGetsItsFirst400MetreTime() {
        TrackFragmentStatistics fragment = new TrackFragmentStatistics();
        long start = 1_700_000_000_000L;
        fragment.nextPoint(39.900, 116.400, 50, 1.5f, start);
        fragment.nextPoint(39.905, 116.400, 50, 1.5f, start + 300_000);

        // About 556 m in 300 s, so the first 400 m took about 216 s.
        assertEquals((long) (300_000 * 400 / fragment.totalDistance), fragment.durationOfFirst400M);
    }
}
