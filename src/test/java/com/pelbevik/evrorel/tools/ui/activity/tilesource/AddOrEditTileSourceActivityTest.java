/*
 * Each test opens the editor for a new source and passes its inputs to save, which fills the name
 * and zoom fields, taps the save label and returns the toast. The test then checks that the screen
 * did not finish and that TileSourceDB holds no source of that name. The two cases differ only in
 * their inputs: an equal minimum and maximum zoom, and a rising range with no tile address added.
 */
package com.pelbevik.evrorel.tools.ui.activity.tilesource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules a new map tile source must meet before it is stored: its zoom range must rise, and it
 * needs at least one tile address; a refused source is not stored and the screen stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class AddOrEditTileSourceActivityTest {

    private static AddOrEditTileSourceActivity openNew() {
        Application app = RuntimeEnvironment.getApplication();
        // start is given null for the source, and the screen is built from the intent start put on
        // the application.
        AddOrEditTileSourceActivity.start(app, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AddOrEditTileSourceActivity.class, started).setup().get();
    }

    /**
     * Searches the view tree depth-first, children in index order, and returns the first TextView
     * whose text equals the string, or null when none matches. contentEquals compares against any
     * CharSequence, styled text included.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Fills the form and taps "save"; returns the notice shown. */
    private static String save(AddOrEditTileSourceActivity screen, String name, String minZoom, String maxZoom) {
        ((EditText) screen.findViewById(R.id.etName)).setText(name);
        ((EditText) screen.findViewById(R.id.etMinZoom)).setText(minZoom);
        ((EditText) screen.findViewById(R.id.etMaxZoom)).setText(maxZoom);
        // The save control is found by its label, so this follows the save string resource rather
        // than a view id. Idling the main looper then lets the click's work, its toast included,
        // run.
        findText(screen.getWindow().getDecorView(), screen.getString(R.string.save)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aZoomRangeThatDoesNotRiseIsRefused() {
        AddOrEditTileSourceActivity screen = openNew();
        // The range 12 to 12 does not rise, so it is refused with the tile_source_text_7 notice.
        assertEquals(screen.getString(R.string.tile_source_text_7), save(screen, "Topo", "12", "12"));
        assertFalse(screen.isFinishing());
        assertNull(TileSourceDB.getInstace().queryByName("Topo"));
    }

    @Test
    public void aSourceWithoutATileAddressIsRefused() {
        AddOrEditTileSourceActivity screen = openNew();
        // The range 3 to 16 rises, so this refusal comes from the empty tile address list.
        assertEquals(screen.getString(R.string.tile_source_text_8), save(screen, "Topo", "3", "16"));
        assertFalse(screen.isFinishing());
        assertNull(TileSourceDB.getInstace().queryByName("Topo"));
    }
}
