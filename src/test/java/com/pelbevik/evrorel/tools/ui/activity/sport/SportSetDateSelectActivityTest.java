/*
 * Opens the data-panel chooser for one slot of the recording screen and works it through its list
 * rows and its confirm button. The chooser reads and writes the static
 * SportTrackRecordingActivity.dataPanelTypes list, which setUp resets to four known panels before
 * each test. The test object collects every EventSportShowDataUp it receives while registered on
 * the bus. Rows are found by the panel each adapter item holds and are built fresh through
 * getView, and the confirm button is found by its text.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.domain.events.EventSportShowDataUp;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.DataPanelType;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sport data-panel chooser: the user replaces the panel in the slot being edited, and the
 * confirm button tells the recording screen which slot now shows what.
 */
@RunWith(RobolectricTestRunner.class)
public class SportSetDateSelectActivityTest {

    /**
     * Filled in posting order; the confirm test expects exactly one entry.
     */
    private final List<EventSportShowDataUp> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventSportShowDataUp event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Static state shared with the recording screen. Resetting it gives slots 0 to 3 known
        // panels, so slot 2 starts as SportMileage and CurrentSpeed counts as in use.
        SportTrackRecordingActivity.dataPanelTypes = new ArrayList<>(Arrays.asList(
                DataPanelType.SportTime, DataPanelType.WholeTime, DataPanelType.SportMileage, DataPanelType.CurrentSpeed));
        EventUtil.register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance from catching events posted by later tests.
        EventUtil.unregister(this);
    }

    private static SportSetDateSelectActivity open(int slot) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportSetDateSelectActivity.class)
                .putExtra(SportSetDateSelectActivity.EXTRA_CURRENT_POSITION, slot);
        return Robolectric.buildActivity(SportSetDateSelectActivity.class, intent).setup().get();
    }

    /**
     * Matches the adapter item by reference and builds a new row view with no convert view. A
     * panel with no matching item fails the test with an AssertionError.
     */
    private static View row(SportSetDateSelectActivity screen, DataPanelType panel) {
        ListView list = screen.findViewById(R.id.lvAllData);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == panel) {
                // The row is built detached from the list, so clicking it reaches only listeners
                // set on the row view itself, not the ListView's item-click listener.
                return adapter.getView(i, null, list);
            }
        }
        throw new AssertionError("no row for " + panel);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly, or
     * null if there is none.
     */
    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Job: pick a panel for slot 2 and confirm; the slot changes and the recording screen is told. */
    @Test
    public void pickedPanelReplacesTheSlotAndIsAnnouncedOnConfirm() {
        SportSetDateSelectActivity screen = open(2);
        TextView current = screen.findViewById(R.id.tvCurrentSelect);
        assertEquals(DataPanelType.SportMileage.getName(), current.getText().toString());

        // Picking Altitude must write it into slot 2 of the shared list at once and update the
        // current-selection label, before any confirm.
        row(screen, DataPanelType.Altitude).performClick();
        assertSame(DataPanelType.Altitude, SportTrackRecordingActivity.dataPanelTypes.get(2));
        assertEquals(DataPanelType.Altitude.getName(), current.getText().toString());

        TextView confirm = findText(screen.getWindow().getDecorView(), screen.getString(R.string.track_display_text_1));
        confirm.performClick();

        // Confirm must post a single event carrying the slot index and the chosen panel, and then
        // finish the screen.
        assertEquals(1, events.size());
        assertEquals(2, events.get(0).position);
        assertSame(DataPanelType.Altitude, events.get(0).mDataPanelType);
        assertTrue(screen.isFinishing());
    }

    /** Rule: panels already on the recording screen are listed green, the others grey. */
    @Test
    public void panelsInUseAreListedGreen() {
        // Slot 0 is being edited, yet CurrentSpeed in slot 3 must still be green, so the colour
        // follows membership in the whole list rather than the slot being edited.
        SportSetDateSelectActivity screen = open(0);
        TextView inUse = row(screen, DataPanelType.CurrentSpeed).findViewById(R.id.tvName);
        TextView unused = row(screen, DataPanelType.Altitude).findViewById(R.id.tvName);
        assertEquals(Color.parseColor("#5aba1a"), inUse.getCurrentTextColor());
        assertEquals(Color.parseColor("#777676"), unused.getCurrentTextColor());
    }
}
