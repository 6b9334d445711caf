/*
 * Checks AdjustTimeActivity's handling of the photos passed to start. After two start calls with
 * the same two photos, the screen must still list two items. A second finish on the same screen
 * must not throw. The activity is built with Robolectric's default intent, so its grid contents
 * come from what start handed over.
 */
package com.pelbevik.evrorel.tools.utils.select_images_by_tacktime;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdjustTimeActivityTest {

    private static List<ImageBean> photos() {
        // Two photos with distinct paths and times of 1000 and 2000.
        return Arrays.asList(new ImageBean("/sdcard/a.jpg", 40, 30, 1000L), new ImageBean("/sdcard/b.jpg", 40, 30, 2000L));
    }

    @Test
    public void openingTheScreenAgainShowsEachPhotoOnce() {
        AdjustTimeActivity.start(RuntimeEnvironment.getApplication(), photos(), 0);
        AdjustTimeActivity.start(RuntimeEnvironment.getApplication(), photos(), 0);
        // setup() runs the activity through create, start and resume, so the grid has its adapter.
        AdjustTimeActivity screen = Robolectric.buildActivity(AdjustTimeActivity.class).setup().get();
        assertEquals(2, ((GridView) screen.findViewById(R.id.adjust_time_grid)).getAdapter().getCount());
    }

    @Test
    public void closingTheScreenTwiceDoesNotCrash() {
        AdjustTimeActivity.start(RuntimeEnvironment.getApplication(), photos(), 0);
        AdjustTimeActivity screen = Robolectric.buildActivity(AdjustTimeActivity.class).setup().get();
        screen.finish();
        // The test passes only if this second finish returns without an exception.
        screen.finish();
    }
}
