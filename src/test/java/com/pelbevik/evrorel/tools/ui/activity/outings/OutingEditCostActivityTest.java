/*
 * Checks the outing cost-details editor against a locally started AppServer. Setup starts the
 * server, writes its config next to the app's REST environment file and reloads the environment.
 * Teardown stops the server and clears the session kept in BusinessConst. Tests that need a user
 * register and sign in through UserAPI, open the editor from its own start intent, set the text
 * and click the save label. Each wait sleeps and idles the paused main looper in a bounded loop,
 * so queued callbacks and UI work get to run.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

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
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import server.AppServer;

/**
 * An outing's cost details, against the server replacement: the details a leader saves are kept
 * on the server and shown, with who wrote them, when the editor opens again; empty details are
 * not sent; details the server refuses keep the editor open with its message.
 */
@RunWith(RobolectricTestRunner.class)
public class OutingEditCostActivityTest {

    /**
     * Both opens use the same outing id, so the second editor loads what the first one saved.
     */
    private static final long OUTING_ID = 9;
    private AppServer server;

    @Before
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new AppServer().start();
        // The file's location comes from RestApiEnvir's private static field apiEnvirFile.
        // initEnvir runs after the server writes into that folder, so it reads the config just
        // written.
        File envirFile = ReflectionHelpers.getStaticField(RestApiEnvir.class, "apiEnvirFile");
        server.writeEnvirConfig(envirFile.getParentFile());
        BusinessConst.initEnvir();
    }

    @After
    public void stop() {
        server.stop();
        // User id 0 and an empty auth code keep one test's sign-in from carrying into the next.
        // The refused-save test depends on this, because it never signs in.
        BusinessConst.setUserId(0);
        BusinessConst.setAuthCode("");
    }

    /**
     * Records the payload and marks the reply done, dropping errorCode and the message. await
     * polls up to 200 times at 20 ms, about 4 s, and returns null if no reply arrived in that
     * time.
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
            for (int polls = 0; !done && polls < 200; polls++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return data;
        }
    }

    /**
     * Registration's reply is awaited but not checked. Login uses the same name and password, and
     * its userId and authCode become the session in BusinessConst. If login times out, session is
     * null and reading userId throws.
     */
    private static void logInAs(String name) throws InterruptedException {
        RegData reg = new RegData();
        reg.userName = name;
        reg.passWord = "secret";
        Reply<UserInfo> registered = new Reply<>();
        UserAPI.register(null, reg, registered);
        registered.await();
        Reply<UserAuthentication> login = new Reply<>();
        UserAPI.reqUserAuthentication(null, 0, name, "secret", "", "", login);
        UserAuthentication session = login.await();
        BusinessConst.setUserId(session.userId);
        BusinessConst.setAuthCode(session.authCode);
    }

    /**
     * Runs a fixed 15 polls of 20 ms, about 300 ms, with no exit condition. It is used where
     * nothing can be awaited directly, such as the editor's first load or a dialog appearing.
     */
    private static void settle() throws InterruptedException {
        for (int polls = 0; polls < 15; polls++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the editor for the outing and waits for its details to load. */
    private static OutingEditCostActivity open() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // start only records an intent on the shadow application. That intent is taken back and
        // built with setup (create, start, resume), so the activity sees exactly the extras start
        // put in.
        OutingEditCostActivity.start(app, OUTING_ID);
        Intent started = shadowOf(app).getNextStartedActivity();
        OutingEditCostActivity screen = Robolectric.buildActivity(OutingEditCostActivity.class, started).setup().get();
        settle();
        return screen;
    }

    /**
     * The save control is found by its label rather than by id. The loop ends early once the
     * screen is finishing and gives up after 50 polls, about 1 s, so callers read isFinishing to
     * tell success from refusal.
     */
    private static void save(OutingEditCostActivity screen, String details) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.etCostContent)).setText(details);
        findText(screen.getWindow().getDecorView(), screen.getString(R.string.save1)).performClick();
        for (int polls = 0; !screen.isFinishing() && polls < 50; polls++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the given string, or
     * null if none does. contentEquals compares the CharSequence content, so styled text still
     * matches.
     */
    private static TextView findText(View view, String text) {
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
    public void savedDetailsAreShownWithTheirWriterNextTime() throws Exception {
        logInAs("leader");
        OutingEditCostActivity editor = open();
        save(editor, "Bus 50, lunch 30");
        assertTrue(editor.isFinishing());
        assertEquals("活动费用明细更新成功", ShadowToast.getTextOfLatestToast());

        // A fresh editor for the same outing must show the stored text and the updater row, with
        // the writer's name and an edit time.
        OutingEditCostActivity again = open();
        assertEquals("Bus 50, lunch 30", ((EditText) again.findViewById(R.id.etCostContent)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.rlCostUpdater).getVisibility());
        assertEquals("leader", ((TextView) again.findViewById(R.id.tvCostName)).getText().toString());
        assertTrue(((TextView) again.findViewById(R.id.tvEditTime)).getText().toString().startsWith("编辑于"));
    }

    @Test
    public void emptyDetailsAreNotSent() throws Exception {
        logInAs("leader");
        OutingEditCostActivity editor = open();
        // Empty text is refused locally, so the editor stays open and shows a prompt toast.
        save(editor, "");

        assertFalse(editor.isFinishing());
        assertEquals("请输入活动费用明细", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsTypedIntoAnEmptyEditorAreOfferedForSavingOnBack() throws Exception {
        logInAs("leader");
        OutingEditCostActivity editor = open();
        ((EditText) editor.findViewById(R.id.etCostContent)).setText("Bus 50");
        // The text is typed but not saved, so back shows a dialog instead of finishing.
        editor.onBackPressed();
        settle();

        assertFalse(editor.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void detailsTheServerRefusesKeepTheEditorOpen() throws Exception {
        // No logInAs here, so the session is still user 0 with an empty auth code. The server's
        // refusal message comes back as the toast.
        OutingEditCostActivity editor = open();
        save(editor, "Bus 50");

        assertFalse(editor.isFinishing());
        assertEquals("not logged in", ShadowToast.getTextOfLatestToast());
    }
}
