/*
 * Checks the team sign-up info screen against the ServerUsers server. Walker and runner form one
 * team in a match, and hiker joins the same group alone. The team test first fetches walker's
 * entry as the match's info tab does and opens the screen with it, then opens the member list the
 * screen links to. Finally it opens hiker's entry and expects the server's refusal. The
 * personal-entry test opens the screen with an empty entry and no match.
 */
package com.pelbevik.evrorel.tools.competition.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.competition.model.MatchInfo;
import com.pelbevik.evrorel.tools.competition.model.MatchJoinInfo;
import com.pelbevik.evrorel.tools.competition.model.MatchJoinVo;
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A team entrant's "team sign-up info" shows the team the sign-up page made and its two members;
 * the team of an entry in no team of the user's is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpInfoServerTest {

    /**
     * Holds the server and the registered accounts for each test.
     */
    private ServerUsers users;
    /**
     * The id of the match that every entry is made in, kept for requests and screens.
     */
    private String lake;
    /**
     * Kept so the test can build an entry for the one entrant who is in no team.
     */
    private long hiker;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        long walker = users.register("walker", "13800138000");
        long runner = users.register("runner", "13800138001");
        hiker = users.register("hiker", "13800138002");
        // A plain match with no sign-in rule: only the entries and the team matter here.
        lake = users.server.store.addMatch("{\"eventName\":\"Lake Trail\",\"sportType\":1,\"dataType\":0}");
        String first = users.server.store.joinMatch(walker, lake, "G1", "Full", 1, "A17");
        String second = users.server.store.joinMatch(runner, lake, "G1", "Full", 1, "A18");
        users.server.store.joinMatch(hiker, lake, "G1", "Full", 1, "A19");
        // Only the first two entries form the team, so hiker's entry stays teamless.
        users.server.store.addMatchTeam("Blue Foxes", "T-9", first, second);
        // Walker is the user whose join info and teams are asked for.
        users.signIn("walker");
    }

    @After
    public void stop() {
        users.stop();
    }

    @Test
    public void theTeamAndItsMembersAreShown() throws Exception {
        // as the match's info tab does: the entry, then its "team sign-up info" item
        Object[] reply = {null, null};
        // Fetches walker's entry in the match, which also reports whether walker has a team.
        MatchRequestProxy.queryJoinInfo(lake, new HttpCallback<MatchJoinVo>() {
            @Override
            public void onAfterUIThread(MatchJoinVo data, int errorCode, String message, Exception e) {
                reply[0] = data;
                // The error code is kept as well, so the poll ends even when the reply carries no
                // data.
                reply[1] = errorCode;
            }
        });
        ServerUsers.poll(() -> reply[1] != null);
        MatchJoinVo vo = (MatchJoinVo) reply[0];
        assertTrue(vo.isHaveTeam());
        MatchInfo match = new MatchInfo();
        match.setEventId(lake);
        // The match carries walker's own user id, taken from the reply.
        match.setUserId(vo.getUser().getId());
        Activity screen = open(vo.getEventJoin(), match);
        // The screen shows either a toast (failure) or a filled list, so the poll waits for
        // whichever comes first.
        ServerUsers.poll(() -> ShadowToast.getTextOfLatestToast() != null || lists(screen, R.id.rvInfoList).getAdapter() != null);
        View root = screen.getWindow().getDecorView();
        assertNotNull(ServerUsers.find(root, "Blue Foxes"));
        assertNotNull(ServerUsers.find(root, "T-9"));
        assertNotNull(ServerUsers.find(root, "walker"));
        // The team has two members, walker and runner, so the member count reads 2.
        assertNotNull(ServerUsers.find(root, "2"));

        // the members row opens the member list
        View members = (View) ServerUsers.find(root, "队伍成员").getParent();
        // The item inside the members row is the one that opens the member list.
        members.findViewById(R.id.llItem).performClick();
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(TeamMemberListActivity.class, next).setup().get();
        // Called only to run the main looper, so the member rows are laid out before they are
        // searched.
        lists(list, R.id.rvTeamMemberList);
        View rows = list.getWindow().getDecorView();
        assertNotNull(ServerUsers.find(rows, "A17"));
        assertNotNull(ServerUsers.find(rows, "runner"));
        assertNotNull(ServerUsers.find(rows, "队员"));

        // the hiker entered without a team: walker is in none of the hiker's
        MatchJoinInfo other = new MatchJoinInfo();
        other.setEventId(lake);
        // Hiker's entry is in no team, so the team request fails and the screen shows the server's
        // message as a toast.
        other.setUserId(hiker);
        open(other, match);
        ServerUsers.poll(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未加入该赛事的队伍", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPersonalEntryOpensWithoutTheMatch() {
        Application app = RuntimeEnvironment.getApplication();
        // The personal type needs no match, so null is passed for it.
        SignUpInfoActivity.start(app, new MatchJoinInfo(), SignUpInfoActivity.TYPE_PERSONAL, null);
        Activity screen = Robolectric.buildActivity(SignUpInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        lists(screen, R.id.rvInfoList);
        // The group row appears even when the entry holds no data.
        assertNotNull(ServerUsers.find(screen.getWindow().getDecorView(), "组别"));
    }

    /** The screen's list, once the main looper has run its layout pass (its layout names its list manager). */
    private static RecyclerView lists(Activity screen, int id) {
        // Runs the posted layout work, so the list's adapter and rows exist before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(id);
    }

    private static Activity open(MatchJoinInfo entry, MatchInfo match) {
        Application app = RuntimeEnvironment.getApplication();
        // Starts the screen in team mode, then builds it from the intent that start queued.
        SignUpInfoActivity.start(app, entry, SignUpInfoActivity.TYPE_TEAM, match);
        return Robolectric.buildActivity(SignUpInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }
}
