/*
 * Uses ServerUsers to register and sign in one user and to add one green pea task, worth 20 peas
 * in state 1, to the server's store. The first test claims the task on GreenPeaTaskActivity, then
 * queries the server directly for a second finish of the same task and for the first page of pea
 * details. The second test rebinds a standalone row while a claim is running. Teardown stops the
 * server through users.
 */
package com.pelbevik.evrorel.tools.ui.activity.platformwelfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.platformwelfare.GreenPeaDetail;
import com.pelbevik.android.entity.input.platformwelfare.GreenPeaTask;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.views.platformwelfare.PeaTaskInfoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A green pea task ready to claim is claimed once on the task screen, and its peas are the user's. */
@RunWith(RobolectricTestRunner.class)
public class GreenPeaTaskServerTest {

    private ServerUsers users;
    private long task;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        users.register("walker", "13800138000");
        users.signIn("walker");
        // Keeps the task id the store assigns, so the test can finish that same task directly
        // later.
        task = users.server.store.addGreenPeaTask("{\"type\":1,\"title\":\"Fill in your profile\",\"text\":\"Name and picture\",\"amount\":20,\"state\":1}");
    }

    @After
    public void stop() {
        users.stop();
    }

    @Test
    public void aTaskIsClaimedOnce() throws Exception {
        GreenPeaTaskActivity screen = Robolectric.buildActivity(GreenPeaTaskActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // The task list loads from the server, so the claim label is polled for before it is
        // clicked.
        ServerUsers.poll(() -> ServerUsers.find(root, "领取绿豆") != null);
        ServerUsers.find(root, "领取绿豆").performClick();
        ServerUsers.poll(() -> ServerUsers.find(root, "已领取") != null);
        assertNotNull(ServerUsers.find(root, "已领取"));

        // Slot 0 takes the finish reply's errorCode and slot 1 the detail page. null means no
        // reply yet, and the poll waits until both slots are filled.
        Object[] got = {null, null};
        // Finishing the already-claimed task again is expected to give errorCode 1.
        UserAPI.finishGreenPeaTask(null, task, new HttpCallback<HttpResult>() {
            @Override
            public void onAfterUIThread(HttpResult data, int errorCode, String message, Exception e) {
                got[0] = errorCode;
            }
        });
        UserAPI.greenPeaDetail(null, new PageInfo((short) 1, (short) 10), new HttpCallback<PageData<GreenPeaDetail>>() {
            @Override
            public void onAfterUIThread(PageData<GreenPeaDetail> data, int errorCode, String message, Exception e) {
                got[1] = data;
            }
        });
        ServerUsers.poll(() -> got[0] != null && got[1] != null);
        assertEquals(1, got[0]);
        @SuppressWarnings("unchecked") PageData<GreenPeaDetail> details = (PageData<GreenPeaDetail>) got[1];
        // Exactly one detail row of 20 shows the peas were granted once, not once per finish call.
        assertEquals(1, details.getPageDatas().size());
        assertEquals(20, details.getPageDatas().get(0).amount);
    }

    @Test
    public void aRowReboundWhileItsClaimRunsMarksOnlyTheClaimedTask() throws Exception {
        GreenPeaTaskActivity screen = Robolectric.buildActivity(GreenPeaTaskActivity.class).setup().get();
        // The row is built outside any list, with no attributes, so the test controls what it is
        // bound to.
        PeaTaskInfoView row = new PeaTaskInfoView(screen, null);
        GreenPeaTask claimed = new GreenPeaTask(), other = new GreenPeaTask();
        claimed.taskId = task;
        other.taskId = task + 1;
        // Both tasks are type 1 and state 1, so the row offers a claim for either.
        claimed.type = other.type = 1;
        claimed.state = other.state = 1;
        row.setData(claimed);
        ServerUsers.find(row, "领取绿豆").performClick();
        // The row is rebound before the claim's reply arrives. The assertions require that the
        // result reaches the task clicked: claimed becomes state 2 while other stays 1.
        row.setData(other);
        ServerUsers.poll(() -> claimed.state == 2);
        assertEquals(2, claimed.state);
        assertEquals(1, other.state);
    }
}
