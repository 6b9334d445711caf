package com.pelbevik.evrorel.tools.ui.activity.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.pelbevik.evrorel.tools.login.activity.LoginActivity640;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The wallet needs an account: a guest who opens it through its launcher is sent to the login
 * screen and the wallet closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    @Test
    public void aGuestIsSentToTheLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        MyWalletActivity.Launcher.launch(app);
        Intent started = shadowOf(app).getNextStartedActivity();

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, started).setup().get();
        assertTrue(wallet.isFinishing());
        assertEquals(LoginActivity640.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }
}
