package com.pelbevik.evrorel.runforlove.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
 * A runner the charity run registered signs in on its screen with run card and identity number and
 * sees their name; a wrong pair is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class RunForLoveLoginServerTest {

    /**
     * Made fresh in start for each test; its server's store is what the login request reaches.
     */
    private ServerUsers users;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        // The only runner the server knows; the tests log in with this card and a matching or
        // non-matching identity number.
        users.server.store.addRunner("C-1024", "330102199001011234", "Ann Walker");
    }

    @After
    public void stop() {
        // ServerUsers.stop signs out any session still logged in, then stops the server, so the
        // next test starts clean.
        users.stop();
    }

    /**
     * Returns right after the click without waiting; the server's reply reaches the screen later.
     */
    private static RunForLoveUserInfoActivity logIn(String cardId, String personId) {
        RunForLoveUserInfoActivity screen = Robolectric.buildActivity(RunForLoveUserInfoActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etCardId)).setText(cardId);
        ((EditText) screen.findViewById(R.id.etPersonId)).setText(personId);
        screen.findViewById(R.id.btnLogin).performClick();
        return screen;
    }

    @Test
    public void aRegisteredRunnerSignsIn() throws Exception {
        RunForLoveUserInfoActivity screen = logIn("C-1024", "330102199001011234");
        // poll sleeps 50 ms and idles the main looper up to 300 times, about 15 s, and then
        // returns either way; if the panel never shows, the name assertion below fails.
        ServerUsers.poll(() -> screen.findViewById(R.id.lyUserInfo).getVisibility() == View.VISIBLE);
        assertEquals("Ann Walker", ((TextView) screen.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void aWrongPairIsRefused() throws Exception {
        RunForLoveUserInfoActivity screen = logIn("C-1024", "330102199001019999");
        ServerUsers.poll(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("奔跑卡号或身份证号不正确", ShadowToast.getTextOfLatestToast());
        // A refused pair leaves the login form on screen.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyLogin).getVisibility());
    }
}
