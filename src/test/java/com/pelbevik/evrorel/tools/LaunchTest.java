/*
 * Starts activities inside the test application and follows them by what they start and whether
 * they finish. The welcome test grants storage permission, then advances the main looper in 500 ms
 * steps while real time passes, so the application's background init can finish. The main activity
 * test expects the screen to finish with a toast, because the test build is not signed with the
 * release certificate.
 */
package com.pelbevik.evrorel.tools;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.login.activity.LoginActivity640;
import com.pelbevik.evrorel.tools.ui.activity.WelcomeActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch: the manifest's EvrorelApp hands the start to EvrorelApplication, the splash leads a
 * guest to the login screen, and the main screen checks the signing certificate.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void welcomeLeadsAGuestToTheLoginScreen() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // App.app must wrap the very Application Robolectric created, which shows the start was
        // handed on.
        assertSame(app, App.app.getApplication());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // the splash polls every 500 ms until the application's background init (a thread) is done
        Intent next = null;
        // Up to 200 polls. Each one sleeps 100 ms of real time for the init thread and moves the
        // looper clock 500 ms, one splash check. After about 20 s next is still null, and the
        // assertion below fails on it.
        for (int polls = 0; next == null && polls < 200; polls++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(welcome.get()).getNextStartedActivity();
        }
        assertEquals(LoginActivity640.class.getName(), next.getComponent().getClassName());
        // After starting login, the splash finishes itself.
        assertTrue(welcome.get().isFinishing());
    }

    @Test
    public void mainActivityClosesTheAppWhenTheSigningCertificateIsNotTheRelease() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the signature check posted during setup.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.get().isFinishing());
        assertTrue(ShadowToast.showedToast("应用签名校验失败，请从官方渠道下载安装"));
    }
}
