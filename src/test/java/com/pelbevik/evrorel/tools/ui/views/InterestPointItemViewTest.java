package com.pelbevik.evrorel.tools.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicInterestPointInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The interest point card of a dynamic, reused for another row.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestPointItemViewTest {

    @Test
    public void aCardReboundToADeletedPointTellsItIsDeleted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterestPointItemView view = new InterestPointItemView(activity);
        view.bind(new DynamicInterestPointInfo(7, "Lake", "1", "Shore", 10.0, 50.0, null), (byte) 0);
        view.bind(new DynamicInterestPointInfo(8, "Gone", "1", "Nowhere", 11.0, 51.0, null), (byte) 1);

        view.findViewById(R.id.ll_item_type_part).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("该兴趣点已被删除", ShadowToast.getTextOfLatestToast());
    }
}
