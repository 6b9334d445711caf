/*
 * Runs interest-point sync calls against the local test server with two registered accounts.
 * upload sends a point synchronously under a given server id (0 for a new point) and returns the
 * id the server answers with. cloudTab opens My interest points on the cloud tab and draws frames
 * until some text shows. One test edits and then deletes a point, reading the cloud tab after each
 * step; the other writes to the first account's point as the second account and expects error code
 * 1.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/**
 * An interest point edited on the device and synced again (with its server id, as the sync sends
 * the uploader's own point) replaces its cloud copy; deleted, it leaves the cloud tab. Another
 * account cannot overwrite it.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestPointEditServerTest {

    private ServerUsers users;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        users.register("walker", "13800138000");
        users.register("hiker", "13800138001");
    }

    @After
    public void stop() {
        users.stop();
    }

    /**
     * Returns the "id" of the server response, or 0 if the response has none; passing the server
     * id back makes the upload an update rather than a new point.
     */
    private static long upload(long serverId, String name) {
        InterestPoint point = new InterestPoint();
        point.id = serverId;
        point.name = name;
        return UserAPI.reqUploadInterestPointInfoSync(null, point).getLongValue("id", 0L);
    }

    /** The cloud tab of My interest points, drawn until it shows text (or a second has passed). */
    private static View cloudTab(String text) throws Exception {
        BaseActivity.launchActivity(RuntimeEnvironment.getApplication(), MyInterestPointActivity.class);
        MyInterestPointActivity screen = Robolectric.buildActivity(MyInterestPointActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        screen.tabLayout.getTabAt(1).select();
        // An offscreen 320x470 canvas gives the pager somewhere to draw; each pass advances the
        // main looper by one 16 ms frame, and the loop stops after 100 passes or once the text is
        // found.
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int frames = 0; frames < 100 && ServerUsers.find(screen.findViewById(R.id.viewpager), text) == null; frames++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.getWindow().getDecorView().draw(frame);
        }
        return screen.findViewById(R.id.viewpager);
    }

    @Test
    public void anEditedPointReplacesItsCloudCopyAndADeletedOneLeaves() throws Exception {
        users.signIn("walker");
        long spring = upload(0, "山泉");
        // The same id coming back shows the second upload replaced the first instead of adding a
        // point.
        assertEquals(spring, upload(spring, "山泉水源"));
        View list = cloudTab("山泉水源");
        assertNotNull(ServerUsers.find(list, "山泉水源"));
        assertNull(ServerUsers.find(list, "山泉"));

        // Starts at -1 so the wait below ends only once the callback writes a non-negative code.
        int[] code = {-1};
        UserAPI.reqDeleteInterestPointInfos(null, 0, Arrays.asList(spring), new HttpCallback<HttpResult>() {
            @Override
            public void onAfterUIThread(HttpResult data, int errorCode, String message, Exception e) {
                code[0] = errorCode;
            }
        });
        ServerUsers.poll(() -> code[0] >= 0);
        // A fresh screen is searched; because the text never appears, cloudTab runs all 100 frames
        // before the absence is asserted.
        assertNull(ServerUsers.find(cloudTab("山泉水源"), "山泉水源"));
    }

    @Test
    public void anotherAccountCannotOverwriteAPoint() throws Exception {
        users.signIn("walker");
        long spring = upload(0, "山泉");
        // errCode 1 means the server refused the second account's write to this id.
        assertEquals(1, users.postAs("hiker", "upipoint", "json", "{\"id\":" + spring + ",\"name\":\"Mine\"}").getIntValue("errCode"));
    }
}
