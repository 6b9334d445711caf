/*
 * Robolectric tests of the leader certification form, run against an AppServer that start
 * launches. start writes that server's environment config beside the file that RestApiEnvir reads,
 * reloads the environment, and registers two accounts: the first holds the nickname 山野, and the
 * second, applicant, becomes the session stored in BusinessConst. stop clears that session again.
 * The tests type a nickname, wait for the spinner, and then check the field error, the toast and
 * the ViewPager page, once of them after recreating the screen.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.pelbevik.android.entity.input.UserAuthentication;
import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.entity.output.RegData;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.RestApiEnvir;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import server.AppServer;

/**
 * The leader certification form of a logged-in user, against the server replacement: the
 * nickname typed on the first step is checked with the server and one another account holds is
 * refused; with a free nickname, "next" names the next thing missing (the avatar) and stays on
 * the first step.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderAuthApplyActivityTest {

    private AppServer server;

    @Before
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new AppServer().start();
        // The config location is a private static field, read by reflection; the config is written
        // into its parent directory before initEnvir loads it.
        File envirFile = ReflectionHelpers.getStaticField(RestApiEnvir.class, "apiEnvirFile");
        server.writeEnvirConfig(envirFile.getParentFile());
        BusinessConst.initEnvir();
        // The nickname of an account is its name, so this account holds 山野 and the first test's
        // nickname is taken.
        register("山野");
        UserAuthentication session = register("applicant");
        // The applicant's user id and auth code are stored so that the screen's requests go out as
        // that account.
        BusinessConst.setUserId(session.userId);
        BusinessConst.setAuthCode(session.authCode);
    }

    @After
    public void stop() {
        server.stop();
        // Clears the session so that the next test starts logged out.
        BusinessConst.setUserId(0);
        BusinessConst.setAuthCode("");
    }

    /**
     * Captures the reply passed to onAfterUIThread, so a test can wait for an asynchronous API
     * call.
     */
    private static class Reply<T> extends HttpCallback<T> {
        T data;
        boolean done;

        @Override
        public void onAfterUIThread(T data, int errorCode, String errorMessage, Exception netException) {
            this.data = data;
            done = true;
        }

        T await() throws InterruptedException {
            // At most 200 polls of 20 ms, about 4 s; each poll idles the main looper so the
            // UI-thread callback can run. If no reply comes in time, await returns the data field
            // as it stands, null.
            for (int polls = 0; !done && polls < 200; polls++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return data;
        }
    }

    /** A new account (its nickname is its name), logged in. */
    private static UserAuthentication register(String name) throws InterruptedException {
        RegData reg = new RegData();
        reg.userName = name;
        reg.passWord = "secret";
        Reply<UserInfo> registered = new Reply<>();
        UserAPI.register(null, reg, registered);
        registered.await();
        Reply<UserAuthentication> login = new Reply<>();
        UserAPI.reqUserAuthentication(null, 0, name, "secret", "", "", login);
        return login.await();
    }

    private static LeaderAuthApplyActivity openNewApplication() {
        Application app = RuntimeEnvironment.getApplication();
        LeaderAuthApplyActivity.start(app, LeaderAuthApplyActivity.MODE_CREATE);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(LeaderAuthApplyActivity.class, started).setup().get();
    }

    /** Types a nickname and waits for the server's answer (the spinner hides). */
    private static void typeNickname(LeaderAuthApplyActivity screen, String nickname) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.tvClubName)).setText(nickname);
        // Loops only while the spinner is visible, for at most 200 polls; if the check has not
        // shown the spinner yet, the loop ends at once.
        for (int polls = 0; screen.findViewById(R.id.pb).getVisibility() == View.VISIBLE && polls < 200; polls++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares the characters of the CharSequence that getText returns, whatever
        // its type.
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
    public void aNicknameAnotherAccountHoldsIsRefused() throws Exception {
        LeaderAuthApplyActivity screen = openNewApplication();
        assertEquals("领队认证申请", ((TextView) screen.findViewById(R.id.txtTitle)).getText().toString());
        typeNickname(screen, "山野");

        // The refusal shows as the error of the TextInputLayout around the field.
        assertEquals("该昵称已被认证申请", String.valueOf(((TextInputLayout) screen.findViewById(R.id.tilClubName)).getError()));
        assertEquals("该昵称已被其他领队抢注啦，换一个吧！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextWithOnlyAFreeNicknameAsksForTheAvatar() throws Exception {
        LeaderAuthApplyActivity screen = openNewApplication();
        typeNickname(screen, "林间");
        findText(screen.getWindow().getDecorView(), "下一步").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("你还未上传头像！", ShadowToast.getTextOfLatestToast());
        // Page 0 means the form stayed on the first step.
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.container)).getCurrentItem());
    }

    @Test
    public void nextAfterTurningTheScreenStillAsksForTheAvatar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LeaderAuthApplyActivity.start(app, LeaderAuthApplyActivity.MODE_CREATE);
        ActivityController<LeaderAuthApplyActivity> controller =
                Robolectric.buildActivity(LeaderAuthApplyActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Recreates the screen before any typing, so the nickname check and "下一步" are run on the
        // restored screen.
        controller.recreate();
        LeaderAuthApplyActivity screen = controller.get();
        typeNickname(screen, "林间");
        findText(screen.getWindow().getDecorView(), "下一步").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("你还未上传头像！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.container)).getCurrentItem());
    }
}
