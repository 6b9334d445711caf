/*
 * Opens the user's outings screen the way the app launches it and checks that it lists outings
 * joined on the server. Ridge creates two outings and walker applies to both through the proxy, so
 * the server assigns the ids used here. The screen is built from the intent Robolectric records.
 * The test then waits for the rows to arrive over the network and scrolls so the older row gets
 * laid out.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbevik.android.entity.input.OutingApplyInfo;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My outings, opened as the "me" page opens it for a signed-in user: the joined-outings tab lists
 * the outings the user applied to on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOutingActivityTest {

    private ServerUsers users;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        users.register("walker", "13800138000");
        users.register("ridge", "13900139000");
    }

    @After
    public void stop() {
        users.stop();
    }

    /**
     * Searches the view tree depth-first and returns the first visible RecyclerView. A root that
     * is itself a RecyclerView is returned even if hidden. Leaves that are not ViewGroups end the
     * loop at once through its condition.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            // Lists that are not VISIBLE are passed over, so the search keeps looking for one that
            // is shown.
            if (found != null && found.getVisibility() == View.VISIBLE) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void joinedOutingsAreFetchedAndListed() throws Exception {
        // Both outings belong to ridge, so walker can apply to them. Their ids, 1001 and 1002, are
        // the ones the loop below uses.
        for (String name : new String[]{"Lakeside hike", "Ridge walk"}) {
            users.postAs("ridge", "outing/createOuting", "outing", CreateOutingServerTest.outingJson(name));
        }
        users.signIn("walker");
        for (long outingId : new long[]{1001, 1002}) {
            // what the apply screen's submit sends
            OutingApplyInfo info = new OutingApplyInfo();
            info.name = "walker";
            info.contactPhone = "13800138000";
            info.gatherSiteId = 1;
            int[] code = {Integer.MIN_VALUE};
            OutingProxy.requestJoinOuting(outingId, info, (sequence, errorCode, message, data) -> code[0] = errorCode);
            ServerUsers.poll(() -> code[0] != Integer.MIN_VALUE);
            // Code 0 means the server accepted the application. Any other code fails here, before
            // the screen is opened.
            assertEquals(0, code[0]);
        }

        Application app = RuntimeEnvironment.getApplication();
        MyOutingActivity.start(app, 0);
        // Under Robolectric, start only records the intent, so the activity is built from that
        // recorded intent with its extras.
        Intent started = shadowOf(app).getNextStartedActivity();
        MyOutingActivity screen = Robolectric.buildActivity(MyOutingActivity.class, started).setup().get();
        // Rows appear only after the asynchronous fetch, so the test waits for the newest outing's
        // title to be found.
        ServerUsers.poll(() -> ServerUsers.find(screen.getWindow().getDecorView(), "Ridge walk") != null);

        assertNotNull(ServerUsers.find(screen.getWindow().getDecorView(), "Ridge walk"));
        // the older one is the list's second row
        list(screen.getWindow().getDecorView()).scrollToPosition(1);
        ServerUsers.idle(200);
        assertNotNull(ServerUsers.find(screen.getWindow().getDecorView(), "Lakeside hike"));
    }
}
