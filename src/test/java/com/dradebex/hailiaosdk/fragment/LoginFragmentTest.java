/*
 * Drives the login fragment inside a bare Robolectric activity. The app is initialised, the
 * fragment is committed into the content view, and a click on the get-code button is judged by the
 * toast it leaves. Views are looked up by their resource names through MResource.
 */
package com.dradebex.hailiaosdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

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
        // commitNow attaches the fragment synchronously, so its views exist for the findViewById
        // calls that follow.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, new LoginFragment()).commitNow();

        activity.findViewById(MResource.getIdByName(activity, "id", "login_btn_getcode")).performClick();

        assertEquals("请先填写手机号码", ShadowToast.getTextOfLatestToast());
    }

    /** A code reply that is no JSON tells the user the request failed instead of doing nothing. */
    @Test
    public void aCodeReplyThatIsNotJsonSaysTheRequestFailed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainApp.init(activity.getApplication(), "code");
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, new LoginFragment()).commitNow();

        ((EditText) activity.findViewById(MResource.getIdByName(activity, "id", "login_et_phone"))).setText("13800138000");
        activity.findViewById(MResource.getIdByName(activity, "id", "login_btn_getcode")).performClick();
        // The reply to the code request arrives asynchronously, so the loop sleeps and drains the
        // main looper until a toast appears. It gives up after 100 polls of 50 ms, about 5 s, and
        // the assertion then fails on a null toast.
        for (int polls = 0; ShadowToast.getTextOfLatestToast() == null && polls < 100; polls++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("获取验证码失败", ShadowToast.getTextOfLatestToast());
    }
}
