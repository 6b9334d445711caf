package com.pelbevik.stepcounter;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Tasks submitted within the interval are run later, the newest one kept. */
public class ThrottledRunnerTest {

    @Test
    public void aTaskSubmittedWhileADelayedTaskRunsIsNotLost() throws Exception {
        final ThrottledRunner runner = new ThrottledRunner(0.1f);
        final CountDownLatch latestRan = new CountDownLatch(1);
        final Runnable latest = new Runnable() {
            @Override
            public void run() {
                latestRan.countDown();
            }
        };
        runner.submit(new Runnable() {
            @Override
            public void run() {
            }
        });
        // Within the interval: held back and run by the timer, and while it runs a newer update arrives.
        runner.submit(new Runnable() {
            @Override
            public void run() {
                runner.submit(latest);
            }
        });
        try {
            assertTrue(latestRan.await(2, TimeUnit.SECONDS));
        } finally {
            runner.cancel();
        }
    }
}
