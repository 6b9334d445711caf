package com.pelbevik.evrorel.tools.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.RestApiEnvir;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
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
 * Phone validation screen (register) against the server replacement: the received code and a
 * password register the phone and the account goes back to the caller; a wrong code and a phone
 * that already has an account are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneValidateServerTest {

    private AppServer server;

    @Before
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new AppServer().start();
        File envirFile = ReflectionHelpers.getStaticField(RestApiEnvir.class, "apiEnvirFile");
        server.writeEnvirConfig(envirFile.getParentFile());
        BusinessConst.initEnvir();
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

    private static PhoneValidateActivity open(int function) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneValidateActivity.class)
                .putExtra(PhoneValidateActivity.EXTRA_FUNCTION, function);
        return Robolectric.buildActivity(PhoneValidateActivity.class, intent).setup().get();
    }

    /**
     * A step button as the screen dispatches it in onClick (btnNextPhone, btnNextCode,
     * btnConfirm); the layout stand-in does not carry these buttons yet (see the report).
     */
    private static void press(PhoneValidateActivity screen, int id) {
        View button = new View(screen);
        button.setId(id);
        screen.onClick(button);
    }

    private static void type(PhoneValidateActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static boolean shown(PhoneValidateActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The screen at its code step for a phone that was sent a code, as SendCodeCallback leaves it
     * (sending goes through a DES-hidden random code, which cannot be read on the host, so the
     * code is requested here directly, like PhoneCodeLoginServerTest does).
     */
    private PhoneValidateActivity atCodeStep(String phone) throws Exception {
        post("sendValidateCode", "mobileNumber=" + phone + "&areaCode=86");
        PhoneValidateActivity screen = open(PhoneValidateActivity.FUNCTION_REGISTER);
        type(screen, R.id.etPhone, phone);
        screen.showCodeStep(false);
        return screen;
    }

    /** Job: the received code and a password register the phone; the account goes back to the caller. */
    @Test
    public void theReceivedCodeAndAPasswordRegisterThePhone() throws Exception {
        PhoneValidateActivity screen = atCodeStep("13700137000");
        type(screen, R.id.etCode, server.store.lastCode("13700137000"));
        press(screen, R.id.btnNextCode);
        poll(() -> shown(screen, R.id.lyNewPassword));
        assertTrue(shown(screen, R.id.lyNewPassword));

        type(screen, R.id.etUserName, "hiker01");
        type(screen, R.id.etNewPassword, "secret12");
        type(screen, R.id.etNewPassword2, "secret12");
        press(screen, R.id.btnConfirm);
        poll(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("hiker01", ((AuthInfo) result.getSerializableExtra(PhoneValidateActivity.EXTRA_RETURN_USER)).userName);
        assertTrue(result.getBooleanExtra(PhoneValidateActivity.EXTRA_RETURN_IS_NEW_USER, false));
    }

    /** Rule: a wrong code is refused by the server and the screen stays at the code step. */
    @Test
    public void aWrongCodeStaysAtTheCodeStep() throws Exception {
        PhoneValidateActivity screen = atCodeStep("13500135000");
        String wrong = "000000".equals(server.store.lastCode("13500135000")) ? "111111" : "000000";
        type(screen, R.id.etCode, wrong);
        press(screen, R.id.btnNextCode);
        poll(() -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(screen.getString(R.string.security_code_text_4)));
        assertTrue(shown(screen, R.id.lyCode));
        assertFalse(shown(screen, R.id.lyNewPassword));
    }

    /** Rule: registering a phone that already has an account is refused at the first step. */
    @Test
    public void aTakenPhoneIsRefusedForRegistering() throws Exception {
        post("sendValidateCode", "mobileNumber=13600136000&areaCode=86");
        post("reg", "userName=walker&passWord=secret12&phone=13600136000&validateCode="
                + server.store.lastCode("13600136000"));

        PhoneValidateActivity screen = open(PhoneValidateActivity.FUNCTION_REGISTER);
        type(screen, R.id.etPhone, "13600136000");
        press(screen, R.id.btnNextPhone);
        poll(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(screen.getString(R.string.error_msg_mobile_num_have_used), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(screen, R.id.lyPhone));
        assertFalse(shown(screen, R.id.lyCode));
    }
}
