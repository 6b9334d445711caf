/*
 * start() registers a user on the in-process ServerUsers server and adds one activity with two
 * points in group 7 for that user. It then signs the user in and clears the stored sync time. One
 * test drives the "My activities" screen against that server. The other calls the async sign-in
 * API and compares the rankings returned. stop() shuts the server down after each test.
 */
package com.pelbevik.evrorel.activitysign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.utils.ActivityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The activities the organisers registered a member for come to "My activities"; a sign-in at
 * one of their points gets its place there, and a point of another group is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitySignInServerTest {

    private ServerUsers users;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        long walker = users.register("walker", "13800138000");
        long now = System.currentTimeMillis();
        // The activity starts one hour from now and ends three hours later. Both points belong to
        // group 7, with ids 71 and 72.
        users.server.store.addActivity("{\"activityId\":5,\"activityName\":\"Lake marathon\",\"groupId\":7,\"mileage\":10,"
                + "\"startGmtTime\":" + (now + 3_600_000) + ",\"endGmtTime\":" + (now + 10_800_000) + ",\"points\":["
                + "{\"hisPointId\":71,\"name\":\"Start\",\"groupId\":7,\"latitude\":30.25,\"longitude\":120.15},"
                + "{\"hisPointId\":72,\"name\":\"Bridge\",\"groupId\":7,\"latitude\":30.26,\"longitude\":120.16}]}", walker);
        users.signIn("walker");
        // Clearing the sync time means no sync recorded by an earlier test can change what this
        // test's first screen visit does.
        ActivityUtil.clearSyncTime();
    }

    @After
    public void stop() {
        users.stop();
    }

    @Test
    public void myActivitiesListTheRegisteredOne() throws Exception {
        // the first visit fetches the activities; they show on the next
        Robolectric.buildActivity(MyActivityListActivity.class).setup();
        // This gives the fetch started by the first screen time to finish before the second screen
        // is built.
        ServerUsers.idle(1500);
        MyActivityListActivity screen = Robolectric.buildActivity(MyActivityListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lvActivitys);
        // The second screen loads its rows asynchronously too, so the test waits until the adapter
        // has any rows.
        ServerUsers.poll(() -> list.getAdapter().getCount() > 0);
        assertEquals("Lake marathon", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvActivityName)).getText().toString());
    }

    @Test
    public void aSignInGetsItsPlaceAtThePoint() throws Exception {
        // The first sign-in at point 71 gets place 1.
        assertEquals(1, (int) signIn(null, 7, 71));
        // a volunteer signs in another runner by phone
        assertEquals(2, (int) signIn("13900000000", 7, 71));
        // A repeat sign-in by the same user gets place 1 again, not a new place.
        assertEquals(1, (int) signIn(null, 7, 71));
        // The point belongs to group 7, so a sign-in under group 8 is refused and no ranking comes
        // back.
        assertNull(signIn(null, 8, 71));
    }

    /**
     * The callback writes into a shared array. The poll waits on the error code, which is set on
     * both success and refusal, rather than on the ranking, which stays null when the sign-in is
     * refused. The return value is that ranking, or null.
     */
    private static Integer signIn(String phone, long groupId, long pointId) throws InterruptedException {
        Object[] reply = {null, null};
        // The nulls are the arguments these cases don't use. phone is null when the signed-in user
        // signs for themselves.
        UserAPI.activitySignInAsync(null, phone, null, groupId, pointId, System.currentTimeMillis(), new HttpCallback<Integer>() {
            @Override
            public void onAfterUIThread(Integer ranking, int errorCode, String message, Exception e) {
                reply[0] = ranking;
                reply[1] = errorCode;
            }
        });
        ServerUsers.poll(() -> reply[1] != null);
        return (Integer) reply[0];
    }
}
