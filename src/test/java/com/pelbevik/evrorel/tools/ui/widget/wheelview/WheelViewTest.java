/*
 * Checks WheelView's index handling on the hour wheel of the set-up-time dialog. In cyclic mode an
 * out-of-range index wraps into the adapter's range, in non-cyclic mode it is ignored, and the
 * changing listener hears only real changes.
 */
package com.pelbevik.evrorel.tools.ui.widget.wheelview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;

import com.pelbevik.evrorel.tools.databinding.DialogSetUpTimeBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    /** The time dialog's wheels: a cyclic hour wheel wraps, a fixed one ignores out-of-range items. */
    @Test
    public void cyclicWheelWrapsAndFixedWheelKeepsItsItem() {
        Context context = RuntimeEnvironment.getApplication();
        DialogSetUpTimeBinding binding = DialogSetUpTimeBinding.inflate(LayoutInflater.from(context));
        WheelView hours = binding.wvDate1;
        // Hours 0 to 23, formatted with two digits, give 24 items.
        hours.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        hours.setCyclic(true);
        List<Integer> changes = new ArrayList<>();
        hours.addChangingListener((wheel, oldValue, newValue) -> changes.add(newValue));

        // 25 wraps modulo the 24 items to 25 − 24 = 1.
        hours.setCurrentItem(25);
        assertEquals(1, hours.getCurrentItem());
        assertEquals("01", hours.getAdapter().getItem(hours.getCurrentItem()));

        hours.setCyclic(false);
        // With wrapping off, −1 lies outside 0–23, so the item stays at 1.
        hours.setCurrentItem(-1);
        assertEquals(1, hours.getCurrentItem());
        // There is only one entry: the wrap to 1 was reported and the refused −1 was not.
        assertEquals(List.of(1), changes);
    }
}
