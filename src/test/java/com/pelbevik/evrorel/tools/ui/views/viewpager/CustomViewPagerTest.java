/*
 * Checks that CustomViewPager.updateHeight, called before any page has been measured, leaves the
 * pager's height at WRAP_CONTENT.
 */
package com.pelbevik.evrorel.tools.ui.views.viewpager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A pager whose height follows its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomViewPagerTest {

    @Test
    public void aPageNotYetMeasuredLeavesThePagerToWrapItsPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomViewPager pager = new CustomViewPager(activity);

        // The pager has no pages, so page 5 has no measured height; the call must still leave
        // layout params set to wrap content.
        pager.updateHeight(5);

        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, pager.getLayoutParams().height);
    }
}
