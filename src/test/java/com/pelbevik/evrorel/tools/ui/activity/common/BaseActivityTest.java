/*
 * Drives one BaseActivity subclass through create, start, resume, pause and resume, and later
 * through pause, stop and destroy. Along the way it counts the first-start and first-resume hooks
 * and records the last String event received through EventUtil. It also checks reading intent
 * strings with a default and finding the activity behind a ContextWrapper. After destroy it checks
 * that the screen counts as finished and no longer receives events.
 */
package com.pelbevik.evrorel.tools.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.Intent;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The life-cycle rules every screen rests on: hooks run once, events reach a screen from its
 * first start until it is destroyed, and helpers find the screen behind a context.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Public and static so the screen can be built by reflection without an enclosing test
     * instance.
     */
    public static class Screen extends BaseActivity {
        int firstStarts, firstResumes;
        String received;

        @Override
        protected void onFirstStart() {
            firstStarts++;
        }

        @Override
        protected void onFirstResume() {
            firstResumes++;
        }

        /**
         * Only the last event is kept, so the final assert shows whether "late" arrived.
         */
        @Subscribe
        public void onEvent(String event) {
            received = event;
        }
    }

    @Test
    public void hooksRunOnceAndEventsArriveWhileAlive() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class,
                new Intent().putExtra("title", "Peak"));
        controller.get().setTheme(R.style.MainActivityTheme);
        // The second resume, after a pause, must not fire the hooks again, which is why both
        // counters are expected to be 1.
        Screen screen = controller.create().start().resume().pause().resume().get();

        assertEquals(1, screen.firstStarts);
        assertEquals(1, screen.firstResumes);
        assertFalse(screen.isFirstResume());
        assertEquals("Peak", screen.getIntentString("title", ""));
        assertEquals("none", screen.getIntentString("missing", "none"));
        assertSame(screen, BaseActivity.fromContext(new ContextWrapper(screen)));

        // The assert reads the field straight after posting, with no wait, so delivery here has to
        // be immediate.
        EventUtil.post("hello");
        assertEquals("hello", screen.received);

        controller.pause().stop().destroy();
        assertTrue(BaseActivity.isFinished(screen));
        // Posted after destroy; received stays "hello" only if the screen no longer gets events.
        EventUtil.post("late");
        assertEquals("hello", screen.received);
    }
}
