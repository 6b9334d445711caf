package com.pelbevik.evrorel.tools.ui.activity.outings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The outing search screen's filter bar: a type picked in its panel names the type tab.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessOutingActivityTest {

    @Test
    public void aTypePickedInACategoryOpenedInThePanelNamesTheTypeTab() {
        BusinessOutingActivity screen = Robolectric.buildActivity(BusinessOutingActivity.class).setup().get();
        // the panel opens on the first category, which has no types of its own
        screen.findViewById(R.id.llType).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(screen.findViewById(R.id.lvLeftContent), "户外");
        tapRow(screen.findViewById(R.id.lvRightContent), "徒步");

        assertEquals("徒步", ((TextView) screen.findViewById(R.id.tvTypeTitle)).getText().toString());
    }

    /** A tap on the list's row that shows the text. */
    private static void tapRow(ListView list, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View shown = ServerUsers.find(list, text);
        assertNotNull(text, shown);
        View row = shown;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
