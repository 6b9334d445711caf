/*
 * Drives one run of KeepAliveService's PeriodicCheckTask with the recording and step-count flags
 * set through MultiProcessPreferenceUtil. It then reads, from the Robolectric application shadow,
 * which services were started or stopped, matched by intent action. tick clears the
 * started-service list after creating the service, so only what the check itself starts is seen.
 */
package com.pelbevik.evrorel.tools.keepalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The keep-alive service's one-second check: while a track records it keeps the locate service
 * started, and it starts or stops the step counter as the step setting says.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveServiceTest {
    /**
     * Intent actions that identify the locate and step services, compared as plain strings.
     */
    private static final String LOCATE = "com.pelbevik.evrorel.tools.locateprocess.LocateService";
    private static final String STEPS = "com.pelbevik.evrorel.tools.stepcounter.StepCountService";

    private static List<String> startedActions(Application app) {
        List<String> actions = new ArrayList<>();
        // getNextStartedService removes each entry as it returns it, so the loop drains the list
        // and stops at null.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) actions.add(i.getAction());
        return actions;
    }

    /**
     * Both flags are saved before the service is built so the check reads them, and whatever the
     * service's creation started is cleared before the task runs.
     */
    private static void tick(boolean recording, boolean stepsOn) {
        MultiProcessPreferenceUtil.saveBoolean(MultiProcessPreferenceUtil.KEY_IS_RECORDING_TRACK_BOOLEAN, recording);
        MultiProcessPreferenceUtil.saveBoolean(MultiProcessPreferenceUtil.KEY_SPORT_STEP_RECORD_ENABLE, stepsOn);
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        new KeepAliveService.PeriodicCheckTask(service).run();
    }

    @Test
    public void whileATrackRecordsTheLocateAndStepServicesAreStarted() {
        tick(true, true);
        List<String> started = startedActions(RuntimeEnvironment.getApplication());
        assertTrue(started.toString(), started.contains(LOCATE));
        assertTrue(started.toString(), started.contains(STEPS));
    }

    @Test
    public void withoutARecordingNothingIsStartedAndTheStepCounterIsStopped() {
        tick(false, false);
        Application app = RuntimeEnvironment.getApplication();
        List<String> started = startedActions(app);
        assertFalse(started.toString(), started.contains(LOCATE));
        assertFalse(started.toString(), started.contains(STEPS));
        // With step recording off, the first stopped service is the step counter.
        assertEquals(STEPS, shadowOf(app).getNextStoppedService().getAction());
    }
}
