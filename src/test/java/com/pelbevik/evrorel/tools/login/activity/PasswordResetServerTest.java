/*
 * Tests of SetNewPwdActivity against a local AppServer started for each test. Setup requests a
 * text-message code for PHONE and registers "walker" with it, using string2MD5 of "oldpass1" as
 * the password. Each test requests another code, opens the new password screen as the code screen
 * would, and submits "walk2024" with either the stored code or one that differs from it. The
 * outcome is judged by the screen (the started activity or a toast) and by password logins through
 * UserAPI, where the tests take error code 0 as an accepted login.
 */
package com.pelbevik.evrorel.tools.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.android.entity.input.UserAuthentication;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.RestApiEnvir;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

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
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import server.AppServer;

/**
 * A forgotten password reset against the server: the new password set on the new password
 * screen with the verified text-message code logs the phone's account in and the old one no
 * longer does; a code the server does not know changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetServerTest {

    /**
     * The one phone used for registration, codes, the reset and the logins.
     */
    private static final String PHONE = "13800138000";
    private AppServer server;
    /**
     * Set by setNewPassword and then read by the tests.
     */
    private SetNewPwdActivity screen;

    @Before
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new AppServer().start();
        File envirFile = ReflectionHelpers.getStaticField(RestApiEnvir.class, "apiEnvirFile");
        server.writeEnvirConfig(envirFile.getParentFile());
        BusinessConst.initEnvir();
        // Animations run at zero duration so they do not hold up the looper.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
        // the phone's account, registered with the password "oldpass1"
        post("sendValidateCode", "mobileNumber=" + PHONE + "&areaCode=86");
        // The password is sent as string2MD5 of "oldpass1". anUnknownCodeChangesNothing expects a
        // later UserAPI login with "oldpass1" to be accepted.
        post("reg", "userName=walker&passWord=" + OkHttpUtil.string2MD5("oldpass1") + "&phone=" + PHONE
                + "&validateCode=" + server.store.lastCode(PHONE));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Unlike the other posts here, the body is not read. getResponseCode completes the request,
     * and any status other than 200 fails the test at once.
     */
    private void post(String api, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/" + api).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Up to 200 rounds of 50 ms, about ten seconds, idling the main looper each round so network
     * callbacks run. On timeout it returns quietly.
     */
    private static void poll(BooleanSupplier done) throws InterruptedException {
        for (int polls = 0; !done.getAsBoolean() && polls < 200; polls++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first search for the first TextView whose text matches, or null if none does. It is
     * used to reach the accomplish button by its label.
     */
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

    /** The new password screen as the code screen opens it (function 1), "walk2024" submitted. */
    private void setNewPassword(String verifiedCode) {
        // Extras as the code screen passes them: phone, country code "86", function 1 and the code
        // that screen verified.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetNewPwdActivity.class)
                .putExtra("phoneNum", PHONE).putExtra("countryCode", "86")
                .putExtra("function", 1).putExtra("resetVerifyCode", verifiedCode);
        // The screen is kept in the field so the test can check what it started or whether it is
        // finishing.
        screen = Robolectric.buildActivity(SetNewPwdActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.etNewPwdFirst)).setText("walk2024");
        ((EditText) screen.findViewById(R.id.etNewPwdSecond)).setText("walk2024");
        // Both password fields hold the same value before the click, so only the code decides the
        // outcome.
        find(screen.getWindow().getDecorView(), screen.getString(R.string.accomplish)).performClick();
    }

    /** The error code of a password login with the phone. */
    private static int login(String password) throws InterruptedException {
        // Integer.MIN_VALUE means no callback yet. If the poll times out, this nonzero value is
        // what gets returned.
        int[] errorCode = {Integer.MIN_VALUE};
        // Sends a password login for PHONE with country code "86" through the app's own API and
        // records the error code the callback receives.
        UserAPI.reqUserAuthentication(null, 0, PHONE, password, "", "86", new HttpCallback<UserAuthentication>() {
            @Override
            public void onAfterUIThread(UserAuthentication data, int code, String message, Exception e) {
                errorCode[0] = code;
            }
        });
        poll(() -> errorCode[0] != Integer.MIN_VALUE);
        return errorCode[0];
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneIsRefused() throws Exception {
        // The reset uses a code requested after registration, read from the server's store.
        post("sendValidateCode", "mobileNumber=" + PHONE + "&areaCode=86");
        setNewPassword(server.store.lastCode(PHONE));
        // Waits for the next screen to start, which happens only once the reset is accepted.
        poll(() -> shadowOf(screen).peekNextStartedActivity() != null);

        // back to the login screen with the phone filled in
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity640.class.getName(), next.getComponent().getClassName());
        // The phone number travels on to the login screen as the phoneNum extra.
        assertEquals(PHONE, next.getStringExtra("phoneNum"));
        assertTrue(screen.isFinishing());

        assertEquals(0, login("walk2024"));
        assertNotEquals(0, login("oldpass1"));
    }

    @Test
    public void anUnknownCodeChangesNothing() throws Exception {
        post("sendValidateCode", "mobileNumber=" + PHONE + "&areaCode=86");
        // Picks a six-digit code the server does not hold. If the stored code is "000000",
        // "111111" is used; otherwise "000000" is used.
        String wrong = "000000".equals(server.store.lastCode(PHONE)) ? "111111" : "000000";
        setNewPassword(wrong);
        poll(() -> ShadowToast.getLatestToast() != null);

        // Only the prefix is compared, so whatever follows the up_failure string does not affect
        // the check.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(screen.getString(R.string.up_failure)));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        // The old password still logs in, so the rejected code left the account unchanged.
        assertEquals(0, login("oldpass1"));
    }
}
