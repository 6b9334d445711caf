/*
 * Waits for the application's start work, then opens the list in managing mode from its start
 * intent and finds the built-in rows by their label text. It then adds a source through the add
 * screen and its address dialog and looks for the new row. findText walks the view tree for a
 * label. poll retries a lookup while it returns null and idles the main looper between tries, so
 * posted list updates reach the views.
 */
package com.pelbevik.evrorel.tools.ui.activity.tilesource;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

/**
 * The tile source list, opened from the map settings in its managing mode: it shows the built-in
 * sources written at start, and a source the user adds through its "add" screen joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class TileSourceListActivityTest {

    /**
     * The same depth-first label search as in the editor test: the first match in child order, or
     * null.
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

    /**
     * Tries up to 200 times with a 50 ms sleep each, about 10 s in all, and idles the main looper
     * after each sleep. It returns the supplier's last value, which is still null if nothing
     * turned up, so callers assert on the result.
     */
    private static <T> T poll(Supplier<T> found) throws InterruptedException {
        for (int polls = 0; found.get() == null && polls < 200; polls++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return found.get();
    }

    @Test
    public void theBuiltInSourcesAndOneAddedAreListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the start's background work, which the welcome screen waits for
        poll(() -> App.app.isBgTaskFinished ? true : null);
        TileSourceListActivity.start(app, TileSourceListActivity.MODE_MANAGE);
        TileSourceListActivity list = Robolectric.buildActivity(TileSourceListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.osmListView);
        // The list fills after it opens, so the first built-in row is polled for; the other two
        // are then checked directly.
        assertNotNull(poll(() -> findText(rows, app.getString(R.string.tile_source_0))));
        assertNotNull(findText(rows, app.getString(R.string.tile_source_1)));
        assertNotNull(findText(rows, app.getString(R.string.tile_source_gaode_standard)));

        // "add": a name, a zoom range and one tile address, then "save"
        findText(list.getWindow().getDecorView(), app.getString(R.string.add)).performClick();
        // The editor is built from the intent the list's add started, so it opens the way the list
        // would open it.
        Intent add = shadowOf(list).getNextStartedActivity();
        AddOrEditTileSourceActivity editor = Robolectric.buildActivity(AddOrEditTileSourceActivity.class, add).setup().get();
        ((EditText) editor.findViewById(R.id.etName)).setText("HikeTopo");
        ((EditText) editor.findViewById(R.id.etDescription)).setText("徒步地形图");
        ((EditText) editor.findViewById(R.id.etMinZoom)).setText("3");
        ((EditText) editor.findViewById(R.id.etMaxZoom)).setText("16");
        // The tile address comes from the dialog btnAddUrl opens: a URL template, plus a
        // comma-separated list of two servers in etServers.
        editor.findViewById(R.id.btnAddUrl).performClick();
        Dialog urlDialog = ShadowDialog.getLatestDialog();
        ((EditText) urlDialog.findViewById(R.id.etUrl)).setText("http://{$s}.tiles.example.org/{$z}/{$x}/{$y}.png");
        ((EditText) urlDialog.findViewById(R.id.etServers)).setText("a,b");
        urlDialog.findViewById(R.id.btnOk).performClick();
        findText(editor.getWindow().getDecorView(), app.getString(R.string.save)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A finishing editor means the save was accepted, unlike the refusals in the editor test.
        assertTrue(editor.isFinishing());

        // the user scrolls down the list to it
        assertNotNull(poll(() -> {
            // Each try selects the last row, because a ListView makes views only for rows in view
            // and the new source may sit below them. The new source is matched by its description
            // text.
            rows.setSelection(rows.getCount() - 1);
            return findText(rows, "徒步地形图");
        }));
        assertNotNull(findText(rows, app.getString(R.string.tile_source_0)));
    }
}
