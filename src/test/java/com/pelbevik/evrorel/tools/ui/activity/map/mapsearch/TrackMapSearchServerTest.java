package com.pelbevik.evrorel.tools.ui.activity.map.mapsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The track map search at a place with no public track near it: the server's empty page leaves
 * the screen open with no track on its pager (the empty page reached the map as null and threw).
 */
@RunWith(RobolectricTestRunner.class)
public class TrackMapSearchServerTest {

    @Test
    public void withNoTrackNearbyTheMapSearchStaysOpenAndEmpty() throws Exception {
        ServerUsers users = new ServerUsers();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            TrackMapSearchActivity.start(caller, 30.2, 104.2);
            Intent intent = shadowOf(caller).getNextStartedActivity();
            TrackMapSearchActivity screen = Robolectric.buildActivity(TrackMapSearchActivity.class, intent).setup().get();
            ServerUsers.idle(1000);

            assertFalse(screen.isFinishing());
            assertEquals(0, ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter().getCount());
        } finally {
            users.stop();
        }
    }
}
