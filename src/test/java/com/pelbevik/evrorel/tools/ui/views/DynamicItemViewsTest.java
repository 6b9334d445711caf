/*
 * Checks that the interest point, outing and team rows of a dynamic act on their latest binding.
 * Each row is bound to one item, then rebound to another with a second argument of 1. A tap on the
 * row's type part must then start no screen and show that item's deleted or dissolved toast. A row
 * that kept its first binding's target would open the first item instead.
 */
package com.pelbevik.evrorel.tools.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pelbevik.android.entity.input.OutingSourceType;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicInterestPointInfo;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicOutingInfo;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTeamInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The interest point, outing and team rows of a dynamic, each reused for another row.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicItemViewsTest {

    /**
     * Only the id and the name vary; every other field is the same for each outing built here.
     */
    private static DynamicOutingInfo outing(long id, String name) {
        return new DynamicOutingInfo(id, name, "A-B", "C", "0", 0, 0, null, null, OutingSourceType.EVROREL_GATHING, "");
    }

    @Test
    public void aCardReboundToADeletedPointTellsItIsDeleted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterestPointItemView view = new InterestPointItemView(activity);
        view.bind(new DynamicInterestPointInfo(7, "Lake", "1", "Shore", 10.0, 50.0, null), (byte) 0);
        // Rebinding with 1 marks point 8 as deleted; the tap below must act on this binding, not
        // on point 7.
        view.bind(new DynamicInterestPointInfo(8, "Gone", "1", "Nowhere", 11.0, 51.0, null), (byte) 1);

        view.findViewById(R.id.ll_item_type_part).performClick();
        // Idles the main looper so work posted by the click, such as the toast, runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        // No activity was started, so the deleted point was not opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("该兴趣点已被删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowReboundToADeletedOutingTellsItIsDeleted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OutingItemView view = new OutingItemView(activity);
        view.bindData(outing(7, "Hike"), (byte) 0);
        // Outing 8, rebound with 1, must answer the tap as deleted rather than open outing 7.
        view.bindData(outing(8, "Gone"), (byte) 1);

        view.findViewById(R.id.ll_item_type_part).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("该活动已被删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowReboundToADissolvedTeamTellsItIsDissolved() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZTeamItemView view = new ZTeamItemView(activity);
        view.bindTeam(new DynamicTeamInfo(7, "Ridge Crew", 0, 0, 3), (byte) 0);
        // Team 8, rebound with 1, is expected to read as dissolved.
        view.bindTeam(new DynamicTeamInfo(8, "Gone Crew", 0, 0, 1), (byte) 1);

        view.findViewById(R.id.ll_item_type_part).performClick();
        // Sleeps between idles, twenty times for about 400 ms, so the tap's work has time to post
        // its toast before the checks.
        for (int polls = 0; polls < 20; polls++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("该队伍已被解散", ShadowToast.getTextOfLatestToast());
    }
}
