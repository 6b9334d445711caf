/*
 * Saves ActivityInfo records straight through the DAO, opens the list screen, and polls until rows
 * appear, because the list loads asynchronously. The first test places its records' times relative
 * to now to check the order, and saves one id twice to check that the second save updates the row
 * instead of adding one. The second test sends a real down/up touch pair and advances the main
 * looper's clock between them to trigger a long press. It then checks that a dialog opened and
 * that no other activity was started.
 */
package com.pelbevik.evrorel.activitysign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.ActivityInfo;
import com.pelbevik.evrorel.activitysign.db.dao.ActivityTrackInfoDao;
import com.pelbevik.evrorel.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/**
 * "My activities" lists the activities stored on the device: those not yet ended first (by start
 * time), then the ended ones, latest end first; a second save of an activity updates its row.
 */
@RunWith(RobolectricTestRunner.class)
public class MyActivityListActivityTest {
    /**
     * One hour in milliseconds, used to place start and end times around now.
     */
    private static final long HOUR = 3_600_000L;

    /**
     * Every record is in group 7, so within these tests the activity id alone decides which row a
     * save updates.
     */
    private static ActivityInfo activity(long id, String name, long start, long end) {
        ActivityInfo a = new ActivityInfo();
        a.activityId = id;
        a.groupId = 7;
        a.activityName = name;
        a.startGmtTime = start;
        a.endGmtTime = end;
        return a;
    }

    private static String name(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tvActivityName)).getText().toString();
    }

    @Test
    public void storedActivitiesAreListedComingFirstThenLatestEnded() throws Exception {
        // Ordering for these records: "Next ride" starts in 10 hours and has not ended, so it
        // comes first. The ended ones follow, latest end first: "Last week's run" (ended 20 hours
        // ago), then "Old hike" (ended 90 hours ago).
        long now = System.currentTimeMillis();
        ActivityTrackInfoDao.getInstance().saveActivityInfos(Arrays.asList(
                activity(1, "Old hike", now - 100 * HOUR, now - 90 * HOUR),
                activity(2, "Next ride", now + 10 * HOUR, now + 20 * HOUR),
                activity(3, "Last week's run", now - 30 * HOUR, now - 20 * HOUR)));
        // The server sends activity 2 again under a new name: the stored one is updated.
        ActivityTrackInfoDao.getInstance().saveActivityInfos(Arrays.asList(
                activity(2, "Night ride", now + 10 * HOUR, now + 20 * HOUR)));

        MyActivityListActivity screen = Robolectric.buildActivity(MyActivityListActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lvActivitys);
        // The loop polls at most 100 times at 50 ms each, idling the main looper so the async load
        // can deliver its rows.
        for (int polls = 0; list.getAdapter().getCount() == 0 && polls < 100; polls++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The count is 3, not 4, because the second save of id 2 replaced its row. The renamed
        // activity then sorts first, as the only one not yet ended.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Night ride", name(list, 0));
        assertEquals("Last week's run", name(list, 1));
        assertEquals("Old hike", name(list, 2));
    }

    @Test
    public void holdingARowAsksToDeleteItWithoutOpeningIt() throws Exception {
        long now = System.currentTimeMillis();
        ActivityTrackInfoDao.getInstance().saveActivityInfos(Arrays.asList(
                activity(4, "Autumn walk", now - 30 * HOUR, now - 20 * HOUR)));

        MyActivityListActivity screen = Robolectric.buildActivity(MyActivityListActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lvActivitys);
        // This waits for laid-out child views, not just adapter rows, because touch events need a
        // real row view.
        for (int polls = 0; list.getChildCount() == 0 && polls < 100; polls++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = list.getChildAt(0);
        assertNotNull(row);

        // a finger held on the row past the long-press time, then lifted
        long down = SystemClock.uptimeMillis();
        // The touch lands at (5, 5) inside the row, with metaState 0.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // This moves the looper's clock past the long-press timeout, plus a 100 ms margin, so the
        // pending long-press check runs while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The up event keeps the same down time, so the view treats it as the end of the same
        // gesture.
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(ShadowDialog.getLatestDialog());
        // No started activity means the lift after the long press did not also count as a tap that
        // opens the activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
