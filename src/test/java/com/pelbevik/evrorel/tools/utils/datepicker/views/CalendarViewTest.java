/*
 * Drives CalendarView through a real measure, layout and touch sequence. With the outing zone at
 * GMT-05:00 and May 1 of next year already selected, a tap on May 3 must extend the selection to
 * the full run of days 1, 2 and 3. tapDay finds the cell's position from the same DPCManager grid
 * that the view draws.
 */
package com.pelbevik.evrorel.tools.utils.datepicker.views;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pelbevik.evrorel.tools.utils.datepicker.bizs.calendars.DPCManager;
import com.pelbevik.evrorel.tools.utils.datepicker.entities.DPInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

    @Test
    public void aRangeInAnOutingZoneWestOfTheDeviceKeepsItsLastDay() {
        // May of next year always lies ahead of the current date, whatever day the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        CalendarView view = new CalendarView(RuntimeEnvironment.getApplication());
        view.setOutingTimeZone("GMT-05:00");
        // Month 5 is May, which matches the "-05-" date strings used below.
        view.setDate(year, 5, false);
        // Exact measure specs and the layout call fix the width at 700, which tapDay reads through
        // getWidth to place its touches.
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 700, 900);
        view.setDateSelected(Arrays.asList(year + "-05-01"));

        tapDay(view, year, "3");

        assertEquals(Arrays.asList(year + "-05-01", year + "-05-02", year + "-05-03"), view.getDateSelected());
    }

    /**
     * Finds the first cell whose strG equals the day and sends a down and an up at that point. If
     * no cell matches, nothing is sent.
     */
    private static void tapDay(CalendarView view, int year, String day) {
        DPInfo[][] grid = DPCManager.getInstance().obtainDPInfo(year, 5);
        // At a width of 700 each of the seven columns is 100 px wide.
        float cell = view.getWidth() / 7.0f;
        for (int i = 0; i < grid.length; i++) {
            for (int j = 0; j < grid[i].length; j++) {
                if (day.equals(grid[i][j].strG)) {
                    float x = cell * j + cell / 2;
                    // Rows are taken as cell * 9 / 7 tall, about 128.6 px here, so row 1 gives y ≈
                    // 128.6 + 50 = 178.6; column j gives x = 100j + 50.
                    float y = cell * 9 / 7 * i + cell / 2;
                    long now = SystemClock.uptimeMillis();
                    // Down and up share one timestamp and one position, so the view receives a tap
                    // with no movement.
                    view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                    view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
                    // Returning on the first match means only one cell is ever tapped.
                    return;
                }
            }
        }
    }
}
