/*
 * Runs the match screens against a test server reached through ServerUsers. Before each test one
 * user is registered, two matches are stored (one running now, one starting tomorrow), the user
 * enters only the running one and is then signed in. Tests start MatchListActivity and
 * MatchInfoDetailsActivity from the intents the app sends, poll until the asynchronous replies
 * arrive, and read adapters and fields by reflection. The join-info helper calls MatchRequestProxy
 * directly and waits on its callback. The server is stopped after each test.
 */
package com.pelbevik.evrorel.tools.competition.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.competition.model.MatchInfo;
import com.pelbevik.evrorel.tools.competition.model.MatchJoinVo;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy;
import com.pelbevik.evrorel.tools.ui.views.MatchListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * "My matches" lists the matches the user entered on the sign-up page, and the user's entry to
 * one is read back for its detail; an entry to a match the user did not enter is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchListServerTest {

    private ServerUsers users;
    private String lake;
    private String hills;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        long walker = users.register("walker", "13800138000");
        long now = System.currentTimeMillis();
        // Lake Trail runs from an hour ago to an hour from now; Hill Run opens in 24 hours
        // (86,400,000 ms) and ends 25 hours out (90,000,000 ms).
        lake = users.server.store.addMatch("{\"eventName\":\"Lake Trail\",\"sportType\":1,\"dataType\":0,"
                + "\"beginTime\":" + (now - 3_600_000) + ",\"endTime\":" + (now + 3_600_000) + "}");
        hills = users.server.store.addMatch("{\"eventName\":\"Hill Run\",\"sportType\":1,\"dataType\":0,"
                + "\"beginTime\":" + (now + 86_400_000) + ",\"endTime\":" + (now + 90_000_000) + "}");
        // Only Lake Trail is entered, in group G1 with entry number A17; Hill Run stays unentered,
        // so asking for its entry is refused.
        users.server.store.joinMatch(walker, lake, "G1", "Full", 1, "A17");
        // Signing in last lets the tests pass the signed-in user's id from BusinessConst as
        // extra_user_id.
        users.signIn("walker");
    }

    @After
    public void stop() {
        users.stop();
    }

    @Test
    public void myMatchesListTheEnteredOneAndItsEntry() throws Exception {
        // as the Me tab's "my matches" starts it, with the user's own id
        Intent started = new Intent(RuntimeEnvironment.getApplication(), MatchListActivity.class).putExtra("extra_user_id", BusinessConst.getUserId());
        MatchListActivity screen = Robolectric.buildActivity(MatchListActivity.class, started).setup().get();
        // The entered-matches list is the nested pMatchView, and its rows live in adapter3, which
        // the poll treats as possibly null until the reply has come.
        MatchListView entered = ReflectionHelpers.getField(screen.findViewById(R.id.vMatchInfo), "pMatchView");
        ServerUsers.poll(() -> {
            BaseListAdapter<MatchInfo> rows = ReflectionHelpers.getField(entered, "adapter3");
            return rows != null && !rows.getData().isEmpty();
        });
        BaseListAdapter<MatchInfo> rows = ReflectionHelpers.getField(entered, "adapter3");
        assertEquals(1, rows.getData().size());
        assertEquals("Lake Trail", rows.getData().get(0).getEventName());
        assertEquals("A17", rows.getData().get(0).getEntrySerialNum());
        // the page that lists it is laid out with a size
        assertTrue(entered.getHeight() > 0 && entered.getWidth() > 0);

        // The group name comes back from the entry the server stored in start.
        assertEquals("Full", joinInfo(lake).getEventJoin().getGroupName());
        // Hill Run has no entry, so the callback gets no data and the helper returns null.
        assertNull(joinInfo(hills));
    }

    @Test
    public void aMatchWhoseStartHasPassedSaysItsCountdownIsOver() throws Exception {
        // Lake Trail began an hour ago and is not marked begun yet
        Intent started = new Intent(RuntimeEnvironment.getApplication(), MatchListActivity.class).putExtra("extra_user_id", BusinessConst.getUserId());
        MatchListActivity screen = Robolectric.buildActivity(MatchListActivity.class, started).setup().get();
        MatchListView entered = ReflectionHelpers.getField(screen.findViewById(R.id.vMatchInfo), "pMatchView");
        ServerUsers.poll(() -> ServerUsers.find(entered, "Lake Trail") != null);
        // A short idle lets the row's countdown text update after the row first appears.
        ServerUsers.idle(300);
        assertTrue(ServerUsers.find(entered, "倒计时结束") != null);
    }

    @Test
    public void aMatchOpenedByItsIdLoadsWithTheEntryAndAnUnknownOneCloses() throws Exception {
        // as the match notices and the map's match dialog open it
        MatchInfoDetailsActivity screen = openForEvent(lake);
        // mMatchInfo is only filled once the detail request returns, so the test polls on it
        // before reading.
        ServerUsers.poll(() -> ReflectionHelpers.getField(screen, "mMatchInfo") != null);
        MatchInfo shown = ReflectionHelpers.getField(screen, "mMatchInfo");
        assertEquals("Lake Trail", shown.getEventName());
        assertEquals("Full", shown.getGroupName());

        MatchInfoDetailsActivity unknown = openForEvent("E99");
        // An unknown event id makes the screen finish itself and toast the refusal read below.
        ServerUsers.poll(unknown::isFinishing);
        assertEquals("赛事不存在", ShadowToast.getTextOfLatestToast());
        // the match viewed is the newest of what walker recently viewed
        assertEquals("Lake Trail", users.postAs("walker", "favorite/reqRecentlyViewedRecord").getJSONArray("recentlyViewedRecord")
                .getJSONObject(0).getJSONObject("data").getString("name"));
    }

    /**
     * startForEvent only sends an intent; the helper takes that intent from the shadow application
     * and builds the activity from it, so the extras are those the app itself sends.
     */
    private static MatchInfoDetailsActivity openForEvent(String eventId) {
        MatchInfoDetailsActivity.startForEvent(RuntimeEnvironment.getApplication(), eventId, "G1", 1);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MatchInfoDetailsActivity.class, started).setup().get();
    }

    /** The entry as the match's info tab asks for it, or null when refused. */
    private static MatchJoinVo joinInfo(String eventId) throws InterruptedException {
        // Slot 0 holds the data and slot 1 the error code; the code is set on success and on
        // refusal alike, so polling on it ends in both cases.
        Object[] reply = {null, null};
        MatchRequestProxy.queryJoinInfo(eventId, new HttpCallback<MatchJoinVo>() {
            @Override
            public void onAfterUIThread(MatchJoinVo data, int errorCode, String message, Exception e) {
                reply[0] = data;
                reply[1] = errorCode;
            }
        });
        ServerUsers.poll(() -> reply[1] != null);
        return (MatchJoinVo) reply[0];
    }
}
