/*
 * Tests that save a new account name through ChangeAccountActivity against a local AppServer
 * started for each test. Setup registers "ranger" and "walker" by posting straight to the server,
 * logs "walker" in, and puts the returned userId and authCode into AuthManager as the app's
 * session. Each test then saves through the screen's own click path. It polls the main looper
 * until the screen finishes or shows a toast, then asks the server directly, through
 * queryUserInfo, what name it holds.
 */
package com.pelbevik.evrorel.tools.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
 * Saving a new account name against the server: the name is stored on the server and the screen
 * shows it from then on; a name another account has is refused and the old name stays.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountServerTest {

    /**
     * Started fresh in each setup and stopped in signOut, so registered accounts do not outlive
     * one test.
     */
    private AppServer server;
    /**
     * The id the server gave "walker" at login, used by nameOnServer to query that account.
     */
    private long userId;

    @Before
    public void signIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new AppServer().start();
        // Reads RestApiEnvir's private static apiEnvirFile by reflection, so the server's config
        // is written into that file's directory.
        File envirFile = ReflectionHelpers.getStaticField(RestApiEnvir.class, "apiEnvirFile");
        server.writeEnvirConfig(envirFile.getParentFile());
        // Called only after the server is running and its config is written, so the environment is
        // set up with the test server's config in place.
        BusinessConst.initEnvir();
        // "ranger" exists only to be the name already taken in aNameAnotherAccountHasIsRefused.
        post("reg", "userName=ranger&passWord=x");
        post("reg", "userName=walker&passWord=x");
        JSONObject session = post("auth", "username=walker&password=x");
        // the session the app keeps after that login
        AuthInfo auth = new AuthInfo();
        // The id is kept in the field as well as in the session, because nameOnServer needs it
        // after the screen has run.
        auth.userId = userId = session.getLongValue("userId");
        auth.authCode = session.getString("authCode");
        auth.userName = "walker";
        AuthManager.getInstance().setAuthInfo(auth, false);
    }

    @After
    public void signOut() {
        AuthManager.getInstance().setAuthInfo(null, false);
        server.stop();
    }

    /**
     * setDoOutput(true) makes HttpURLConnection send a POST with the form as a UTF-8 body. The
     * full response is then read and parsed as JSON. On an error status, getInputStream throws
     * IOException, which fails the test.
     */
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

    /**
     * Polls for up to 200 rounds of 50 ms, about ten seconds. The sleep lets network threads make
     * progress, and each idle runs the callbacks they posted to the main looper. On timeout it
     * returns without error, and the assertions that follow report the failure.
     */
    private static void poll(BooleanSupplier done) throws InterruptedException {
        for (int polls = 0; !done.getAsBoolean() && polls < 200; polls++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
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

    private static ChangeAccountActivity open() {
        return Robolectric.buildActivity(ChangeAccountActivity.class).setup().get();
    }

    /**
     * Sets the name, then clicks the view whose text is the save string. It returns right away, so
     * callers must poll for the result.
     */
    private static void save(ChangeAccountActivity screen, String name) {
        ((EditText) screen.findViewById(R.id.oldAccount)).setText(name);
        find(screen.getWindow().getDecorView(), screen.getString(R.string.save)).performClick();
    }

    private String nameOnServer() throws Exception {
        // Reads userInfo.userName from the server's reply, independent of what the app holds.
        return post("queryUserInfo", "userId=" + userId).getJSONObject("userInfo").getString("userName");
    }

    @Test
    public void aSavedNameIsStoredOnTheServerAndShown() throws Exception {
        ChangeAccountActivity screen = open();
        save(screen, "trailfox");
        // Waits until the screen finishes, which is the outcome of a successful save.
        poll(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals("trailfox", nameOnServer());
        // A newly opened screen fills its field from the session, so "trailfox" there shows the
        // saved name reached the session.
        assertEquals("trailfox", ((EditText) open().findViewById(R.id.oldAccount)).getText().toString());
    }

    @Test
    public void aNameAnotherAccountHasIsRefused() throws Exception {
        ChangeAccountActivity screen = open();
        save(screen, "ranger");
        // A refusal leaves the screen open, so the test waits for the toast instead.
        poll(() -> ShadowToast.getLatestToast() != null);

        // Only the start of the toast is compared, so whatever follows the up_failure string does
        // not affect the check.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(screen.getString(R.string.up_failure)));
        assertFalse(screen.isFinishing());
        assertEquals("walker", nameOnServer());
        // The session still holds "walker", so the refused name was not applied locally either.
        assertEquals("walker", AuthManager.getInstance().getAuthInfo().userName);
    }
}
