package com.pelbevik.evrorel.tools.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen's tabs: started on the outing tab (as other screens return to it), the main
 * screen shows the outing page in its tab host; the track tab is no page of the host but opens
 * the track screen on top.
 */
@RunWith(RobolectricTestRunner.class)
public class OutingFragmentTest {

    private static MainActivity startMainOnTab(int tab) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the permissions a user has granted, so the screen asks for none
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        MainActivity.startMainActivityWithTab(app, tab);
        Intent started = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void theOutingTabShowsTheOutingPage() throws Exception {
        MainActivity main = startMainOnTab(MainActivity.TAB_OUTING);
        Fragment page = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(MainActivity.TAB_OUTING));
        assertTrue(page instanceof OutingFragment);
        assertTrue(page.isVisible());
    }

    @Test
    public void theTrackTabOpensTheTrackScreen() throws Exception {
        MainActivity main = startMainOnTab(MainActivity.TAB_TRACK);
        assertEquals(TabTrackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(main.getSupportFragmentManager().findFragmentByTag(String.valueOf(MainActivity.TAB_TRACK)));
    }
}
