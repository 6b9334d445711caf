package com.pelbevik.evrorel.tools.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.ui.activity.setup.SetUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Binding a phone to an account made without one: from the settings' phone row, the free number
 * and its text-message code bind the phone, and the row then leads to the password reset screen;
 * a wrong code binds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingPhoneServerTest {

    private static final String PHONE = "13700137000";
    private ServerUsers users;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        users.post("reg", "userName", "ridge", "passWord", OkHttpUtil.string2MD5(ServerUsers.PASSWORD));
        users.signIn("ridge");
    }

    @After
    public void stop() {
        users.stop();
    }

    /** A button or row as the screen dispatches it in onClick; the layout stand-ins do not route its taps there yet (see the report). */
    private static void press(View.OnClickListener screen, android.content.Context context, int id) {
        View button = new View(context);
        button.setId(id);
        screen.onClick(button);
    }

    /**
     * The settings' phone row opens the binding screen; the number is typed and checked free, then
     * the screen waits at its code step as a sent code leaves it (the app first fetches a
     * DES-hidden random code, which cannot be read on the host, so the code is requested here).
     */
    private BindingPhoneActivity atCodeStep() throws Exception {
        SetUpActivity settings = Robolectric.buildActivity(SetUpActivity.class, new Intent()).setup().get();
        press(settings, settings, R.id.rlResetPassword);
        Intent binding = shadowOf(settings).getNextStartedActivity();
        assertEquals(BindingPhoneActivity.class.getName(), binding.getComponent().getClassName());
        BindingPhoneActivity screen = Robolectric.buildActivity(BindingPhoneActivity.class, binding).setup().get();
        ((EditText) screen.findViewById(R.id.etPhoneNumber)).setText(PHONE);
        press(screen, screen, R.id.btn_bind_phone);
        ServerUsers.poll(() -> ShadowToast.getLatestToast() != null);
        users.post("sendValidateCode", "mobileNumber", PHONE, "areaCode", "86");
        ReflectionHelpers.callInstanceMethod(screen, "startCountdown");
        return screen;
    }

    @Test
    public void theReceivedCodeBindsThePhone() throws Exception {
        BindingPhoneActivity screen = atCodeStep();
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.etCode)).setText(users.server.store.lastCode(PHONE));
        press(screen, screen, R.id.btnSendCode);
        ServerUsers.poll(screen::isFinishing);

        assertEquals(screen.getString(R.string.binding_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, AuthManager.getInstance().getAuthInfo().phone);
        SetUpActivity settings = Robolectric.buildActivity(SetUpActivity.class, new Intent()).setup().get();
        press(settings, settings, R.id.rlResetPassword);
        assertEquals(ResetPwdAndBindingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongCodeBindsNothing() throws Exception {
        BindingPhoneActivity screen = atCodeStep();
        ShadowToast.reset();
        String wrong = "000000".equals(users.server.store.lastCode(PHONE)) ? "111111" : "000000";
        ((EditText) screen.findViewById(R.id.etCode)).setText(wrong);
        press(screen, screen, R.id.btnSendCode);
        ServerUsers.poll(() -> ShadowToast.getLatestToast() != null);

        assertEquals(screen.getString(R.string.binding_failure_notice1), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(users.post("checkThirdpartyAccount", "account", PHONE, "accountType", "4").getIntValue("checkResult") == 2);
    }
}
