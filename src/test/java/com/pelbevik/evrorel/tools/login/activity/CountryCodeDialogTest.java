package com.pelbevik.evrorel.tools.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The login screen's country code: tapping it opens the titled list of countries and regions,
 * and the one picked gives the phone number its code.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeDialogTest {

    @Test
    public void thePickedCountryGivesThePhoneItsCode() {
        // animations off, as in a device's developer options (the screen's background moves on)
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
        LoginActivity640 screen = Robolectric.buildActivity(LoginActivity640.class).setup().get();
        TextView code = screen.findViewById(R.id.laevInputPhone).findViewById(R.id.tvCountryCode);
        assertEquals("+86", code.getText().toString());
        code.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(ServerUsers.find(dialog.findViewById(R.id.titlebar), "选择国家和地区"));
        ListView areas = dialog.findViewById(R.id.lvCountryCallCode);
        TextView first = areas.getChildAt(0).findViewById(R.id.sstCountryName);
        assertEquals("阿富汗", first.getText().toString());
        areas.getChildAt(0).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("+93", code.getText().toString());
    }
}
