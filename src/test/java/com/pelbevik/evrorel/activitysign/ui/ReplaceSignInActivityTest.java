package com.pelbevik.evrorel.activitysign.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The replace sign-in page closes for an activity that is not stored on the device. */
@RunWith(RobolectricTestRunner.class)
public class ReplaceSignInActivityTest {

    @Test
    public void anActivityThatIsNotStoredClosesThePage() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ReplaceSignInActivity.class);
        i.putExtra(ReplaceSignInActivity.EXTRA_ACTIVITY_TRACK_INFO_DB_ID, 99L);
        Activity screen = Robolectric.buildActivity(ReplaceSignInActivity.class, i).create().get();
        assertTrue(screen.isFinishing());
    }
}
