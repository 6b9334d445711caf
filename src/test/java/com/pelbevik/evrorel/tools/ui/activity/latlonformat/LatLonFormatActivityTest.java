package com.pelbevik.evrorel.tools.ui.activity.latlonformat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The coordinate format setting: the format a user picks is stored when the screen closes and is
 * the one checked when the screen opens again in a later process.
 */
@RunWith(RobolectricTestRunner.class)
public class LatLonFormatActivityTest {

    @Test
    public void thePickedFormatIsStoredAndCheckedNextTime() {
        LatLonFormatActivity screen = Robolectric.buildActivity(LatLonFormatActivity.class).setup().get();
        ((RadioButton) screen.findViewById(R.id.rbDegreeBranch)).performClick();
        screen.finish();

        // a new process reads the setting from storage, not from the cache
        ReflectionHelpers.setStaticField(SpUtils.class, "latLonFormat", null);
        LatLonFormatActivity again = Robolectric.buildActivity(LatLonFormatActivity.class).setup().get();
        assertEquals(R.id.rbDegreeBranch, ((RadioGroup) again.findViewById(R.id.rgDegreeBranchSeconds)).getCheckedRadioButtonId());
        assertTrue(((RadioButton) again.findViewById(R.id.rbDegreeBranch)).getText().toString().endsWith("113°55.8220'E  22°33.1075'N"));
    }
}
