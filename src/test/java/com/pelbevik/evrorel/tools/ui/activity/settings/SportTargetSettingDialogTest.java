package com.pelbevik.evrorel.tools.ui.activity.settings;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.pelbevik.evrorel.domain.SportTarget;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.io.file.FileSizeEstimator;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.settings.SportTargetSettingDialog.Companion.SettingType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sport target dialog: a distance picked from the preset list is the distance the list shows;
 * a saved step target keeps its steps, with the distance and calories they come to.
 */
@RunWith(RobolectricTestRunner.class)
public class SportTargetSettingDialogTest {

    private int setValue;
    private String setText;

    @Test
    public void aWalksTwoKilometrePresetIsSavedAsTwoKilometres() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // the walk's current target: the preset "2公里", the last row of the walk's distance list
        SportTarget current = new SportTarget(1, 52, 2000, "2公里");
        SportTargetSettingDialog dialog = new SportTargetSettingDialog(screen, SettingType.SPORT_MILEAGE_DEFAULT.getCode(),
                SportType.WALK.getValue(), current, new SportTargetSettingDialog.OnTargetSetListener() {
            @Override
            public void finishSetTarget(int type, int value, String text) {
                setValue = value;
                setText = text;
            }
        });
        dialog.show();

        dialog.findViewById(R.id.tv_save).performClick();

        assertEquals(2000, setValue);
        assertEquals("2公里", setText);
    }

    @Test
    public void aSavedStepTargetKeepsItsStepsWithTheirDistanceAndCalories() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SpUtils.setStepTargetPerDay(10000);
        // as the step progress bar opens it: the picker shows the stored 10000 steps
        SportTargetSettingDialog dialog = new SportTargetSettingDialog(screen, SettingType.STEP_DEFAULT.getCode(), 0, null, null);
        dialog.show();

        dialog.findViewById(R.id.tv_save).performClick();

        assertEquals(10000, SpUtils.getStepTargetPerDay());
        assertEquals((int) FileSizeEstimator.INSTANCE.estimateSize(10000), SpUtils.getSportMileageKm());
        assertEquals((int) FileSizeEstimator.INSTANCE.estimateScaledSize(10000), SpUtils.getSportKcal());
    }
}
