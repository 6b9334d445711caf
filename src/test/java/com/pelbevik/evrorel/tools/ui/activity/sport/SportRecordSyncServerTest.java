package com.pelbevik.evrorel.tools.ui.activity.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONObject;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.business.managers.SportRecordSyncManager;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

/**
 * A sport record backed up by its owner comes back on the record list (the list downloads the
 * owner's records, as on another device) and opens its detail; the server keeps each record to its owner.
 */
@RunWith(RobolectricTestRunner.class)
public class SportRecordSyncServerTest {

    private ServerUsers users;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        users.register("walker", "13800138000");
        users.register("hiker", "13800138001");
    }

    @After
    public void stop() {
        users.stop();
    }

    /** A walk of this morning saved on the device, not backed up yet. */
    private static SportRecord walk() throws Exception {
        long start = System.currentTimeMillis() - 3_600_000;
        SportRecord record = new SportRecord("Morning walk", 2360, 1_800_000, 0, start, start + 1_800_000, SportType.WALK,
                12, 10, 30.25, 120.15, 30.26, 120.16, 3000, 0, 0, null, false);
        record.startAddressName = "北门";
        record.endAddressName = "南门";
        SportRecordDB.getInstace().createOrUpdate(record, false);
        return record;
    }

    @Test
    public void aBackedUpRecordIsListedAgain() throws Exception {
        users.signIn("walker");
        SportRecord record = walk();
        SportRecordSyncManager.getInstance().startUpload(false, false);
        ServerUsers.poll(() -> SportRecordSyncManager.getInstance().getNeedSyncRecords().isEmpty());
        // the device's copy gone, as on a new phone
        SportRecordDB.getInstace().deleteSportRecord(record.id, false);

        SportRecordListActivity screen = Robolectric.buildActivity(SportRecordListActivity.class).setup().get();
        SportRecordListView records = ReflectionHelpers.getField(screen, "recordListView");
        ExpandableListView list = records.findViewById(R.id.lvHistory);
        // the record's day, opened with a tap, shows the record's row with its distance; a tap on it opens its detail
        ServerUsers.poll(() -> ServerUsers.find(list, "2.36km") != null);
        int day = list.getPositionForView(ServerUsers.find(list, "2.36km"));
        list.performItemClick(list.getChildAt(day - list.getFirstVisiblePosition()), day, list.getItemIdAtPosition(day));
        ServerUsers.poll(() -> ServerUsers.find(list, "2.36") != null);
        View row = ServerUsers.find(list, "2.36");
        assertTrue(row.getGlobalVisibleRect(new Rect()));
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SportRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /** A walk saved on the device at 8 o'clock on the given day of this year. */
    private static SportRecord walkOn(int dayOfYear, int meters) throws Exception {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_YEAR, dayOfYear);
        day.set(Calendar.HOUR_OF_DAY, 8);
        day.set(Calendar.MINUTE, 0);
        long start = day.getTimeInMillis();
        SportRecord record = new SportRecord("Walk", meters, 1_800_000, 0, start, start + 1_800_000, SportType.WALK,
                12, 10, 30.25, 120.15, 30.26, 120.16, 3000, 0, 0, null, false);
        return SportRecordDB.getInstace().createASportRecord(record);
    }

    private static void tap(ExpandableListView list, String text) {
        int position = list.getPositionForView(ServerUsers.find(list, text));
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
    }

    @Test
    public void anOpenedDayStaysOpenWhenANewerDaysOnlyRecordIsDeleted() throws Exception {
        users.signIn("walker");
        SportRecord newest = walkOn(12, 3330);
        walkOn(11, 2220);
        walkOn(10, 1110);

        SportRecordListActivity screen = Robolectric.buildActivity(SportRecordListActivity.class).setup().get();
        SportRecordListView records = ReflectionHelpers.getField(screen, "recordListView");
        ExpandableListView list = records.findViewById(R.id.lvHistory);
        ServerUsers.poll(() -> ServerUsers.find(list, "1.11km") != null);
        // the newest and the oldest day opened with a tap
        tap(list, "3.33km");
        ServerUsers.poll(() -> ServerUsers.find(list, "3.33") != null);
        tap(list, "1.11km");
        ServerUsers.poll(() -> ServerUsers.find(list, "1.11") != null);
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(2));

        // the newest day's only record deleted (as from its detail): its day goes
        SportRecordDB.getInstace().deleteSportRecord(newest.id, false);
        ServerUsers.poll(() -> list.getExpandableListAdapter().getGroupCount() == 2 && ServerUsers.find(list, "2.22km") != null);
        // the oldest day is still open, the middle one still closed
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));
    }

    @Test
    public void recordsStayTheirOwners() throws Exception {
        users.signIn("walker");
        long id = SportRecordSyncManager.uploadSportRecord(walk());
        assertTrue(id > 0);
        // nothing in a range without records
        assertTrue(UserAPI.downloadSportRecordListSync(null, 0, 1000).isEmpty());
        String other = "{\"id\":" + id + ",\"name\":\"Taken\"}";
        assertEquals(1, users.postAs("hiker", "uploadSportRecordNew", "sportRecord", other).getIntValue("errCode"));
        assertEquals(5, users.post("uploadSportRecordNew", "sportRecord", other).getIntValue("errCode"));
        JSONObject theirs = users.postAs("hiker", "downloadSportRecordList", "beginTime", "0", "endTime", String.valueOf(Long.MAX_VALUE));
        assertTrue(theirs.getJSONArray("data").isEmpty());
    }
}
