/*
 * Runs the password-reset code screen against a local AppServer that the app reaches through an
 * address file written into the folder RestApiEnvir uses. open() has the server send a code for
 * the phone, then starts the screen with the extras the forgot-password step passes. The tests
 * type a code into verifyCodeView and poll the main looper until the screen reacts. The right
 * code, read from the server's store, must lead to SetNewPwdActivity carrying that code and finish
 * this screen; a code that differs must leave a toast and start nothing.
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
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.RestApiEnvir;
import com.pelbevik.evrorel.tools.R;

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
 * The text-message code screen of a password reset: the code the phone received opens the new
 * password screen with that code; a wrong code is refused and the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationCodeActivityTest {

    private static final String PHONE = "13800138000";
    private AppServer server;
    private VerificationCodeActivity screen;

    @Before
    public void start() throws Exception {
        // Granted before the server and address file are set up; the other server-backed tests
        // grant it the same way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new AppServer().start();
        // apiEnvirFile is a static field read by reflection, so the config is written into the
        // parent folder of that file; initEnvir is called only after writing so the written
        // address is in place when it runs.
        File envirFile = ReflectionHelpers.getStaticField(RestApiEnvir.class, "apiEnvirFile");
        server.writeEnvirConfig(envirFile.getParentFile());
        BusinessConst.initEnvir();
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
    }

    /** The code screen, opened as the "forgot password" step opens it (function 1). */
    private void open(String phone) throws Exception {
        // the code the previous screen had sent (the app first fetches a DES-hidden random
        // code, which cannot be read on the host, so the request is made here directly)
        HttpURLConnection send = (HttpURLConnection) new URL(server.baseUrl() + "/sendValidateCode").openConnection();
        send.setDoOutput(true);
        send.getOutputStream().write(("mobileNumber=" + phone + "&areaCode=86").getBytes(StandardCharsets.UTF_8));
        // Reading the response code sends the request and waits for it, so the code is in the
        // server's store before the screen opens and before the test reads it back.
        assertEquals(200, send.getResponseCode());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationCodeActivity.class)
                .putExtra("phoneNum", phone).putExtra("countryCode", "86").putExtra("function", 1);
        screen = Robolectric.buildActivity(VerificationCodeActivity.class, intent).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void poll(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about ten seconds, idling the main looper each round so
        // callbacks posted from the network thread run; on timeout it returns quietly and leaves
        // the failure to the assertions.
        for (int polls = 0; !done.getAsBoolean() && polls < 200; polls++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theReceivedCodeOpensTheNewPasswordScreen() throws Exception {
        open(PHONE);
        assertTrue(((TextView) screen.findViewById(R.id.tvSendToPhone)).getText().toString().contains(PHONE));

        String code = server.store.lastCode(PHONE);
        ((EditText) screen.findViewById(R.id.verifyCodeView)).setText(code);
        // No button is pressed: setting the text alone is expected to make the screen check the
        // code.
        poll(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SetNewPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("phoneNum"));
        assertEquals(code, next.getStringExtra("resetVerifyCode"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheScreenStays() throws Exception {
        open(PHONE);
        // Picks a six-digit code that surely differs from the stored one: 000000, unless that is
        // the real code, then 111111.
        String wrong = "000000".equals(server.store.lastCode(PHONE)) ? "111111" : "000000";
        ((EditText) screen.findViewById(R.id.verifyCodeView)).setText(wrong);
        poll(() -> ShadowToast.getLatestToast() != null);

        // startsWith lets the toast carry further text after the security_code_text_4 prefix.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(screen.getString(R.string.security_code_text_4)));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
