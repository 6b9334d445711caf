package com.pelbevik.evrorel.tools.service.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The timer service goes foreground as it is created (it is started with startForegroundService);
 * without location permission a recent Android refuses the location type.
 */
@RunWith(RobolectricTestRunner.class)
public class ForegroundTimerServiceTest {

    @Test
    public void withoutLocationPermissionTheServiceGoesForegroundWithoutTheLocationType() {
        // the user has granted no location permission
        ForegroundTimerService service = Robolectric.buildService(ForegroundTimerService.class).create().get();

        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_NONE, service.getForegroundServiceType());
    }
}
