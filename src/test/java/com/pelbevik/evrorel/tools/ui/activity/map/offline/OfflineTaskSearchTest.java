package com.pelbevik.evrorel.tools.ui.activity.map.offline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pelbevik.evrorel.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The offline task lists' search (road nets and terrain files): with a name typed the result list
 * shows, even empty; the clear button empties the search and, with no task saved, hides the list.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineTaskSearchTest {

    private static void typeAndClear(Activity screen, int resultList) {
        View search = screen.findViewById(R.id.lyTifSearch);
        EditText text = search.findViewById(R.id.etSearchContent);
        text.setText("Peak");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(resultList).getVisibility());

        search.findViewById(R.id.ivClear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text.getText().toString());
        assertEquals(View.GONE, screen.findViewById(resultList).getVisibility());
    }

    @Test
    public void clearingTheSearchHidesTheEmptyList() {
        typeAndClear(Robolectric.buildActivity(OfflineNetListActivtiy.class).setup().get(), R.id.lyTifList);
        typeAndClear(Robolectric.buildActivity(OfflineTifListActivtiy.class).setup().get(), R.id.lyResultPanel);
    }
}
