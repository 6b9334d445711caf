/*
 * Runs the create-team screen against a local AppServer started for each test. start points the
 * app's REST environment at that server, registers and logs in a user through UserAPI, and stores
 * the returned id and auth code in BusinessConst; stop shuts the server down and clears both.
 * Reply turns UserAPI's callbacks into a blocking wait by polling while idling the main looper.
 * The tests use the same poll-and-idle loop to wait for the screen to finish.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.android.entity.input.UserAuthentication;
import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.entity.output.RegData;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.RestApiEnvir;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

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

import server.AppServer;

/**
 * Creating a team, against the server replacement: the team a logged-in user names is created on
 * the server, kept among the user's teams on the phone, and the screen moves on to inviting
 * friends; a team without a name is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTeamActivityTest {

    private AppServer server;
    private long userId;

    @Before
    public void start() throws Exception {
        // Granted before the server and environment setup run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new AppServer().start();
        // The private static apiEnvirFile is read by reflection only for its directory. The server
        // writes its config there, and initEnvir is called only after that write.
        File envirFile = ReflectionHelpers.getStaticField(RestApiEnvir.class, "apiEnvirFile");
        server.writeEnvirConfig(envirFile.getParentFile());
        BusinessConst.initEnvir();
        RegData reg = new RegData();
        reg.userName = "captain";
        reg.passWord = "secret";
        Reply<UserInfo> registered = new Reply<>();
        UserAPI.register(null, reg, registered);
        // Registration must finish before the login below, so each request is awaited in turn.
        registered.await();
        Reply<UserAuthentication> login = new Reply<>();
        UserAPI.reqUserAuthentication(null, 0, "captain", "secret", "", "", login);
        UserAuthentication session = login.await();
        // Kept for open and for querying the user's teams after creation.
        userId = session.userId;
        BusinessConst.setUserId(session.userId);
        BusinessConst.setAuthCode(session.authCode);
    }

    @After
    public void stop() {
        server.stop();
        // Reset so a later test does not run with this test's session.
        BusinessConst.setUserId(0);
        BusinessConst.setAuthCode("");
    }

    /**
     * Holds the single reply of one UserAPI request.
     */
    private static class Reply<T> extends HttpCallback<T> {
        T data;
        boolean done;

        @Override
        public void onAfterUIThread(T data, int errorCode, String errorMessage, Exception netException) {
            this.data = data;
            done = true;
        }

        /**
         * Polls at most 200 times, 20 ms apart (about 4 seconds), idling the main looper each time
         * so callbacks posted to it run. Returns null if no reply came in time.
         */
        T await() throws InterruptedException {
            for (int polls = 0; !done && polls < 200; polls++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return data;
        }
    }

    private CreateTeamActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        // launch starts the activity from the application context. The intent it built is captured
        // and the screen is built from it, so its extras reach the activity. Taking it here also
        // leaves the next started activity for the invite check.
        CreateTeamActivity.launch(app, userId);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(CreateTeamActivity.class, started).setup().get();
    }

    private static void tapDone(CreateTeamActivity screen) {
        // Throws NullPointerException if no view shows the accomplish text.
        findText(screen.getWindow().getDecorView(), screen.getString(R.string.accomplish)).performClick();
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares any CharSequence the view holds against the string, spanned text
        // included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aNamedTeamIsCreatedKeptAndFriendsAreInvited() throws Exception {
        CreateTeamActivity screen = open();
        ((EditText) screen.findViewById(R.id.etTeamName)).setText("Ridge Crew");
        tapDone(screen);
        // Creation goes through the server, so the same 200-poll loop waits until the screen
        // finishes or about 4 seconds pass.
        for (int polls = 0; !screen.isFinishing() && polls < 200; polls++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(screen.isFinishing());
        // The first team stored on the phone for this user must carry the typed name.
        ZTeamInfoApp kept = ZTeamInfoAppDB.getInstance().queryAll(userId).get(0);
        assertEquals("Ridge Crew", kept.name);
        assertEquals(screen.getString(R.string.create_success), ShadowToast.getTextOfLatestToast());
        // The launch intent was already taken in open, so this is the activity started after
        // creation.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InviterFriendActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTeamWithoutANameIsNotSent() {
        CreateTeamActivity screen = open();
        // Nothing was typed, so the name is empty. One idle lets the toast be posted, and the
        // screen must stay open.
        tapDone(screen);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("队伍名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
