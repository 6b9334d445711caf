/*
 * Drives a leader application from start to finish against the local test server that ServerUsers
 * runs. Outings are published straight into the server store. An application without ID pictures
 * is rejected by both the client check and the server, and listing claimable outings fails until a
 * complete application is submitted. After that, the Me tab shows the leader-mode switch, a claim
 * moves one of the two open outings into the leader's own list, and the leader counts reflect it.
 * The generic await helper turns each callback-based API call into a blocking one by polling until
 * the callback writes an error code.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.android.entity.input.GuideAuthentications;
import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.android.entity.input.guideauthentication.GuideAuthentication;
import com.pelbevik.android.entity.input.guideauthentication.GuideExtInfo;
import com.pelbevik.android.entity.input.guideauthentication.GuideInfo;
import com.pelbevik.android.entity.input.guideauthentication.ReqLeaderExtResult;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.extensions.LeaderExtensionsKt;
import com.pelbevik.evrorel.tools.login.business.proxy.BusinessActivityApi;
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.CreateOutingServerTest;
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.LeaderModeActivity;
import com.pelbevik.evrorel.tools.ui.fragment.main.LeaderModeFragmentHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * A leader application as the three application steps fill it in (the pictures' uploads cannot
 * leave the app, see the report, so they carry ids the file server gave), refused while the ID
 * pictures are missing; once certified, the Me tab offers leader mode, whose list holds the
 * platform's two unclaimed business outings, and the one the leader claims is then the leader's.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderServerTest {

    /**
     * Test-server harness, built fresh in start and stopped in stop so no accounts or outings
     * carry over between tests.
     */
    private ServerUsers users;
    /**
     * User id returned by register, passed later as the customer id when listing the outings this
     * leader runs.
     */
    private long walker;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        walker = users.register("walker", "13800138000");
    }

    @After
    public void stop() {
        users.stop();
    }

    /**
     * Blocks until the callback fires, then returns its data cast to T; the error code goes out
     * through code[0] so callers can check failures that carry no data.
     */
    private static <T> T await(Consumer<HttpCallback<T>> call, int[] code) throws InterruptedException {
        Object[] got = {null};
        // Integer.MIN_VALUE marks that no answer has come yet; resetting it on every call stops a
        // code left by an earlier call from ending this wait at once.
        code[0] = Integer.MIN_VALUE;
        call.accept(new HttpCallback<T>() {
            @Override
            public void onAfterUIThread(T data, int errorCode, String message, Exception e) {
                // Data is stored before the code because the wait ends as soon as the code
                // changes.
                got[0] = data;
                code[0] = errorCode;
            }
        });
        ServerUsers.poll(() -> code[0] != Integer.MIN_VALUE);
        @SuppressWarnings("unchecked") T data = (T) got[0];
        return data;
    }

    /**
     * Opens the main screen on tab 4 through its own starter, builds the activity from the
     * captured intent, and idles 1500 ms so its loads can update the view before visibility is
     * read.
     */
    private static int meTabVisibility(int id) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity.startMainActivityWithTab(app, 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ServerUsers.idle(1500);
        return main.findViewById(id).getVisibility();
    }

    /**
     * First page of unclaimed business outings; returns null when the call fails without data,
     * leaving the reason in code[0].
     */
    private List<OutingBriefInfo> claimable(int[] code) throws InterruptedException {
        PageData<OutingBriefInfo> page = LeaderServerTest.<PageData<OutingBriefInfo>>await(callback -> OutingApi.INSTANCE.getNotClaimedBusiOutings(new PageInfo(), callback), code);
        return page == null ? null : page.getPageDatas();
    }

    @Test
    public void aCertifiedLeaderClaimsABusinessOutingAndListsIt() throws Exception {
        // Each replace inserts "sourceType":2 ahead of the "type" key in the outing JSON, and the
        // later listing of unclaimed business outings expects both of these outings.
        for (String name : new String[]{"东西冲穿越", "七娘山登顶"}) {
            users.server.store.publishOuting(CreateOutingServerTest.outingJson(name).replace("\"type\"", "\"sourceType\":2,\"type\""));
        }
        // the three steps: base information, identity, leading ability
        GuideInfo info = new GuideInfo();
        info.picId = 7;
        info.nickname = "walker";
        info.gender = 1;
        info.mobile = "13800138000";
        info.name = "王行";
        info.cardtype = 9;
        info.cardcode = "G12345678";
        info.extInfo = new GuideExtInfo();
        info.extInfo.good_type = new ArrayList<>(Arrays.asList((byte) 12));
        info.extInfo.good_region = new ArrayList<>(Arrays.asList(18160));
        // The client check returns the message for the missing ID pictures while the base,
        // identity and ability steps are filled in; it returns null once everything is present.
        assertEquals("你还未上传证件照片！", LeaderExtensionsKt.checkAllInfoDone(info));
        // The same data posted raw to the server is rejected for the same reason, so the server
        // does not depend on the client check.
        assertEquals("the ID pictures are required", users.postAs("walker", "outing/guideAuthentication", "data",
                com.pelbevik.evrorel.tools.utils.JsonUtil.getJsonString(info)).getString("errMsg"));
        // Signed in but not yet certified, the Me tab offers the application entry rather than
        // leader mode.
        users.signIn("walker");
        assertEquals(View.VISIBLE, meTabVisibility(R.id.lyAuthApply));
        int[] code = {0};
        // Only the error code matters here; 1 means an uncertified user may not list claimable
        // outings.
        claimable(code);
        assertEquals("only certified leaders claim outings", 1, code[0]);
        // The four picture ids fill the pieces the check reported missing; the leader picture
        // belongs in extInfo, not in the base info.
        info.picture_front = 8;
        info.picture_back = 9;
        info.picture_handler = 10;
        info.extInfo.picture_leader = 11;
        assertNull(LeaderExtensionsKt.checkAllInfoDone(info));
        // The real submission path; the result body is not inspected, only error code 0.
        LeaderServerTest.<com.pelbevik.android.entity.input.guideauthentication.AuthApplyResult>await(callback -> LeaderProxy.INSTANCE.guideAuthentication(info, callback), code);
        assertEquals(0, code[0]);
        assertEquals(View.VISIBLE, meTabVisibility(R.id.lyLeaderModeSwitch));

        List<OutingBriefInfo> open = claimable(code);
        // The outing published second is listed first.
        assertEquals(2, open.size());
        assertEquals("七娘山登顶", open.get(0).outingName);
        // the claim button of the business outing's page
        LeaderServerTest.<com.pelbevik.android.entity.HttpResult>await(callback -> OutingApi.INSTANCE.claimOuting(open.get(0).outingId, open.get(0).startTime, 0, 0, callback), code);
        assertEquals(0, code[0]);
        // Claiming removes the outing from the unclaimed list, so 2 becomes 1.
        assertEquals(1, claimable(code).size());
        PageData<OutingBriefInfo> led = LeaderServerTest.<PageData<OutingBriefInfo>>await(callback -> BusinessActivityApi.INSTANCE.getCustomerOutingBriefInfos(null,
                walker, 2, 0, new PageInfo(), callback), code);
        assertEquals(1, led.getPageDatas().size());
        assertEquals("七娘山登顶", led.getPageDatas().get(0).outingName);
        // With one outing claimed, both counts are 1, and info echoes the name entered in the
        // identity step.
        ReqLeaderExtResult ext = LeaderServerTest.<ReqLeaderExtResult>await(callback -> LeaderProxy.INSTANCE.reqLeaderExt(1, callback), code);
        assertEquals(1, ext.leaderCount);
        assertEquals(1, ext.waitCount);
        assertEquals("王行", ext.info.name);
        // leader mode: the leader's head (account, income) above the outing left to claim
        Application app = RuntimeEnvironment.getApplication();
        // Leader mode is started through its own starter and built from the captured intent; the
        // 1500 ms idle lets it load. isShown passes only if the income header and all its
        // ancestors are visible.
        LeaderModeActivity.start(app);
        View mode = Robolectric.buildActivity(LeaderModeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        ServerUsers.idle(1500);
        assertTrue(mode.findViewById(R.id.vAccountIncomesInfo).isShown());
    }

    @Test
    public void theLeaderHeadTakesAnAuthenticationFromAWorkerThread() throws Exception {
        users.signIn("walker");
        // A bare Activity hosts the header; the 600 ms idle lets the header's own start-up work
        // settle before the update.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LeaderModeFragmentHeader header = new LeaderModeFragmentHeader(host, null);
        host.setContentView(header);
        ServerUsers.idle(600);
        GuideAuthentications auth = new GuideAuthentications();
        auth.guideAuthentication = new GuideAuthentication();
        auth.guideAuthentication.satisfaction = 96;
        Throwable[] failed = {null};
        // The update runs off the main thread; any throwable is caught and stored so the main
        // thread can fail the test with it after join.
        Thread worker = new Thread(() -> {
            try {
                header.updateModifyAuthInfoView(auth);
            } catch (Throwable e) {
                failed[0] = e;
            }
        });
        worker.start();
        worker.join();
        assertNull(failed[0]);
        // Idling lets UI work posted from the worker run; a satisfaction of 96 is shown as
        // "96%满意".
        ServerUsers.idle(300);
        assertEquals("96%满意", ((TextView) header.findViewById(R.id.tvDegreeOfSatisfaction)).getText().toString());
    }
}
