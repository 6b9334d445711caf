package com.pelbevik.evrorel.tools.stepcounter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.pelbevik.evrorel.tools.stepcounter.db.stepfragment.StepFragment;
import com.pelbevik.evrorel.tools.stepcounter.db.stepfragment.StepFragmentContentProvider;
import com.pelbevik.evrorel.tools.stepcounter.util.StepBroadcastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * StepCountService counts the step sensor's steps into a fragment; after a minute without steps
 * the fragment is stored in the step fragment provider (if it reached the threshold) and the app
 * is told a new fragment exists.
 */
@RunWith(RobolectricTestRunner.class)
public class StepCountServiceTest {

    private static ShadowSensorManager sensors(Sensor sensor) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSensorManager shadow = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        shadow.addSensor(sensor);
        return shadow;
    }

    private static void walk(ShadowSensorManager shadow, Sensor sensor, float... readings) {
        for (float r : readings) {
            shadow.sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {r}).build());
        }
    }

    private static int storedSteps() {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(StepFragmentContentProvider.CONTENT_URI, null, null, null, null)) {
            int sum = 0;
            while (c.moveToNext()) sum += c.getInt(c.getColumnIndexOrThrow(StepFragment.COLUMN_STEP));
            return c.getCount() == 0 ? -1 : sum;
        }
    }

    /** The step counter sensor's readings since boot: the differences become a stored fragment. */
    @Test
    public void stepsOfAWalkAreStoredAsAFragmentAfterAPause() {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        ShadowSensorManager shadow = sensors(sensor);
        StepCountService service = Robolectric.buildService(StepCountService.class).create().get();

        // First reading only sets the base; then 12 steps.
        walk(shadow, sensor, 1000f, 1005f, 1012f);
        service.lastStepTime -= StepCountService.FRAGMENT_IDLE_MS + 1000;
        new StepCountService.StepTickTask(service).run();

        assertEquals(12, storedSteps());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> StepBroadcastUtil.ACTION_NEW_SPORT_FRAGMENT.equals(i.getAction())));
    }

    /** A fragment under the threshold (10 steps) is dropped, not stored. */
    @Test
    public void aFewStepsAreNotStored() {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        ShadowSensorManager shadow = sensors(sensor);
        StepCountService service = Robolectric.buildService(StepCountService.class).create().get();

        walk(shadow, sensor, 1f, 1f, 1f);
        service.lastStepTime -= StepCountService.FRAGMENT_IDLE_MS + 1000;
        new StepCountService.StepTickTask(service).run();

        assertEquals(-1, storedSteps());
    }

    /** Starting the service with the reset extra after the threshold was reached detects it anew. */
    @Test
    public void aResetDetectsTheThresholdAgain() {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        ShadowSensorManager shadow = sensors(sensor);
        StepCountService service = Robolectric.buildService(StepCountService.class).create().get();
        walk(shadow, sensor, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f);
        assertTrue(StepCountService.isStepThresholdDetected());

        service.onStartCommand(new Intent().putExtra(StepCountService.EXTRA_RESET_THRESHOLD, true), 0, 1);
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        walk(shadow, sensor, 1f);

        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> StepBroadcastUtil.ACTION_STEP_THRESHOLD_DETECT.equals(i.getAction())
                        && i.getIntExtra(StepBroadcastUtil.EXTRA_DETECT_PROGRESS, -1) == 10));
    }

    /** A device without any step or motion sensor still starts the service, counting nothing. */
    @Test
    public void noSensorStartsWithoutCounting() {
        StepCountService service = Robolectric.buildService(StepCountService.class).create().get();
        new StepCountService.StepTickTask(service).run();
        assertEquals(-1, storedSteps());
    }
}
