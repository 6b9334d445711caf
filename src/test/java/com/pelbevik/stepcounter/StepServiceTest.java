/*
 * Runs StepService against an emulated step counter and checks the day's total stored through the
 * step provider. The step provider is registered and the sensor added before the service is
 * created. Three readings are then sent, one after the counter restarts, and the main looper is
 * idled so that queued work runs before the total is read.
 */
package com.pelbevik.stepcounter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.pelbevik.evrorel.tools.utils.ContextHolder;
import com.pelbevik.totalstepcounter.db.total.TodayTotalStepDB;
import com.pelbevik.totalstepcounter.db.total.TodayTotalStepProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import app.util.AppContext;

/** The step service listens to the step counter; its readings are stored and summed into today's total. */
@RunWith(RobolectricTestRunner.class)
public class StepServiceTest {

    @Test
    public void stepCounterReadingsAreStoredAndSummedIntoTodaysTotal() {
        Application app = RuntimeEnvironment.getApplication();
        // Both context holders are initialised before the provider and the service are set up.
        AppContext.init(app);
        ContextHolder.init(app);
        // Registers the step provider under the authority it declares.
        Robolectric.setupContentProvider(TodayTotalStepProvider.class, TodayTotalStepProvider.Companion.getAUTHORITY());
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // A step counter is added to the sensor manager before the service is created.
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensorManager).addSensor(stepCounter);

        // create() runs the service's onCreate.
        Robolectric.buildService(StepService.class).create();
        for (float reading : new float[]{100, 130, 12}) { // the third: the counter restarted
            shadowOf(sensorManager).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(stepCounter).setValues(new float[]{reading}).build());
        }
        // Runs the work queued on the main looper before the stored total is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Expected 43: the first reading counts as 1, 130 - 100 adds 30, and after the restart the
        // reading of 12 is added whole.
        assertEquals(1 + 30 + 12, TodayTotalStepDB.INSTANCE.queryTodaySteps());
    }
}
