/*
 * Runs PhoneVerificationView against a local AppServer. Setup starts the server, writes its
 * environment config beside RestApiEnvir's apiEnvirFile, and only then calls
 * BusinessConst.initEnvir, so the environment is built from the new config. A test asks the server
 * to text a code by posting to /sendValidateCode and reads that code from the server's store. It
 * then types the code or another one into the code field and polls the main looper until a state
 * text or a toast appears. The server is stopped after each test.
 */
package com.pelbevik.evrorel.tools.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.RestApiEnvir;
import com.pelbevik.evrorel.tools.databinding.ViewPhoneVerificationBinding;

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
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.AppServer;

/**
 * The phone field of the club and leader applications (view_phone_verification, as
 * ClubAuthApplyActivity shows it): the six-digit code the user got by text message is checked
 * with the server and marks the number verified; a wrong code does not; editing the number
 * drops the verified state of the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationViewTest {

    /**
     * A valid eleven-digit number; the edit test switches to another number and back to this one.
     */
    private static final String PHONE = "13800138000";

    private AppServer server;
    private ViewPhoneVerificationBinding binding;
    private PhoneVerificationView view;

    @Before
    public void start() throws Exception {
        // The storage permission is granted before the environment file is written and read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new AppServer().start();
        // apiEnvirFile is read by reflection, and the config is written into its parent directory.
        File envirFile = ReflectionHelpers.getStaticField(RestApiEnvir.class, "apiEnvirFile");
        server.writeEnvirConfig(envirFile.getParentFile());
        // Must come after the write, so the environment is built from the new config.
        BusinessConst.initEnvir();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Inflated through the binding so the tests reach the child views by field; the root is
        // the PhoneVerificationView under test.
        binding = ViewPhoneVerificationBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        view = binding.getRoot();
    }

    @After
    public void stop() {
        // Stops the server after each test, so the next test starts a fresh one.
        server.stop();
    }

    /** The server texts a code to the phone (what the user then reads and types). */
    private String textedCode(String phone) throws Exception {
        // Posts mobileNumber as a form body; a 200 answer is required before the code is read from
        // the server's store.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/sendValidateCode").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("mobileNumber=" + phone).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
        return server.store.lastCode(phone);
    }

    /** Runs the main looper until the server's answer shows: a state text or a toast. */
    private void awaitAnswer() throws InterruptedException {
        // Up to 200 polls of 50 ms, about 10 s. The loop stops as soon as the state text is
        // non-empty or any toast exists, whichever answer the reply produces.
        for (int polls = 0; polls < 200 && binding.tvAuthCodeState.getText().length() == 0
                && ShadowToast.getLatestToast() == null; polls++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theTextedCodeVerifiesThePhone() throws Exception {
        // false sets the number as not yet verified.
        view.setPhone(PHONE, false);
        String code = textedCode(PHONE);

        // Setting the text alone starts the check; no button is pressed.
        binding.edtPhoneCallAuthCode.setText(code);
        awaitAnswer();

        assertEquals("验证码通过", binding.tvAuthCodeState.getText().toString());
        assertEquals(PHONE, view.getVerificationPhone());
        assertEquals(View.GONE, binding.countDownTimerButton.getVisibility());
        assertFalse(binding.edtPhoneCallAuthCode.isEnabled());
    }

    @Test
    public void aWrongCodeLeavesThePhoneUnverified() throws Exception {
        view.setPhone(PHONE, false);
        String code = textedCode(PHONE);

        // Picks a code sure to differ from the texted one: 000000, or 111111 if the texted code is
        // 000000.
        binding.edtPhoneCallAuthCode.setText(code.equals("000000") ? "111111" : "000000");
        awaitAnswer();

        // No verified phone, and the send button stays visible so the user can ask again.
        assertNull(view.getVerificationPhone());
        assertEquals(View.VISIBLE, binding.countDownTimerButton.getVisibility());
    }

    @Test
    public void editingTheNumberDropsTheVerifiedStateUntilItComesBack() {
        // true sets the number as already verified, so the button reads as verified and is
        // disabled.
        view.setPhone(PHONE, true);
        assertEquals("已验证", binding.countDownTimerButton.getText().toString());
        assertFalse(binding.countDownTimerButton.isEnabled());

        // Any other number drops the verified state: there is no verified phone, the button is
        // enabled again, and the code field stays hidden.
        binding.edtPhoneCall.setText("13900139000");
        assertNull(view.getVerificationPhone());
        assertTrue(binding.countDownTimerButton.isEnabled());
        assertEquals(View.GONE, binding.edtPhoneCallAuthCode.getVisibility());

        // Typing the verified number back restores its verified state without a new code.
        binding.edtPhoneCall.setText(PHONE);
        assertEquals(PHONE, view.getVerificationPhone());
        assertFalse(binding.countDownTimerButton.isEnabled());
    }
}
