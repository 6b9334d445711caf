/*
 * Calls StepReceiver.onReceive directly with a boot-completed intent against the Robolectric
 * application, then reads back the service start that the call recorded.
 */
package com.pelbevik.evrorel.tools.stepcounter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A system broadcast (boot, unlock...) starts the step counting service. */
@RunWith(RobolectricTestRunner.class)
public class StepReceiverTest {

    @Test
    public void aBroadcastStartsTheStepCountService() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing first makes getNextStartedService return the start from this onReceive call,
        // not one queued earlier while the application was set up.
        shadowOf(app).clearStartedServices();
        new StepReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        Intent started = shadowOf(app).getNextStartedService();
        // The started intent is checked by its action string and package, not by a component
        // class.
        assertEquals("com.pelbevik.evrorel.tools.stepcounter.StepCountService", started.getAction());
        assertEquals("com.pelbevik.evrorel.tools", started.getPackage());
    }
}
