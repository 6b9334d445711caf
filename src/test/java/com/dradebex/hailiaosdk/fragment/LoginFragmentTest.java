package com.dradebex.hailiaosdk.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dradebex.hailiaosdk.MResource;
import com.dradebex.hailiaosdk.MainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Beidou login screen asks for a phone number before it requests a code. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    @Test
    public void getCodeWithoutAPhoneNumberAsksForOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainApp.init(activity.getApplication(), "code");
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, new LoginFragment()).commitNow();

        activity.findViewById(MResource.getIdByName(activity, "id", "login_btn_getcode")).performClick();

        assertEquals("请先填写手机号码", ShadowToast.getTextOfLatestToast());
    }
}
