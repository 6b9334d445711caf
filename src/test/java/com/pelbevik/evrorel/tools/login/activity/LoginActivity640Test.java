/*
 * Robolectric tests for LoginActivity640 against a fresh local AppServer. Setup removes any stored
 * account from AuthManager, AuthInfoDB and the auth info file, opens the screen with an empty
 * intent, and switches it to password login. type() fills the account and password fields. poll()
 * alternates sleeping and idling the main looper so network callbacks reach the screen. Each test
 * then checks either the started activity, the login button's state, or the latest toast.
 */
package com.pelbevik.evrorel.tools.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.entity.output.RegData;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.RestApiEnvir;
import com.pelbevik.evrorel.tools.HostApp;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.db.auth.AuthInfoDB;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import server.AppServer;

/**
 * The login screen: an account logs in with its name and password and the main screen opens, and
 * a guest coming from the launch may skip to it; the login button waits for a full entry, the
 * protocol must be accepted and a mistyped phone number is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivity640Test {

    private AppServer server;
    private LoginActivity640 screen;

    @Before
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A new server per test, so the registered account exists only for the test that creates
        // it.
        server = new AppServer().start();
        File envirFile = ReflectionHelpers.getStaticField(RestApiEnvir.class, "apiEnvirFile");
        server.writeEnvirConfig(envirFile.getParentFile());
        // Called after the server config is written, so the environment is initialised with the
        // test server's config in place.
        BusinessConst.initEnvir();
        // animations off, as in a device's developer options (the background pans endlessly)
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
        // no account stored from an earlier sign-in (the screen fills its fields from one)
        AuthManager.getInstance().setAuthInfo(null, false);
        // Both stores are cleared along with the in-memory session, so no earlier account can
        // prefill the fields.
        AuthInfoDB.getInstance().clear();
        new File(FilePaths.getAuthInfoPath()).delete();
        // The intent has no extras, so this screen is not flagged as coming from launch. The guest
        // test relies on this screen showing no skip.
        screen = Robolectric.buildActivity(LoginActivity640.class, new Intent()).setup().get();
        // the password form, username mode, as the "password login" switch shows it
        screen.findViewById(R.id.btnPwdLogin).performClick();
        // Lets the changes posted by the switch click take effect before any field is typed into.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        // Stops this test's server so the next setup can start a new one.
        server.stop();
        // signed out again (this also clears the session BusinessConst holds)
        AuthManager.getInstance().setAuthInfo(null, false);
    }

    private void type(String account, String password) {
        // The account text field sits inside the laevPhonenumOrUsername view, so it is looked up
        // within that view. Setting text this way is enough for the button's enabling rule, as the
        // button test shows.
        View accountView = screen.findViewById(R.id.laevPhonenumOrUsername);
        ((EditText) accountView.findViewById(R.id.etPhoneNum)).setText(account);
        ((EditText) screen.findViewById(R.id.etPassword)).setText(password);
    }

    private static void poll(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about ten seconds. Each round idles the main looper so
        // callbacks from network threads run. On timeout it returns quietly, and the following
        // assertions fail.
        for (int polls = 0; !done.getAsBoolean() && polls < 200; polls++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aRegisteredAccountLogsInAndTheMainScreenOpens() throws Exception {
        RegData reg = new RegData();
        reg.userName = "walker";
        reg.passWord = "secret1";
        // Integer.MIN_VALUE marks "no callback yet". The one-element array lets the anonymous
        // callback write the result.
        final int[] code = {Integer.MIN_VALUE};
        // Registers through the app's own UserAPI, which sends the request to this test's server.
        // The returned code is only waited for, not checked; the login that follows shows whether
        // it worked.
        UserAPI.register(null, reg, new HttpCallback<UserInfo>() {
            @Override
            public void onAfterUIThread(UserInfo data, int errorCode, String errorMessage, Exception netException) {
                code[0] = errorCode;
            }
        });
        poll(() -> code[0] != Integer.MIN_VALUE);

        type("walker", "secret1");
        screen.findViewById(R.id.btnLogin).performClick();
        // Waits for an activity to be started, which the screen does only after a successful
        // login.
        poll(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is asked for tab "4" through EXTRA_NEW_TAB.
        assertEquals("4", next.getStringExtra(MainActivity.EXTRA_NEW_TAB));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aGuestComingFromTheLaunchSkipsToTheMainScreen() {
        // With this extra set to true, the screen shows its skip button.
        Intent fromLaunch = new Intent(RuntimeEnvironment.getApplication(), LoginActivity640.class)
                .putExtra(LoginActivity640.EXTRA_IS_FROM_LAUNCH_ACTIVITY, true);
        LoginActivity640 login = Robolectric.buildActivity(LoginActivity640.class, fromLaunch).setup().get();

        // The skip button has no id used here, so it is found by its label.
        View skip = find(login.getWindow().getDecorView(), login.getString(R.string.skip));
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // opened from elsewhere, the screen offers no skip
        assertEquals(View.INVISIBLE, find(screen.getWindow().getDecorView(), screen.getString(R.string.skip)).getVisibility());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * "nobody" was never registered on this test's fresh server.
     */
    @Test
    public void anUnknownAccountIsRefusedAndTheScreenStays() throws Exception {
        type("nobody", "secret1");
        screen.findViewById(R.id.btnLogin).performClick();
        poll(() -> ShadowToast.getLatestToast() != null);

        // Only the ending of the toast is checked, so any refusal message passes as long as it
        // does not end in the success text.
        assertFalse(ShadowToast.getTextOfLatestToast().endsWith(screen.getString(R.string.login_succeed)));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theLoginButtonWaitsForAnAccountAndSixCharactersOfPassword() {
        // Worked steps: a 5-character password leaves the button disabled, 6 enables it, and
        // clearing the account disables it again even with 6 characters.
        View login = screen.findViewById(R.id.btnLogin);
        type("walker", "12345");
        assertFalse(login.isEnabled());
        type("walker", "123456");
        assertTrue(login.isEnabled());
        type("", "123456");
        assertFalse(login.isEnabled());
    }

    @Test
    public void withoutTheProtocolNothingIsSent() {
        type("walker", "secret1");
        ((CheckBox) screen.findViewById(R.id.cbLoginProtocol)).setChecked(false);
        screen.findViewById(R.id.btnLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An exact match on the protocol tip shows the click stopped there.
        assertEquals(screen.getString(R.string.tips_login_protocal), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMistypedChinesePhoneNumberIsRefused() {
        // the password form in phone mode (+86)
        LoginActivity640.setLoginMode(screen, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // An eleven-digit number that the screen's own check refuses, as the toast asserted below
        // shows.
        type("23800138000", "secret1");
        screen.findViewById(R.id.btnLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.error_msg_phone_nub_not_correct), ShadowToast.getTextOfLatestToast());
    }
}
