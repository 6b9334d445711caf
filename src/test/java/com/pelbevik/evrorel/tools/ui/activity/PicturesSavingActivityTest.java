/*
 * Starts the saving screen with a 64 by 48 bitmap through its start helper, builds it from the
 * started intent, then applies a landscape configuration change, which Robolectric handles by
 * recreating the activity. Calling get() after that returns the new instance, so the checks run on
 * the screen as it is after the turn.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import com.pelbevik.evrorel.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Saving a picture: the screen still offers the picture after the phone is turned, and its save
 * button still takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturesSavingActivityTest {

    @Test
    public void thePictureCanStillBeSavedAfterThePhoneIsTurned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PicturesSavingActivity.start(app, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        ActivityController<PicturesSavingActivity> controller = Robolectric.buildActivity(
                PicturesSavingActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        // Copying the current configuration keeps every setting but the orientation, so only the
        // turn differs.
        Configuration turned = new Configuration(app.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        PicturesSavingActivity screen = controller.get();
        assertFalse(screen.isFinishing());

        // performClick returns true only when a click listener ran, and the screen finishing
        // afterwards shows the save handler acted.
        assertTrue(screen.findViewById(R.id.btnSave).performClick());
        assertTrue(screen.isFinishing());
    }
}
