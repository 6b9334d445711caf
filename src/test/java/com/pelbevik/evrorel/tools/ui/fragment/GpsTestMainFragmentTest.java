/*
 * Robolectric tests feed a CustomGnssStatus through LocationBroadcaster.sendGnssStatus and read
 * the text views of GpsTestActivity's main tab. Each broadcast is followed by idling the main
 * looper, so delivery and view updates finish before the checks. The last test broadcasts before
 * the screen exists, so the values it shows must come from the status received before it opened.
 */
package com.pelbevik.evrorel.tools.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.locateprocess.LocationBroadcaster;
import com.pelbevik.evrorel.tools.ui.activity.GpsTestActivity;
import com.pelbevik.evrorel.tools.utils.CustomGnssStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The GPS test screen's main tab: the satellite status the locate process broadcasts is shown
 * (position, height, accuracy, satellites in use of those in view), and a screen opened later
 * shows the last status received.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsTestMainFragmentTest {

    /**
     * Reads a view's text by id from the whole screen.
     */
    private static String text(GpsTestActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theBroadcastStatusIsShown() {
        GpsTestActivity screen = Robolectric.buildActivity(GpsTestActivity.class).setup().get();
        CustomGnssStatus status = new CustomGnssStatus();
        status.setLatitude(22.551792);
        status.setLongitude(113.930363);
        status.setAltitude(35.0);
        status.setAccuracy(4f);
        status.setNbSat(7);
        status.setNumSatellites(12);
        Application app = RuntimeEnvironment.getApplication();
        LocationBroadcaster.sendGnssStatus(app, status);
        // Runs the main looper until idle, so the broadcast is delivered and the views are
        // updated.
        shadowOf(Looper.getMainLooper()).idle();

        // Latitude is shown with a trailing space, and longitude without one.
        assertEquals("22.551792 ", text(screen, R.id.main_lat));
        assertEquals("113.930363", text(screen, R.id.main_lon));
        // Height and accuracy are shown with one decimal and the unit 米.
        assertEquals("35.0 米", text(screen, R.id.main_alt));
        assertEquals("4.0 米", text(screen, R.id.main_accuracy));
        // Satellites in use over satellites in view: 7 and 12 read "7/12".
        assertEquals("7/12", text(screen, R.id.main_num_satellites));
    }

    @Test
    public void aNearlyStillSpeedReadsAsZero() {
        GpsTestActivity screen = Robolectric.buildActivity(GpsTestActivity.class).setup().get();
        CustomGnssStatus status = new CustomGnssStatus();
        // 0.0004 metres per second is shown as "0.0 米/秒".
        status.setSpeed(0.0004f);
        LocationBroadcaster.sendGnssStatus(RuntimeEnvironment.getApplication(), status);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("0.0 米/秒", text(screen, R.id.main_speed));
    }

    @Test
    public void theLastStatusIsShownWhenTheScreenOpens() {
        CustomGnssStatus status = new CustomGnssStatus();
        status.setLatitude(30.5);
        status.setLongitude(114.3);
        status.setNbSat(4);
        status.setNumSatellites(9);
        LocationBroadcaster.sendGnssStatus(RuntimeEnvironment.getApplication(), status);
        shadowOf(Looper.getMainLooper()).idle();

        // The screen is built only after the broadcast has been handled.
        GpsTestActivity screen = Robolectric.buildActivity(GpsTestActivity.class).setup().get();
        assertEquals("30.5 ", text(screen, R.id.main_lat));
        assertEquals("4/9", text(screen, R.id.main_num_satellites));
    }
}
