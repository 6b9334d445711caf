/*
 * Both tests store a watched team id, build one of the two temporary-team screens and hand it to
 * checkAndDecline. That helper ticks the load-to-map box, cancels the dialog the tick opens, and
 * checks the box and the stored id.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Loading the temporary team to the map with no device connected asks first; declining leaves
 * the box unchecked and the team watched before still watched.
 */
@RunWith(RobolectricTestRunner.class)
public class TempTeamLoadToMapTest {

    /**
     * A team id written before each test and expected back unchanged after the dialog is declined.
     */
    private static final long WATCHED = 42;

    private static void checkAndDecline(Activity screen) {
        CheckBox loadToMap = screen.findViewById(R.id.cbLoadToMap);
        loadToMap.performClick();
        // Idling the main looper runs the posted work, so the dialog is showing before
        // getLatestDialog reads it; the second idle lets the cancel take effect before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btnCancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loadToMap.isChecked());
        assertEquals(WATCHED, SpUtils.getWatchTeamId());
    }

    @Test
    public void decliningOnTheTempTeamsTabKeepsTheWatchedTeam() {
        SpUtils.setWatchTeamId(WATCHED);
        checkAndDecline(Robolectric.buildActivity(TempTeamsActivity.class).setup().get());
    }

    @Test
    public void decliningOnTheTempTeamScreenKeepsTheWatchedTeam() {
        SpUtils.setWatchTeamId(WATCHED);
        checkAndDecline(Robolectric.buildActivity(TempTeamActivity.class).setup().get());
    }
}
