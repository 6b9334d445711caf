/*
 * Stores a volunteer activity (group 0) and two replace sign-ins for it at fixed times and
 * statuses. It turns the GPS provider off, opens the page with the activity's row id, and polls
 * until the list shows a header plus both records. A tap on the failed row is then checked in the
 * view and in the database. A separate test builds only the head view on a plain Activity and
 * checks that a typed phone number is saved as a phone sign-in. The last test shows that a row id
 * with no stored activity closes the page during create.
 */
package com.pelbevik.evrorel.activitysign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.ActivityInfo;
import com.pelbevik.evrorel.activitysign.db.dao.ActivityTrackInfoDao;
import com.pelbevik.evrorel.activitysign.db.dao.ReplaceSignInDbManager;
import com.pelbevik.evrorel.activitysign.model.ActivitySignIn;
import com.pelbevik.evrorel.activitysign.model.ActivityTrackInfo;
import com.pelbevik.evrorel.activitysign.model.ReplaceSignIn;
import com.pelbevik.evrorel.activitysign.ui.view.ActivityReplaceSignInHeadView;
import com.pelbevik.evrorel.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * A volunteer's replace sign-ins for an activity: listed newest first with their upload state, a
 * failed one reset to "not uploaded" by a tap; the page warns while GPS is off and closes for an
 * activity that is not stored.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplaceSignInActivityTest {

    /**
     * The page finds its activity by the database row id passed under this key.
     */
    private static Intent intentFor(long dbId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ReplaceSignInActivity.class);
        i.putExtra(ReplaceSignInActivity.EXTRA_ACTIVITY_TRACK_INFO_DB_ID, dbId);
        return i;
    }

    /**
     * The activity is saved with group 0, then its generated row id is read back by the pair
     * (activity 42, group 0).
     */
    private static long storeVolunteerActivity() {
        ActivityInfo a = new ActivityInfo();
        a.activityId = 42;
        a.groupId = 0; // volunteer
        a.activityName = "Lake marathon";
        a.startGmtTime = System.currentTimeMillis() - 3_600_000L;
        a.endGmtTime = System.currentTimeMillis() + 3_600_000L;
        ActivityTrackInfoDao.getInstance().saveActivityInfos(Collections.singletonList(a));
        return ActivityTrackInfoDao.getInstance().queryByActivityGroup(42, 0).id;
    }

    /**
     * gmtTime sets the list order and status sets the status label. Both are set before saving,
     * because the stored record is what the page reads.
     */
    private static void store(ReplaceSignIn r, long time, int status) {
        r.gmtTime = time;
        r.status = status;
        ReplaceSignInDbManager.getInstance().save(r);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void replaceSignInsAreListedNewestFirstAndAFailedOneCanBeRetried() throws Exception {
        long dbId = storeVolunteerActivity();
        // This is the older record (time 1000), made by phone number, with a failed upload.
        store(ReplaceSignIn.createByPhoneNumber("13800000000", 42, 0, 5, "", "Bridge"), 1_000L, ReplaceSignIn.StatusSignFail);
        // This is the newer record (time 2000), made by user id, with a successful upload.
        store(ReplaceSignIn.createByUserId(1005, "", 42, 0, 6, "Full", "Summit"), 2_000L, ReplaceSignIn.StatusSignSuccess);
        // With the GPS provider off, the page shows its GPS warning.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        ReplaceSignInActivity screen = Robolectric.buildActivity(ReplaceSignInActivity.class, intentFor(dbId)).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lvList);
        // The count 3 is the header row plus the two stored sign-ins. The loop polls at most 100
        // times at 50 ms each.
        for (int polls = 0; list.getAdapter().getCount() < 3 && polls < 100; polls++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter rows = list.getAdapter(); // row 0 is the header

        assertEquals(3, rows.getCount());
        // The newest record (time 2000) comes right after the header at position 1, and the older
        // failed one at position 2.
        View newest = rows.getView(1, null, list), failed = rows.getView(2, null, list);
        assertEquals("1005", text(newest, R.id.tvUser));
        // The two point fields are joined with two spaces between them.
        assertEquals("Full  Summit", text(newest, R.id.tvSignInPoint));
        assertEquals("上传成功", text(newest, R.id.tvStatus));
        assertEquals("13800000000", text(failed, R.id.tvUser));
        assertEquals("上传失败", text(failed, R.id.tvStatus));
        // The warning label is looked up from the activity's content view, not from a list row.
        assertEquals("代签功能不可用，请开启GPS", text(screen.findViewById(android.R.id.content), R.id.tvGpsWarn));

        // The tap goes to the view the adapter returned, and the same view's label is read again
        // afterwards.
        failed.performClick();
        assertEquals("未上传", text(failed, R.id.tvStatus));
        // The database must also hold the reset status. The test reads it at index 1, which
        // matches the newest-first order the list shows, where the older failed record comes
        // second.
        assertEquals(ReplaceSignIn.StatusUnSign, ReplaceSignInDbManager.getInstance().queryByActivityId(42).get(1).status);
    }

    @Test
    public void aPhoneNumberTypedInTheHeadIsSavedAsAPhoneSignIn() {
        // No activity is stored for id 43. The head view saves a sign-in using only the activity
        // info handed to it.
        ActivityTrackInfo info = new ActivityTrackInfo();
        info.activityId = 43;
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityReplaceSignInHeadView head = new ActivityReplaceSignInHeadView(screen);
        head.setSignInInfo(Collections.singletonList(new ActivitySignIn(info, 0, 0, 1, 0, 7, "Gate", 0, 0, 0, 0, 0, 1, 0)));

        ((EditText) head.findViewById(R.id.etIdAndPhone)).setText("13800000000");
        // The typed digits are saved as a phone number, and the personal id is left null.
        head.findViewById(R.id.btnIdAndPhone).performClick();

        ReplaceSignIn saved = ReplaceSignInDbManager.getInstance().queryByActivityId(43).get(0);
        assertEquals("13800000000", saved.phoneNumber);
        assertNull(saved.personalId);
    }

    @Test
    public void anActivityThatIsNotStoredClosesThePage() {
        // Nothing is stored under row id 99, so the page finishes during create.
        Activity screen = Robolectric.buildActivity(ReplaceSignInActivity.class, intentFor(99)).create().get();
        assertTrue(screen.isFinishing());
    }
}
