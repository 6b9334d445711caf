/*
 * Each test opens the screen through openFor and clicks one button. It then reads the next intent
 * the screen started to see where the click leads.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.pelbevik.evrorel.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Urgent help, opened for a place: "police" dials 110, and "rescue team" asks for confirmation of
 * a rescue-team call for that place.
 */
@RunWith(RobolectricTestRunner.class)
public class UrgentHelpActivityTest {

    /**
     * Launches through the companion launcher and builds from the recorded intent, so the screen
     * receives dataId as its extra.
     */
    private static UrgentHelpActivity openFor(long dataId) {
        Application app = RuntimeEnvironment.getApplication();
        UrgentHelpActivity.Companion.launch(app, dataId);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(UrgentHelpActivity.class, started).setup().get();
    }

    @Test
    public void policeDials110() {
        UrgentHelpActivity screen = openFor(77);
        screen.findViewById(R.id.tvPolice).performClick();

        // The dial is only requested as an intent; Robolectric records it instead of starting
        // anything.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:110", dial.getDataString());
    }

    @Test
    public void theRescueTeamCallIsConfirmedForThePlace() {
        UrgentHelpActivity screen = openFor(77);
        screen.findViewById(R.id.tvRescueTeam).performClick();

        Intent confirm = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConfirmUrgentHelpActivity.class.getName(), confirm.getComponent().getClassName());
        // The default 0 would make a missing extra fail; 2 is the value the screen sends for this
        // button.
        assertEquals(2, confirm.getIntExtra("type", 0));
        // getLongExtra only finds the id if it was put as a long; otherwise the default 0 comes
        // back.
        assertEquals(77L, confirm.getLongExtra("dataId", 0));
    }
}
