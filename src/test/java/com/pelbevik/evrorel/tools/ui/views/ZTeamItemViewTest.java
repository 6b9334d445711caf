package com.pelbevik.evrorel.tools.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTeamInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The team row of a dynamic, reused for another row.
 */
@RunWith(RobolectricTestRunner.class)
public class ZTeamItemViewTest {

    @Test
    public void aRowReboundToADissolvedTeamTellsItIsDissolved() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZTeamItemView view = new ZTeamItemView(activity);
        view.bindTeam(new DynamicTeamInfo(7, "Ridge Crew", 0, 0, 3), (byte) 0);
        view.bindTeam(new DynamicTeamInfo(8, "Gone Crew", 0, 0, 1), (byte) 1);

        view.findViewById(R.id.ll_item_type_part).performClick();
        for (int polls = 0; polls < 20; polls++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("该队伍已被解散", ShadowToast.getTextOfLatestToast());
    }
}
