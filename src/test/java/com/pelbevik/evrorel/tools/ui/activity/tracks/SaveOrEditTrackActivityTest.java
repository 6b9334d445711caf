/*
 * Drives the recorder directly: it starts a walk, feeds three GPS fixes through LocationManager2
 * and waits until the point store counts three. It then stops the track and opens the save screen
 * with an Intent that carries the track and two false flags. One test types into the two
 * LimitByLengthEditText fields, taps the control whose text is Save, and reads the stored track
 * back by the id taken when recording began. The other test checks that a label returned by the
 * label editor is handed back to it the next time it opens. The HostApp GpsStatusLocationManager
 * shadow is installed for both tests, and @After tears down the LocationManager2 singleton.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.HostApp;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.AddOrEditLabelActivity;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.TrackRecordManager;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.ui.widget.LimitByLengthEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashSet;

/**
 * Saving a recorded track: a walk is recorded and stopped, the save screen opens as the recorder
 * opens it (SaveOrEditTrackActivity.launch), the user names and describes the track and taps Save,
 * and the stored track carries the name and description.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostApp.GpsStatusLocationManager.class})
public class SaveOrEditTrackActivityTest {

    @After
    public void stopRecording() {
        // LocationManager2 is a process-wide singleton, so its recording state is torn down after
        // each test. This lets the next test start a fresh track.
        LocationManager2.getInstance().destory();
    }

    // Unlike a prefix search, this needs the whole text to match (contentEquals). The search is
    // depth first, and it returns null when no view matches.
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aRecordedTrackIsSavedWithTheNameAndDescriptionTyped() throws Exception {
        // The returned track's beginTime is the base for the fixes' times, so every fix falls
        // after the track began.
        Track started = TrackRecordManager.getInstance().startTrack(TrackType.WALK);
        // The id is read while the track is still recording. After saving, the stored track is
        // fetched by this id.
        int id = TrackRecordManager.getInstance().getTrackId();
        // Three fixes, 0.001° of latitude apart and 5 m accurate, are timed at beginTime + 100,
        // +200 and +300 ms.
        for (int i = 0; i < 3; i++) {
            Location fix = new Location("gps");
            fix.setLatitude(30.000 + i * 0.001);
            fix.setLongitude(104.0);
            fix.setAccuracy(5f);
            fix.setTime(started.beginTime + 100 + i * 100L);
            LocationManager2.getInstance().setRecordLocation(fix);
        }
        // Points are stored asynchronously. This waits up to 300 × 10 ms for the point store's
        // counter to reach 3 and stops early once it does.
        for (int i = 0; i < 300 && TrackPointDB.getInstace().totolTrackPointNums < 3; i++) {
            Thread.sleep(10);
        }
        // The finished track returned here is what the save screen receives as EXTRA_TRACK.
        Track track = TrackRecordManager.getInstance().stopTrack(false, false);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveOrEditTrackActivity.class)
                .putExtra(SaveOrEditTrackActivity.EXTRA_TRACK, track)
                .putExtra(SaveOrEditTrackActivity.EXTRA_RETURN_RESULT, false)
                .putExtra(SaveOrEditTrackActivity.EXTRA_LAUNCH_MY_TRACKS, false);
        SaveOrEditTrackActivity screen = Robolectric.buildActivity(SaveOrEditTrackActivity.class, intent).setup().get();
        // Runs the tasks posted while the screen was created, so later ones cannot overwrite the
        // text typed next.
        shadowOf(Looper.getMainLooper()).idle();

        ((LimitByLengthEditText) screen.findViewById(R.id.etName)).editText.setText("Ridge walk");
        ((LimitByLengthEditText) screen.findViewById(R.id.etDescription)).editText.setText("Up the east ridge");
        // The Save control is found by its displayed text, not by an id.
        View save = withText(screen.getWindow().getDecorView(), screen.getString(R.string.save));
        assertNotNull(save);
        save.performClick();
        // Saving ends by finishing the screen. This loop pumps the main looper for up to about 3 s
        // until it does.
        for (int i = 0; i < 300 && !screen.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(screen.isFinishing());
        // The id captured at startTrack is used, so this reads the very record that was just
        // saved.
        Track stored = TrackDB.getInstace().getTrack(id);
        assertEquals("Ridge walk", stored.name);
        assertEquals("Up the east ridge", stored.description);
    }

    @Test
    public void theLabelEditorReopensOnTheLabelsJustPicked() throws Exception {
        // This repeats the recording steps of the first test. The track's id is not needed here.
        Track started = TrackRecordManager.getInstance().startTrack(TrackType.WALK);
        for (int i = 0; i < 3; i++) {
            Location fix = new Location("gps");
            fix.setLatitude(30.000 + i * 0.001);
            fix.setLongitude(104.0);
            fix.setAccuracy(5f);
            fix.setTime(started.beginTime + 100 + i * 100L);
            LocationManager2.getInstance().setRecordLocation(fix);
        }
        for (int i = 0; i < 300 && TrackPointDB.getInstace().totolTrackPointNums < 3; i++) {
            Thread.sleep(10);
        }
        Track track = TrackRecordManager.getInstance().stopTrack(false, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveOrEditTrackActivity.class)
                .putExtra(SaveOrEditTrackActivity.EXTRA_TRACK, track)
                .putExtra(SaveOrEditTrackActivity.EXTRA_RETURN_RESULT, false)
                .putExtra(SaveOrEditTrackActivity.EXTRA_LAUNCH_MY_TRACKS, false);
        SaveOrEditTrackActivity screen = Robolectric.buildActivity(SaveOrEditTrackActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the labels row opens the label editor, which comes back with "Hills" picked
        screen.findViewById(R.id.lyLabels).performClick();
        // This is the editor Intent the first tap started. receiveResult delivers RESULT_OK with
        // "Hills" to the screen as that Intent's result.
        Intent editor = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("EXTRA_LABEL", "Hills"));
        // Runs any work the result posted before the row is tapped again.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.lyLabels).performClick();
        // Set.equals compares elements only, so any Set holding just "Hills" passes, whatever its
        // class.
        assertEquals(new HashSet<>(Collections.singleton("Hills")),
                shadowOf(screen).getNextStartedActivity().getSerializableExtra(AddOrEditLabelActivity.EXTRA_LABELS_KEY));
    }
}
