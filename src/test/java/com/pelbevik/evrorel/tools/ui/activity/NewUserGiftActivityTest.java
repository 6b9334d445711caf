package com.pelbevik.evrorel.tools.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOutingSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The new-user gift page's join button opens the business outing search from the page (Android
 * refuses an activity start from the application context without a new task).
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserGiftActivityTest {

    @Test
    public void joinOpensTheOutingSearch() {
        Application app = RuntimeEnvironment.getApplication();
        NewUserGiftActivity.Launcher.start(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        NewUserGiftActivity screen = Robolectric.buildActivity(NewUserGiftActivity.class, started).setup().get();

        screen.findViewById(R.id.btnJoin).performClick();

        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(BusiOutingSearchActivity.class.getName(), search.getComponent().getClassName());
    }
}
