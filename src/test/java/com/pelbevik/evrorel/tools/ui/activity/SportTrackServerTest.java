package com.pelbevik.evrorel.tools.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.TrackRecordSetActivity;
import com.pelbevik.stepcounter.StepDateUtils;
import com.pelbevik.totalstepcounter.db.total.TodayTotalStep;
import com.pelbevik.totalstepcounter.db.total.TodayTotalStepDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The sport and track data the server works out or keeps beside the tracks: a day's steps synced
 * up and read back on another device of the account, ...
 */
@RunWith(RobolectricTestRunner.class)
public class SportTrackServerTest {

    private static final long DAY = 86_400_000L;
    private ServerUsers users;
    private long walker;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        walker = users.register("walker", "13800138000");
        users.register("runner", "13800138001");
    }

    @After
    public void stop() {
        users.stop();
    }

    @Test
    public void stepsSyncedUpComeBackOnAnotherPhone() throws Exception {
        // the phone's clock at midday (the sync waits after 23:00)
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY))));
        users.signIn("walker");
        // the step counter's totals of the two days before (counted before the sign-in) and today's
        long now = System.currentTimeMillis();
        TodayTotalStepDB.INSTANCE.createOrUpdate(new TodayTotalStep(StepDateUtils.getDateKey(now - 2 * DAY), 5100, 0, 0));
        TodayTotalStepDB.INSTANCE.createOrUpdate(new TodayTotalStep(StepDateUtils.getDateKey(now - DAY), 8400, 0, 0));
        TodayTotalStepDB.INSTANCE.createOrUpdate(new TodayTotalStep(StepDateUtils.getDateKey(now), 1200, 0, 0));
        // a phone with a step counter: the record settings' background steps box ticked, and the screen left
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        ActivityController<TrackRecordSetActivity> settings = Robolectric.buildActivity(TrackRecordSetActivity.class).setup();
        settings.get().findViewById(R.id.cbBackstageStep).performClick();
        settings.pause().stop().destroy();
        ServerUsers.poll(() -> TodayTotalStepDB.INSTANCE.queryNeedUploads(60).isEmpty());
        // the days are the walker's alone
        assertEquals(0, users.postAs("runner", "step/reqStepIds", "startDay", "0", "endDay", "99999999").getJSONArray("ids").size());

        // another phone of the account: nothing counted there, the account signed in, the main screen opened
        RuntimeEnvironment.getApplication().getContentResolver().delete(TodayTotalStepDB.INSTANCE.getUri(), null, null);
        users.signOut();
        users.signIn("walker");
        Robolectric.buildActivity(MainActivity.class).setup();
        ServerUsers.poll(() -> TodayTotalStepDB.INSTANCE.queryOneDaySteps(year(now - DAY), month(now - DAY), day(now - DAY), walker) == 8400);
        assertEquals(8400, TodayTotalStepDB.INSTANCE.queryOneDaySteps(year(now - DAY), month(now - DAY), day(now - DAY), walker));
        assertEquals(5100, TodayTotalStepDB.INSTANCE.queryOneDaySteps(year(now - 2 * DAY), month(now - 2 * DAY), day(now - 2 * DAY), walker));
        // today's total, still growing, was not sent
        assertEquals(0, TodayTotalStepDB.INSTANCE.queryOneDaySteps(year(now), month(now), day(now), walker));
    }

    private static int year(long time) {
        return StepDateUtils.getDateKey(time) / 10000;
    }

    private static int month(long time) {
        return StepDateUtils.getDateKey(time) / 100 % 100;
    }

    private static int day(long time) {
        return StepDateUtils.getDateKey(time) % 100;
    }
}
