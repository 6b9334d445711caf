package com.pelbevik.evrorel.tools.ui.dialog.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.settings.TrackRecordSetActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.CreateTeamActivity;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The capped list dialogs lay out and settle (each layout pass used to set the list's height
 * again and ask for another): the record settings' minimum-time choice opens on the saved
 * choice and stores the one picked; a team's photo row offers the camera and the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class ListDialogsTest {

    /** Runs the main looper's tasks, at most a bounded number, and tells whether it became idle. */
    private static boolean settles() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int tasks = 0; tasks < 500 && !looper.isIdle(); tasks++) {
            looper.runOneTask();
        }
        return looper.isIdle();
    }

    /** The row at [position], scrolled to as a user would. */
    private static View row(ListView list, int position) {
        list.setSelection(position);
        settles();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void theMinimumTimeChoiceOpensOnTheSavedOneAndStoresThePick() {
        SpUtils.setInt("KEY_TRACK_RECORD_MIN_TIME", 60);
        TrackRecordSetActivity screen = Robolectric.buildActivity(TrackRecordSetActivity.class).setup().get();
        screen.findViewById(R.id.layoutMinTime).performClick();
        assertTrue(settles());

        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lvItems);
        assertTrue(list.getFirstVisiblePosition() <= 6 && 6 <= list.getLastVisiblePosition());
        row(list, 7).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(120, SpUtils.getInt("KEY_TRACK_RECORD_MIN_TIME", 2));
    }

    @Test
    public void aTeamPhotoCanBePickedFromTheGallery() {
        CreateTeamActivity screen = Robolectric.buildActivity(CreateTeamActivity.class).setup().get();
        screen.findViewById(R.id.ivPhoto).performClick();
        assertTrue(settles());

        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lvItems);
        assertEquals(2, list.getCount());
        View gallery = row(list, 1);
        assertEquals(screen.getString(R.string.zxinglib_photo), ((TextView) gallery.findViewById(R.id.tvText)).getText().toString());
        gallery.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectImagesByAllTimeActivity.class.getName(), next.getComponent().getClassName());
    }
}
