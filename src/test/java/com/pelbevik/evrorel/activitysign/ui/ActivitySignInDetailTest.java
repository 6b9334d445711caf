/*
 * Saves one activity through the DAO and looks up its row id by activity and group. It then opens
 * the detail page with that id as the only intent extra. The page fills its text views
 * asynchronously, so the test polls the title until it is non-empty before checking the other
 * fields. The second test passes an id with no row, and create() alone is enough to make the page
 * finish.
 */
package com.pelbevik.evrorel.activitysign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelbevik.android.entity.input.ActivityInfo;
import com.pelbevik.evrorel.activitysign.db.dao.ActivityTrackInfoDao;
import com.pelbevik.evrorel.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * An activity's detail page, opened with the stored record's id: it shows the activity's name,
 * team and mileage from the device's database (noting a missing local track), and closes for
 * an id that names no record.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitySignInDetailTest {

    /**
     * The page finds its record by the database row id, not by the activity id, so tests must
     * first read that row id back.
     */
    private static Intent open(long dbId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivitySignInDetail.class);
        i.putExtra(ActivitySignInDetail.extraActivityTrackInfoDbId, dbId);
        return i;
    }

    private static String text(ActivitySignInDetail page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aStoredActivityIsShownWithItsTeamAndMileage() throws Exception {
        ActivityInfo a = new ActivityInfo();
        a.activityId = 42;
        a.groupId = 3;
        a.activityName = "Lake marathon";
        a.teamNumber = "T-17";
        a.teamName = "Ridge runners";
        a.mileage = 21500;
        a.startGmtTime = System.currentTimeMillis() - 3_600_000L;
        a.endGmtTime = System.currentTimeMillis() + 3_600_000L;
        ActivityTrackInfoDao.getInstance().saveActivityInfos(Collections.singletonList(a));
        // The row id is assigned when the record is saved. It is looked up by the pair (activity
        // 42, group 3) that was just stored.
        long dbId = ActivityTrackInfoDao.getInstance().queryByActivityGroup(42, 3).id;

        ActivitySignInDetail page = Robolectric.buildActivity(ActivitySignInDetail.class, open(dbId)).setup().get();
        // The loop polls at most 100 times, 50 ms apart, about 5 seconds. Idling the main looper
        // delivers whatever the background load posted back to the UI.
        for (int polls = 0; text(page, R.id.tvAvtiveTitle).isEmpty() && polls < 100; polls++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Lake marathon", text(page, R.id.tvAvtiveTitle));
        assertEquals("T-17", text(page, R.id.tvActiveTeamNum));
        assertEquals("Ridge runners", text(page, R.id.tvActiveTeamName));
        // The stored mileage of 21500 appears as "21.5km", which is 21500 / 1000 shown with one
        // decimal.
        assertEquals("21.5km", text(page, R.id.tvActiveKMTotal));
        // No track was ever stored for this activity, so the track label shows the missing-track
        // text.
        assertEquals("活动轨迹丢失", text(page, R.id.tvLikeAlbum));
    }

    @Test
    public void anIdWithoutARecordClosesThePage() {
        // Nothing is stored under row id 7, so the page finishes during create.
        assertTrue(Robolectric.buildActivity(ActivitySignInDetail.class, open(7)).create().get().isFinishing());
    }
}
