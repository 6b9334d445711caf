package com.pelbevik.evrorel.tools.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.RestApiEnvir;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.ui.activity.UserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import server.AppServer;

/**
 * Logging in with a phone and its text-message code on the code screen (function 0): the code
 * signs in the phone's account and the screen closes; a phone with no account yet gets one and
 * is sent on to the profile page as a new user.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCodeLoginServerTest {

    private AppServer server;
    private VerificationCodeActivity screen;

    @Before
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new AppServer().start();
        File envirFile = ReflectionHelpers.getStaticField(RestApiEnvir.class, "apiEnvirFile");
        server.writeEnvirConfig(envirFile.getParentFile());
        BusinessConst.initEnvir();
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
    }

    @After
    public void stop() {
        AuthManager.getInstance().setAuthInfo(null, false);
        server.stop();
    }

    private JSONObject post(String api, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/" + api).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(out);
        }
        return JSON.parseObject(out.toString("UTF-8"));
    }

    private static void poll(BooleanSupplier done) throws InterruptedException {
        for (int polls = 0; !done.getAsBoolean() && polls < 200; polls++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The code screen as the login screen opens it for a phone, and the code the phone received
     * typed in (the app first fetches a DES-hidden random code, which cannot be read on the host,
     * so the code is requested here directly).
     */
    private void enterReceivedCode(String phone) throws Exception {
        post("sendValidateCode", "mobileNumber=" + phone + "&areaCode=86");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationCodeActivity.class)
                .putExtra("phoneNum", phone).putExtra("countryCode", "86").putExtra("function", 0);
        screen = Robolectric.buildActivity(VerificationCodeActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.verifyCodeView)).setText(server.store.lastCode(phone));
        poll(screen::isFinishing);
    }

    @Test
    public void theCodeSignsInThePhonesAccount() throws Exception {
        post("sendValidateCode", "mobileNumber=13800138000&areaCode=86");
        long userId = post("reg", "userName=walker&passWord=x&phone=13800138000&validateCode="
                + server.store.lastCode("13800138000")).getJSONObject("userInfo").getLongValue("userId");

        enterReceivedCode("13800138000");

        assertTrue(screen.isFinishing());
        assertEquals(userId, AuthManager.getInstance().getAuthInfo().userId);
        // an existing account is not sent to the new user's profile page
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aNewPhoneGetsAnAccountAndTheProfilePage() throws Exception {
        enterReceivedCode("13900139000");

        assertTrue(screen.isFinishing());
        assertEquals("13900139000", AuthManager.getInstance().getAuthInfo().userName);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IS_NEW_USER", false));
    }
}
