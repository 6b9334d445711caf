package com.pelbevik.evrorel.tools.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pelbevik.android.entity.input.OutingSourceType;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicOutingInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The outing row of a dynamic, reused for another row.
 */
@RunWith(RobolectricTestRunner.class)
public class OutingItemViewTest {

    private static DynamicOutingInfo outing(long id, String name) {
        return new DynamicOutingInfo(id, name, "A-B", "C", "0", 0, 0, null, null, OutingSourceType.EVROREL_GATHING, "");
    }

    @Test
    public void aRowReboundToADeletedOutingTellsItIsDeleted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OutingItemView view = new OutingItemView(activity);
        view.bindData(outing(7, "Hike"), (byte) 0);
        view.bindData(outing(8, "Gone"), (byte) 1);

        view.findViewById(R.id.ll_item_type_part).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("该活动已被删除", ShadowToast.getTextOfLatestToast());
    }
}
