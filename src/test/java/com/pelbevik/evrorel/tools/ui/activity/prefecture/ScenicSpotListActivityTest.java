/*
 * Each test opens the list through its companion launcher with data id 0, takes the intent
 * Robolectric recorded as started, and builds the activity from that intent so it gets the extras
 * the launcher put in. The browsed tests do what the detail screen does: store the spot through
 * SpUtils, then post the change event the list listens for. They then drive the main looper's
 * clock to check when the mark runs out. The last test calls the favorite-count binder directly
 * with standalone views.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.evrorel.domain.events.EventScenicSpotBrowsedChanged;
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

/**
 * The scenic spots list on a fresh install, opened as a line's destination opens it: a spot the
 * detail screen reports browsed is marked browsed for five minutes, then forgotten, both on the
 * list and in the stored record.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenicSpotListActivityTest {

    @Test
    public void aBrowsedSpotIsMarkedForFiveMinutes() {
        Application app = RuntimeEnvironment.getApplication();
        ScenicSpotListActivity.Companion.launch(app, 0);
        // The intent the launcher passed to startActivity; building from it, rather than from a
        // bare intent, keeps its extras.
        Intent started = shadowOf(app).getNextStartedActivity();
        // setup takes the activity through creation to resumed and visible, so its event
        // subscription is live before anything is posted.
        ScenicSpotListActivity screen = Robolectric.buildActivity(ScenicSpotListActivity.class, started).setup().get();
        // With data id 0 the screen must not close itself on start.
        assertFalse(screen.isFinishing());

        // what the detail screen does when it closes after the spot was browsed
        SpUtils.saveScenicSpotBrowsed(9);
        EventUtil.post(new EventScenicSpotBrowsedChanged(9, true));
        // idle runs the tasks already queued without moving the clock, so the spot is recorded but
        // no delayed expiry has run yet.
        shadowOf(Looper.getMainLooper()).idle();
        // The event carries an int 9 but the list holds Long values, so the expected element is
        // 9L.
        assertEquals(Collections.singletonList(9L), screen.getBrowsedIds());

        // Moves the looper's clock forward five minutes and runs every delayed task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(screen.getBrowsedIds().isEmpty());
        // Expiry also clears the stored record, not just the list.
        assertTrue(SpUtils.getBrowsedScenicSpots().isEmpty());
    }

    @Test
    public void aSpotBrowsedTwiceIsForgottenFiveMinutesAfterTheLast() {
        Application app = RuntimeEnvironment.getApplication();
        ScenicSpotListActivity.Companion.launch(app, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        ScenicSpotListActivity screen = Robolectric.buildActivity(ScenicSpotListActivity.class, started).setup().get();

        SpUtils.saveScenicSpotBrowsed(9);
        EventUtil.post(new EventScenicSpotBrowsedChanged(9, true));
        // Clock trace: first browse at 0, second at 1 minute, check at 6 minutes, which is five
        // minutes after the second browse.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        SpUtils.saveScenicSpotBrowsed(9);
        EventUtil.post(new EventScenicSpotBrowsedChanged(9, true));
        shadowOf(Looper.getMainLooper()).idle();
        // Browsing the same spot twice leaves a single entry.
        assertEquals(Collections.singletonList(9L), screen.getBrowsedIds());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(screen.getBrowsedIds().isEmpty());
    }

    @Test
    public void aSpotWithoutAFavoriteCountShowsZero() {
        Application app = RuntimeEnvironment.getApplication();
        ScenicSpotListActivity.Companion.launch(app, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        ScenicSpotListActivity screen = Robolectric.buildActivity(ScenicSpotListActivity.class, started).setup().get();

        TextView count = new TextView(screen);
        // A fresh info object has no favorite count set; the views are not part of the screen's
        // layout.
        screen.updateFavoriteView(new ImageView(screen), count, new LineAttractionsInfo());
        assertEquals("0", count.getText().toString());
    }
}
