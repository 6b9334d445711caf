/*
 * Each test writes a config through SpUtils.saveNavigationConfig, builds the screen, and reads its
 * labels and switches. It then finishes the screen and reads the config back with stored() to see
 * what was saved.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.TrackNavigationTtsConfig;
import com.pelbevik.evrorel.tools.io.file.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Track-navigation settings: the stored alarm settings are shown, and the switches as the user
 * leaves them are stored when the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationSetActivityTest {

    private static TrackNavigationTtsConfig stored() {
        // Reads the raw JSON under the key the screen saves to and parses it the same way.
        return TrackNavigationTtsConfig.fromJsonString(SpUtils.getString("KEY_TRACK_NAVIGATION_TTS_CONFIG", ""));
    }

    private static String text(NavigationSetActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Job: show the stored settings, store the switches on leaving. */
    @Test
    public void storedSettingsAreShownAndSwitchesSavedOnLeaving() {
        TrackNavigationTtsConfig config = new TrackNavigationTtsConfig();
        config.deviateAlarmDistance = 250;
        config.hisPointAlarmDistances.add(100);
        config.hisPointAlarmDistances.add(50);
        config.hisTypes.add(PointAttachType.VIDEO);
        config.hisTypes.add(PointAttachType.NONE);
        config.hisTypes.add(PointAttachType.SOUND);
        config.isPlaySoundContent = true;
        SpUtils.saveNavigationConfig(config);

        NavigationSetActivity screen = Robolectric.buildActivity(NavigationSetActivity.class).setup().get();
        assertEquals("250米", text(screen, R.id.tvOffsetDisValue));
        // Distances were added as 100 then 50 but are shown in ascending order.
        assertEquals("50、100", text(screen, R.id.tvHisDisValue));
        // Three types plus the sound-content flag give four labels, in an order that does not
        // follow the order the types were added.
        assertEquals("文字、语音、语音内容、视频", text(screen, R.id.tvHisTypesValue));
        ToggleButton deviate = screen.findViewById(R.id.swbOffset);
        // isDeviateAlarm is never set above, yet the switch shows on.
        assertTrue(deviate.isChecked());

        deviate.performClick();
        // The config is read right after finish, so saving happens within finish.
        screen.finish();

        TrackNavigationTtsConfig saved = stored();
        assertFalse(saved.isDeviateAlarm);
        // The history-point switch was left as shown, on, and the deviate distance survives the
        // save.
        assertTrue(saved.isHisPointAlarm);
        assertEquals(250, saved.deviateAlarmDistance);
    }

    /** Rule: with no alarm distances the history-point alarm is shown and stored as off. */
    @Test
    public void noAlarmDistancesTurnsHistoryPointAlarmOff() {
        TrackNavigationTtsConfig config = new TrackNavigationTtsConfig();
        config.isHisPointAlarm = true;
        config.hisTypes.add(PointAttachType.PICTURE);
        SpUtils.saveNavigationConfig(config);

        NavigationSetActivity screen = Robolectric.buildActivity(NavigationSetActivity.class).setup().get();
        // isHisPointAlarm is stored as true, yet the switch is off because hisPointAlarmDistances
        // is empty.
        assertFalse(((ToggleButton) screen.findViewById(R.id.swbHisPoint)).isChecked());
        assertEquals("", text(screen, R.id.tvHisDisValue));
        assertEquals("图片", text(screen, R.id.tvHisTypesValue));

        screen.finish();
        // The off state shown is also what gets saved.
        assertFalse(stored().isHisPointAlarm);
    }
}
