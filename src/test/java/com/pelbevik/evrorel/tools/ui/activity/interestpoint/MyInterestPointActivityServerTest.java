/*
 * Signs a user in against a local AppServer by raw HTTP form posts, then drives the My interest
 * points screen and an attachment upload. Setup waits for the app's start-up work, points the API
 * environment at the server, registers and authenticates, and hands the returned session to
 * AuthManager; teardown clears it and stops the server. Tests upload points through UserAPI, open
 * the screen, select the cloud tab, draw frames so the pager settles, then search the view tree
 * for the point's text. They cover a category filter, long-press selection, and an attachment
 * upload with the network switched off.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.RestApiEnvir;
import com.pelbevik.android.util.SpCommUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.InterestPointFileSyncer;
import com.pelbevik.evrorel.tools.business.models.InterestPointFile;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointFileDB;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.widget.InterestPointClaudItemView;
import com.pelbevik.evrorel.tools.ui.widget.InterestPointClaudListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Supplier;

import server.AppServer;

/**
 * My interest points, opened from a track's point list by a signed-in user: the cloud tab lists
 * the point the user uploaded to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInterestPointActivityServerTest {

    /**
     * Started fresh in signIn and stopped in signOut for every test.
     */
    private AppServer server;

    @Before
    public void signIn() throws Exception {
        // the start's background work (the stored account among it), which the welcome screen waits for
        for (int polls = 0; !App.app.isBgTaskFinished && polls < 200; polls++) {
            Thread.sleep(50);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new AppServer().start();
        // The private apiEnvirFile path is read by reflection; the server writes its config into
        // that file's directory, and initEnvir rereads it so later API calls reach this server.
        File envirFile = ReflectionHelpers.getStaticField(RestApiEnvir.class, "apiEnvirFile");
        server.writeEnvirConfig(envirFile.getParentFile());
        BusinessConst.initEnvir();
        // The registration answer is ignored; the auth answer carries the userId and authCode that
        // the session needs.
        post("reg", "userName=walker&passWord=x");
        JSONObject session = post("auth", "username=walker&password=x");
        // the session the app keeps after that login
        AuthInfo auth = new AuthInfo();
        auth.userId = session.getLongValue("userId");
        auth.authCode = session.getString("authCode");
        auth.userName = "walker";
        AuthManager.getInstance().setAuthInfo(auth, false);
    }

    @After
    public void signOut() {
        // The session is cleared before the server stops, so the next test's setup starts signed
        // out.
        AuthManager.getInstance().setAuthInfo(null, false);
        server.stop();
    }

    /**
     * setDoOutput makes the request a POST carrying the form as its body; an error status makes
     * getInputStream throw, which fails the test.
     */
    private JSONObject post(String api, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/" + api).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole body is read before the stream closes, then decoded as UTF-8 and parsed as a
        // JSON object.
        try (InputStream in = c.getInputStream()) {
            in.transferTo(out);
        }
        return JSON.parseObject(out.toString("UTF-8"));
    }

    /**
     * Depth-first search that returns the first visible TextView whose text equals the given
     * string exactly; hidden views never match, even if their text is equal.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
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

    /**
     * Up to 200 tries, each sleeping 50 ms and running pending main-looper work, about 10 s in
     * total; it returns the last result, which may be null and which the caller asserts.
     */
    private static <T> T poll(Supplier<T> found) throws InterruptedException {
        for (int polls = 0; found.get() == null && polls < 200; polls++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return found.get();
    }

    @Test
    public void theCloudTabListsAnUploadedPoint() throws Exception {
        InterestPoint spring = new InterestPoint();
        spring.name = "山泉水源";
        assertTrue(UserAPI.reqUploadInterestPointInfoSync(null, spring).isSuccess());

        BaseActivity.launchActivity(RuntimeEnvironment.getApplication(), MyInterestPointActivity.class);
        MyInterestPointActivity screen = Robolectric.buildActivity(MyInterestPointActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Tab index 1 is the cloud tab; 60 frames of 16 ms advance about 960 ms of looper time
        // while the pager settles.
        screen.tabLayout.getTabAt(1).select();
        // the frames a device draws while the pager scrolls to the tab
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int frames = 0; frames < 60; frames++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.getWindow().getDecorView().draw(frame);
        }
        assertNotNull(poll(() -> findText(screen.findViewById(R.id.viewpager), "山泉水源")));

        // opened for one category (露营点, 20), as a track's point list opens it: the spring is not listed
        InterestPoint camp = new InterestPoint();
        camp.name = "松林营地";
        camp.type = "20";
        assertTrue(UserAPI.reqUploadInterestPointInfoSync(null, camp).isSuccess());
        // Built straight from an explicit intent carrying EXTRA_FILTER_TYPE 20, matching the
        // camp's type "20".
        MyInterestPointActivity camps = Robolectric.buildActivity(MyInterestPointActivity.class, new android.content.Intent(RuntimeEnvironment.getApplication(),
                MyInterestPointActivity.class).putExtra(MyInterestPointActivity.EXTRA_FILTER_TYPE, 20)).setup().get();
        camps.tabLayout.getTabAt(1).select();
        for (int frames = 0; frames < 60; frames++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            camps.getWindow().getDecorView().draw(frame);
        }
        assertNotNull(poll(() -> findText(camps.findViewById(R.id.viewpager), "松林营地")));
        // Checked only after the camp was found, so the list has loaded and the missing spring
        // shows the filter working.
        assertNull(findText(camps.findViewById(R.id.viewpager), "山泉水源"));
    }

    @Test
    public void aLongPressSelectsThePointWithoutOpeningIt() throws Exception {
        InterestPoint spring = new InterestPoint();
        spring.name = "山泉水源";
        assertTrue(UserAPI.reqUploadInterestPointInfoSync(null, spring).isSuccess());
        // Built with the default intent this time, without the launch helper.
        MyInterestPointActivity screen = Robolectric.buildActivity(MyInterestPointActivity.class).setup().get();
        screen.tabLayout.getTabAt(1).select();
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int frames = 0; frames < 60; frames++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.getWindow().getDecorView().draw(frame);
        }
        View item = poll(() -> findText(screen.findViewById(R.id.viewpager), "山泉水源"));
        // Walks up from the matched TextView to its row view, then on up to the list view that
        // tracks the selection.
        while (!(item instanceof InterestPointClaudItemView)) {
            item = (View) item.getParent();
        }
        View list = item;
        while (!(list instanceof InterestPointClaudListView)) {
            list = (View) list.getParent();
        }

        // a finger held on the point past the long-press time, then lifted
        long down = SystemClock.uptimeMillis();
        // Both events use the same down time at point (5,5); idling past the long-press timeout
        // plus 100 ms lets the long-press fire before the finger lifts.
        item.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        item.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one point is selected, and no detail screen was started by the lift that
        // followed.
        assertEquals(1, ((InterestPointClaudListView) list).getSelectedNum());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anAttachmentThatGotNoServerIdIsNotCountedAsUploaded() throws Exception {
        // a point already backed up, so the backup that saving a point starts leaves it alone
        com.pelbevik.evrorel.tools.business.models.InterestPoint spring = new com.pelbevik.evrorel.tools.business.models.InterestPoint();
        spring.name = "山泉水源";
        spring.synchStatus = SynchStatus.SyncFinish;
        // add returns the stored point, and it is reassigned so spring.id is set before the
        // attachment refers to it.
        spring = InterestPointDB.getInstace().add(spring);
        File sound = File.createTempFile("spring", ".amr");
        // A small non-empty sound file, so the upload has real content to send.
        Files.write(sound.toPath(), new byte[]{1, 2, 3});
        InterestPointFile file = InterestPointFile.createLocalFile(spring.id, PointAttachType.SOUND, sound.getAbsolutePath());
        InterestPointFileDB.getInstace().createOrUpdate(spring, file);
        // the network is switched off, so the server never gets the sound
        SpCommUtil.saveNetEnable(false);
        try {
            // uploadFile must report false when the server gave no id, rather than count the file
            // as uploaded.
            assertFalse(InterestPointFileSyncer.getInstance().uploadFile(file, new Object()));
        } finally {
            // Restored in finally so the switched-off network does not carry over into later
            // tests, even when the assertion fails.
            SpCommUtil.saveNetEnable(true);
        }
    }
}
