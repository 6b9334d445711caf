/*
 * Writes a four-point GPX file into the import folder and opens the import screen from the Intent
 * its launch method starts, as My tracks would. The test then picks the only listed file, taps
 * confirm and pumps the main looper until the screen finishes. Last it reads the track table. The
 * stored name "ridge" comes from the file name in lower case, not from the GPX's own "Ridge walk".
 * The file must also be gone from the folder. settle pumps the looper while background work runs,
 * and findTextStarting locates the confirm button by its text.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.storage.FilePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Importing a GPX file from My tracks: the file in the import folder is listed, picked and
 * imported as a finished track named after the file, with its points, and its climb counted in
 * changes of at least 20 m from the last counted height (100, 110, 120, 130 m climbs 20 m).
 */
@RunWith(RobolectricTestRunner.class)
public class ImportTrackFromKmlActivityTest {

    @Test
    public void aPickedGpxFileBecomesATrack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before the file is written and the screen opened,
        // so neither step meets an ungranted storage permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File gpx = new File(FilePaths.getKmlImportDir(), "Ridge.gpx");
        StringBuilder text = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><gpx version=\"1.1\"><trk><name>Ridge walk</name><trkseg>");
        // The rise is 30 m in all, but only 20 m is counted: 130 is just 10 m above the last
        // counted height of 120.
        int[] heights = {100, 110, 120, 130};
        for (int i = 0; i < heights.length; i++) {
            // Each point lies 0.001° further north and a minute later. The minute is appended
            // after a fixed "0", so this pattern holds for at most ten points.
            text.append("<trkpt lat=\"").append(30 + i * 0.001).append("\" lon=\"120\"><ele>").append(heights[i])
                    .append("</ele><time>2023-05-01T08:0").append(i).append(":00Z</time></trkpt>");
        }
        // Files.write creates the file or overwrites it. The text is ASCII, so the platform
        // charset used by getBytes does not alter it.
        Files.write(gpx.toPath(), text.append("</trkseg></trk></gpx>").toString().getBytes());

        ImportTrackFromKmlActivity.launch(app, ImportTrackFromKmlActivity.TYPE_TRACK);
        // Robolectric records the Intent that launch starts instead of running it. The screen is
        // then built from that Intent, so it carries TYPE_TRACK exactly as launch sets it.
        Intent started = shadowOf(app).getNextStartedActivity();
        ImportTrackFromKmlActivity screen = Robolectric.buildActivity(ImportTrackFromKmlActivity.class, started).setup().get();
        // This gives about 25 × 20 ms for the folder listing to be posted back to the main thread
        // and shown.
        settle(25);
        ListView files = screen.findViewById(R.id.lvImportTrack);
        // This expects exactly one row, so the import folder must hold no file but this one.
        assertEquals(1, files.getChildCount());
        files.getChildAt(0).performClick();
        assertTrue(((android.widget.CheckBox) files.getChildAt(0).findViewById(R.id.ivArrow)).isChecked());
        findTextStarting(screen.getWindow().getDecorView(), screen.getString(R.string.placeholder_confirm, 1, 1)).performClick();
        // The import runs off the main thread, so the test waits up to 150 passes (about 3 s of
        // sleep) for the screen to finish.
        for (int polls = 0; polls < 150 && !screen.isFinishing(); polls++) {
            settle(1);
        }

        assertTrue(screen.isFinishing());
        assertFalse(gpx.exists());
        List<Track> tracks = TrackDB.getInstace().getAllTracks();
        assertEquals(1, tracks.size());
        assertEquals("ridge", tracks.get(0).name);
        assertEquals(4, tracks.get(0).totolTrackPointNums);
        assertEquals(20.0, tracks.get(0).totalUp, 0.001);
        assertEquals(130f, tracks.get(0).maxAltitude, 0.001f);
    }

    /**
     * Each pass sleeps 20 ms so background threads can progress, then runs the tasks they have
     * posted to the main looper. The test's looper does not run those tasks on its own.
     */
    private static void settle(int polls) throws InterruptedException {
        for (int i = 0; i < polls; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Searches depth first in child order and returns the first TextView whose text begins with
     * the given prefix, or null. A prefix match finds the button even when more text follows the
     * formatted confirm string.
     */
    private static TextView findTextStarting(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findTextStarting(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
