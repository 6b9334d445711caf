/*
 * Checks that progress updates from two Executable tasks reach each task's own listener and that
 * each listener ends on its latest value, even when the updates are interleaved. Task returns a
 * fixed result, and Progress records the last value it received.
 */
package com.pelbevik.evrorel.tools.utils.threadhelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExecutableTest {

    private static class Task extends Executable<String> {
        Task(TNotifyListener<String> listener) {
            super(listener);
        }

        @Override
        public String execute() {
            return "done";
        }
    }

    private static class Progress extends TNotifyListener<String> {
        /**
         * -1 marks that no progress has been delivered yet.
         */
        int last = -1;

        Progress() {
            super(true);
        }

        @Override
        public void onProgress(int n) {
            last = n;
        }
    }

    @Test
    public void twoTasksReportingProgressTogetherBothShowTheirLatestValue() {
        Progress first = new Progress();
        Progress second = new Progress();
        Task a = new Task(first);
        Task b = new Task(second);
        a.updateProgress(10);
        b.updateProgress(20);
        a.updateProgress(30);
        // Robolectric's main looper holds posted work until it is idled; this runs that work, so
        // any progress posted there reaches the listeners before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Task a reported 10 and then 30, so its listener must end on 30; task b reported only 20.
        assertEquals(30, first.last);
        assertEquals(20, second.last);
    }
}
