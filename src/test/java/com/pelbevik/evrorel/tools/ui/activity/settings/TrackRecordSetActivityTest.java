/*
 * Drives the track recording settings screen under Robolectric and checks what it stores and what
 * it posts on the event bus. The test object subscribes to the auto-pause event itself, and the
 * first test registers it only while the screen closes, so the captured value is what the screen
 * posts during shutdown.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.pelbevik.evrorel.domain.events.EventAutoPauseSwitchChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The track recording settings: the auto-pause switch is stored when the screen closes and the
 * recorder is told; background step counting is refused on a phone without a step sensor.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackRecordSetActivityTest {

    /**
     * Stays null until an auto-pause event arrives, so a missing post makes the final comparison
     * fail against null.
     */
    private Boolean announced;

    @Subscribe
    public void onEvent(EventAutoPauseSwitchChanged event) {
        announced = event.isOn;
    }

    @Test
    public void theAutoPauseSwitchIsStoredAndAnnouncedOnClose() {
        // The stored value is read first, so the test holds whichever way the preference was left,
        // and expects it flipped.
        boolean before = SpUtils.isTrackAutoPauseOn();
        ActivityController<TrackRecordSetActivity> controller = Robolectric.buildActivity(TrackRecordSetActivity.class).setup();
        CheckBox autoPause = controller.get().findViewById(R.id.cbAutoPause);
        assertEquals(before, autoPause.isChecked());
        autoPause.performClick();

        // Registered after the click and before closing, so only a post made during pause, stop
        // and destroy is captured.
        EventUtil.register(this);
        controller.pause().stop().destroy();
        EventUtil.unregister(this);
        assertEquals(!before, SpUtils.isTrackAutoPauseOn());
        assertEquals(!before, announced);
    }

    @Test
    public void stepCountingIsOffAndLockedWithoutAStepSensor() {
        // No step sensor is added to the simulated device, so the screen takes its no-sensor path
        // and must leave the box unchecked and disabled.
        TrackRecordSetActivity screen = Robolectric.buildActivity(TrackRecordSetActivity.class).setup().get();
        CheckBox step = screen.findViewById(R.id.cbBackstageStep);
        assertFalse(step.isChecked());
        assertFalse(step.isEnabled());
        assertTrue(((TextView) screen.findViewById(R.id.tvBackstageStep2)).getText().toString().contains("没有计步传感器"));
    }
}
