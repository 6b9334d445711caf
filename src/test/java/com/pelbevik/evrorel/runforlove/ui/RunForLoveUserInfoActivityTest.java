/*
 * Seeds the device's sport record database and the saved runner, then builds the screen and reads
 * its views. The mileage test stores four records, of which only the recorded runs count. It polls
 * until the mileage text fills, since that text arrives after setup returns. The other tests need
 * no records: without a saved runner the login form shows, and tapping clear removes the saved
 * runner.
 */
package com.pelbevik.evrorel.runforlove.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.runforlove.model.RunForLoveUser;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The charity-run screen: a saved runner sees name, card and the mileage of the finished runs
 * stored on the device; without one the login form shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunForLoveUserInfoActivityTest {

    /**
     * Saves one record through createOrUpdate. Its start time is offset by serverId so every
     * record's is distinct; for example, id 3 gives 1_700_000_000_003.
     */
    private static void store(long serverId, SportType type, int source, double meters) throws Exception {
        SportRecord r = new SportRecord();
        r.serverId = serverId;
        r.sportType = type.getValue();
        r.source = source;
        r.totalDistance = meters;
        r.startTime = 1_700_000_000_000L + serverId;
        SportRecordDB.getInstace().createOrUpdate(r, false);
    }

    private static String text(RunForLoveUserInfoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aSavedRunnerSeesTheMileageOfTheirRuns() throws Exception {
        // Only RUN records with source 0 count here: 3000 + 2500 = 5500 m, which the screen shows
        // as 5.50 km.
        store(1, SportType.RUN, 0, 3000);
        store(2, SportType.RUN, 0, 2500);
        store(3, SportType.RIDE, 0, 10000);   // not a run
        store(4, SportType.RUN, 2, 4000);     // steps counted, not a recorded run
        new RunForLoveUser("Ann Walker", "C-1024").save();

        RunForLoveUserInfoActivity screen = Robolectric.buildActivity(RunForLoveUserInfoActivity.class).setup().get();
        // Up to 100 polls of 50 ms, about 5 s. Each poll idles the main looper so posted results
        // reach the views. The loop stops as soon as tvMiles is non-empty.
        for (int polls = 0; text(screen, R.id.tvMiles).isEmpty() && polls < 100; polls++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyUserInfo).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lyLogin).getVisibility());
        assertEquals("Ann Walker", text(screen, R.id.tvName));
        assertEquals("C-1024", text(screen, R.id.tvCardId));
        // Value and unit sit in separate views; they are joined with a space so the two-decimal
        // value and its unit are checked as one string.
        assertEquals("5.50 km", text(screen, R.id.tvMiles) + " " + text(screen, R.id.tvMilesUnit));
    }

    @Test
    public void withoutASavedRunnerTheLoginShows() {
        RunForLoveUserInfoActivity screen = Robolectric.buildActivity(RunForLoveUserInfoActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyLogin).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lyUserInfo).getVisibility());
    }

    @Test
    public void clearingTheRunnerForgetsThemAndShowsTheLogin() {
        new RunForLoveUser("Ann Walker", "C-1024").save();
        RunForLoveUserInfoActivity screen = Robolectric.buildActivity(RunForLoveUserInfoActivity.class).setup().get();
        // The click must both delete the stored runner and switch the layout back to the login
        // form.
        screen.findViewById(R.id.tvClearInfo).performClick();
        assertNull(RunForLoveUser.getSavedUser());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyLogin).getVisibility());
    }
}
