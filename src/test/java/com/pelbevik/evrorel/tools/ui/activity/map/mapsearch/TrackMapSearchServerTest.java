package com.pelbevik.evrorel.tools.ui.activity.map.mapsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The track map search at a place with no public track near it: the server's empty page leaves
 * the screen open with no track on its pager (the empty page reached the map as null and threw).
 * The map tab's notice board shows the platform's notices in force.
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

    @Test
    public void theMapTabsNoticeBoardShowsTheNoticesInForce() throws Exception {
        ServerUsers users = new ServerUsers();
        try {
            long now = System.currentTimeMillis();
            String notice = "{\"name\":\"%s\",\"open_type\":1,\"start_time\":%d,\"end_time\":%d}";
            users.server.store.addMapNotice(String.format(notice, "Ridge path closed for repairs", now - 3_600_000, now + 86_400_000));
            users.server.store.addMapNotice(String.format(notice, "Snow on the pass", now - 60_000, now + 3_600_000));
            // one that is over is not sent; one that begins tomorrow waits
            users.server.store.addMapNotice(String.format(notice, "Last week's race", now - 8 * 86_400_000L, now - 86_400_000));
            users.server.store.addMapNotice(String.format(notice, "Autumn race", now + 86_400_000, now + 2 * 86_400_000L));
            TabTrackActivity map = Robolectric.buildActivity(TabTrackActivity.class).setup().get();
            ViewFlipper board = map.findViewById(R.id.tvInfo);
            // unread notices open the board at once
            ServerUsers.poll(() -> board.getChildCount() == 2 && board.isShown());
            assertEquals(2, board.getChildCount());
            // the latest begun first
            assertEquals("Snow on the pass", ((TextView) board.getChildAt(0)).getText().toString());
            assertEquals("Ridge path closed for repairs", ((TextView) board.getChildAt(1)).getText().toString());
        } finally {
            users.stop();
        }
    }
}
