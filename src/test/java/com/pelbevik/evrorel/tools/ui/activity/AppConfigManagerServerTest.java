/*
 * Before each test, a ServerUsers server registers a "manager" account, stores through it an
 * entrance configuration whose ManagerPassword entry wraps the password inside a nested JSON
 * string, and signs that account in. After each test the server is stopped. open builds the
 * screen, waits for it to load, types a password and confirms it. The tests then check the panel's
 * visibility, the latest toast, and the configuration stored on the server.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app configuration screen loads the server's entrance configuration: the managers' password
 * from it opens the manager panel (a wrong one does not), and a setting saved there is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigManagerServerTest {

    private ServerUsers users;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        users.register("manager", "13800138000");
        // the password the managers set
        users.postAs("manager", "setAppEntranceConfig", "override", "0", "configData", "{\"ManagerPassword\":\"{\\\"data\\\":\\\"open sesame\\\"}\"}");
        users.signIn("manager");
    }

    @After
    public void stop() {
        users.stop();
    }

    private static AppConfigManagerActivity open(String password) throws InterruptedException {
        AppConfigManagerActivity screen = Robolectric.buildActivity(AppConfigManagerActivity.class).setup().get();
        // The one-second idle gives the screen's configuration request time to answer before the
        // typed password is compared with it.
        ServerUsers.idle(1000);
        ((EditText) screen.findViewById(R.id.etPassword)).setText(password);
        screen.findViewById(R.id.btnConfirmPassword).performClick();
        return screen;
    }

    @Test
    public void theManagersPasswordOpensThePanelWhereASettingIsSaved() throws Exception {
        AppConfigManagerActivity screen = open("open sesame");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyManager).getVisibility());
        screen.findViewById(R.id.tvSaveScienceAd).performClick();
        // The save reports its toast only after the server answers, so the test polls for it
        // before asserting.
        ServerUsers.poll(() -> screen.getString(R.string.teamcaptainmanageractivity_1701866223476_1).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(screen.getString(R.string.teamcaptainmanageractivity_1701866223476_1), ShadowToast.getTextOfLatestToast());
        // No value was typed for the setting, so the configuration read back from the server holds
        // showScienceAd as the empty string.
        assertEquals("", users.post("getAppEntranceConfig").getJSONObject("configData").getString("showScienceAd"));
    }

    @Test
    public void aWrongPasswordKeepsThePanelClosed() throws Exception {
        AppConfigManagerActivity screen = open("guess");
        // The error toast also arrives later; polling until any toast exists lets the next line
        // check that it is the password error.
        ServerUsers.poll(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
        // After a failed check the manager panel stays GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.lyManager).getVisibility());
    }
}
