/*
 * Feeds one fix to LocationManager2, both as a new location and as the accurate one, then checks
 * the altitude entry that a new flight track puts in its share figures; the fix's 1234.4 m is
 * shown without decimals as "1234".
 */
package com.pelbevik.evrorel.tools.business.models;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.utils.TrackPathUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The figures a track's share picture shows.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackShareDataTest {

    @Test
    public void aFlightShowsTheCurrentAltitude() {
        Location fix = new Location("gps");
        fix.setAltitude(1234.4);
        fix.setAccuracy(5f);
        LocationManager2.getInstance().onNewLocation(fix);
        LocationManager2.getInstance().setAccurateLocation(fix);
        Track track = new Track();
        track.trackType = TrackType.FLIGHT;

        // The altitude entry is third in a flight's share list, so the test picks index 2.
        TrackPathUtil.DataInfo altitude = track.getShareDataInfoList().get(2);

        assertEquals("当前海拔", altitude.getName());
        assertEquals("1234", altitude.getData());
    }
}
