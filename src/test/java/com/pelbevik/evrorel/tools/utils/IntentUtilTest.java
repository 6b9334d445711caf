/*
 * Checks three IntentUtil paths, with Robolectric's application shadow recording the started
 * activities: starting from a non-activity context, opening a web address, and the per-class cache
 * of intent extras. ContextHolder is initialised with the same application before each test.
 */
package com.pelbevik.evrorel.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntentUtilTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
    }

    @Test
    public void startsFromANonActivityContextInANewTask() {
        // An Application is not an Activity, so Android starts an activity from it only when
        // FLAG_ACTIVITY_NEW_TASK is set.
        IntentUtil.startActivity(app, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:30,120")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void webAddressesOpenInTheAppBrowser() {
        IntentUtil.launchWebBrowserOrOtherActivity(app, "https://www.example.com/a", "A");
        Intent started = shadowOf(app).getNextStartedActivity();
        // The check matches the class-name suffix and leaves the package out.
        assertTrue(started.getComponent().getClassName().endsWith(".CommonWebviewActivity"));
        // The URL and the title are passed under these two extra keys.
        assertEquals("https://www.example.com/a", started.getStringExtra("EXTRE_WEB_URL_STRING"));
        assertEquals("A", started.getStringExtra("EXTRE_TITLE_STRING"));
    }

    @Test
    public void cachedExtrasAreHandedOverOnce() {
        IntentUtil.cacheIntentStr(IntentUtilTest.class, "HTML", "<p>x</p>");
        // The first read returns the cached string.
        assertEquals("<p>x</p>", IntentUtil.getCachedIntentStr(IntentUtilTest.class, "HTML", null));
        // The second read returns the default, which shows the first read consumed the entry.
        assertEquals("keep", IntentUtil.getCachedIntentStr(IntentUtilTest.class, "HTML", "keep"));
        // A key that was never cached gives null.
        assertNull(IntentUtil.getCachedIntentList(IntentUtilTest.class, "LIST"));
    }
}
