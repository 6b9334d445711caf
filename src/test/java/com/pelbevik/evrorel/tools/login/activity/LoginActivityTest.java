package com.pelbevik.evrorel.tools.login.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.db.auth.AuthInfoDB;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.storage.FilePaths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The login screen fills the phone page from the last account: its verified number, its area
 * code and that code's country.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void signOut() {
        AuthManager.getInstance().setAuthInfo(null, false);
        // no account left stored for the next test (the screen fills its fields from one)
        AuthInfoDB.getInstance().clear();
        new File(FilePaths.getAuthInfoPath()).delete();
    }

    @Test
    public void theLastAccountsAreaCodeNamesItsCountry() throws InterruptedException {
        AuthInfo auth = new AuthInfo();
        auth.userId = 77;
        auth.userName = "walker";
        auth.authCode = "code";
        auth.phone = "9012345678";
        auth.phoneVerification = 2;
        auth.areaCode = "81";
        AuthManager.getInstance().setAuthInfo(auth, false);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the account is read in the background, then filled in on the main thread
        for (int polls = 0; polls < 15; polls++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("+81", ((TextView) screen.findViewById(R.id.tvCountryCallCode)).getText().toString());
        assertEquals("日本", ((TextView) screen.findViewById(R.id.tvCountryName)).getText().toString());
    }
}
