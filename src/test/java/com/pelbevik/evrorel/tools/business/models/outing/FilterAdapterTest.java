/*
 * Builds a left adapter over filter groups and a right adapter over items, then calls
 * setSelectedEntity with freshly built entities and checks which of the test's own entities end up
 * marked selected. The selected flag is set on the very entities the lists hold, so the test reads
 * the result straight from its lists. A group is matched by its text and an item by its key; when
 * nothing matches, every flag ends up cleared.
 */
package com.pelbevik.evrorel.tools.business.models.outing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Outing search filters: the chosen group is found again by its text, the chosen item by its key.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void restoringAFilterSelectsTheGroupWithTheSameTextAndTheItemWithTheSameKey() {
        // The same days list backs both groups and the right adapter, so one selection shows
        // through all of them.
        List<FilterEntity> days = Arrays.asList(new FilterEntity(0, "全部"), new FilterEntity(1, "1天活动"), new FilterEntity(2, "2天活动"));
        List<FilterTwoEntity> groups = new ArrayList<>();
        groups.add(new FilterTwoEntity(new FilterEntity(0, "全部"), days));
        groups.add(new FilterTwoEntity(new FilterEntity(1, "本周出发"), days));
        FilterLeftAdapter left = new FilterLeftAdapter(context, groups);
        FilterRightAdapter right = new FilterRightAdapter(context, days);

        // a copy built elsewhere, equal only by its text and key
        left.setSelectedEntity(new FilterTwoEntity(new FilterEntity(9, "本周出发"), null), null);
        // Key 2 with different text still selects the third day, so items match by key alone.
        right.setSelectedEntity(new FilterEntity(2, "other text"), null);

        assertFalse(groups.get(0).isSelected());
        assertTrue(groups.get(1).isSelected());
        // Restoring a selection leaves the number of groups the left adapter shows unchanged.
        assertEquals(2, left.getCount());
        assertFalse(days.get(1).isSelected());
        assertTrue(days.get(2).isSelected());
    }

    @Test
    public void noMatchLeavesNothingSelected() {
        List<FilterEntity> items = Arrays.asList(new FilterEntity(0, "全部"), new FilterEntity(1, "户外"));
        items.get(1).setSelected(true);
        // The text matches item 1 but key 7 matches none, so the earlier selection is cleared and
        // nothing takes its place.
        new FilterRightAdapter(context, items).setSelectedEntity(new FilterEntity(7, "户外"), null);
        assertFalse(items.get(0).isSelected());
        assertFalse(items.get(1).isSelected());
    }
}
