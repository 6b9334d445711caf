/*
 * Delivers the boot-completed broadcast to BootReceiver twice, then reads the JobScheduler's
 * pending jobs. It expects one job, under KeepAliveJobService's id, that runs that service.
 */
package com.pelbevik.evrorel.tools.keepalive;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppContext;

/** After a reboot the keep-alive job is scheduled, once, for the keep-alive job service. */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    @Test
    public void bootSchedulesTheKeepAliveJobOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // AppContext must hold the application before the receiver is invoked here.
        AppContext.init(app);
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The second broadcast must not add another job, because scheduling under the same id
        // leaves one pending job.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        assertEquals(1, scheduler.getAllPendingJobs().size());
        JobInfo job = scheduler.getPendingJob(KeepAliveJobService.KEEP_ALIVE_JOB_ID);
        assertEquals(KeepAliveJobService.class.getName(), job.getService().getClassName());
    }
}
