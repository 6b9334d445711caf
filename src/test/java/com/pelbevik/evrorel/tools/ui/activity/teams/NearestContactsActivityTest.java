/*
 * Builds local letters and team memberships in the app's databases, opens the nearest-contacts
 * screen for a team and reads its adapter rows. Each test signs in as a fresh user id, and message
 * stores letters owned by that id. openAndLoad waits for the screen's load to end, either with
 * rows or with the empty hint. Rows are built through the screen's own adapter and list, reached
 * as package-visible fields, and checked for the contact's name and for the invite button's text
 * and enabled state.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.Message;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;
import com.pelbevik.evrorel.tools.io.db.access.MessageDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamMemberSimpleInfoDB;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/**
 * Inviting to a team: the people the user exchanged private letters with (local messages) are
 * offered once each, newest first, and those already in the team are marked as joined.
 */
@RunWith(RobolectricTestRunner.class)
public class NearestContactsActivityTest {

    /** Each test signs in as its own user, since the app's database helpers outlive a test. */
    private static long me = 77;
    /**
     * The third test uses TEAM + 1, which gives it a team with no members left by the other tests.
     */
    private static final long TEAM = 9001;

    @Before
    public void signIn() {
        AuthInfo auth = new AuthInfo();
        // The pre-increment gives the tests ids 78, 79 and so on, in the order they run.
        auth.userId = ++me;
        auth.userName = "walker";
        auth.authCode = "code";
        AuthManager.getInstance().setAuthInfo(auth, false);
    }

    @After
    public void signOut() {
        AuthManager.getInstance().setAuthInfo(null, false);
    }

    private static void message(long from, String nick, int type) throws Exception {
        Message m = new Message();
        // Stored under the current id, so letters from earlier tests belong to other users.
        m.myUserId = me;
        m.userId = from;
        m.nickname = nick;
        m.msgType = type;
        m.content = "hi";
        MessageDB.getInstace().createOrUpdateMessage(m);
    }

    private static NearestContactsActivity openAndLoad() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearestContactsActivity.class)
                .putExtra("TEAMSID", TEAM).putExtra("TEAMNAME", "Hikers");
        NearestContactsActivity screen = Robolectric.buildActivity(NearestContactsActivity.class, intent).setup().get();
        // Waits while the empty hint is still hidden and no rows exist, for at most 200 polls 10
        // ms apart. The loop stops as soon as either rows or the hint appear.
        for (int polls = 0; screen.emptyView.getVisibility() == View.GONE && screen.adapter.getCount() == 0 && polls < 200; polls++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    private static TextView rowText(NearestContactsActivity screen, int position, int id) {
        // Builds a fresh row for the position on each call, without a convert view.
        return screen.adapter.getView(position, null, screen.listView).findViewById(id);
    }

    /** Job: letter partners listed once, newest first; team members shown as joined. */
    @Test
    public void letterPartnersAreOfferedAndMembersMarkedJoined() throws Exception {
        message(501, "Ann", Message.MsgTypeLetter);
        message(502, "Bo", Message.MsgTypeLetter);
        // Ann's second letter is the newest, so Ann comes first, and despite two letters she still
        // has one row.
        message(501, "Ann", Message.MsgTypeLetter);
        ZTeamMemberSimpleInfo member = new ZTeamMemberSimpleInfo();
        member.zTeamId = TEAM;
        member.userId = 502;
        ZTeamMemberSimpleInfoDB.getInstance().createOrUpdate(member, false);

        // Bo is a member of TEAM, so Bo's row must show the joined label with a disabled button,
        // while Ann's button reads invite and is enabled.
        NearestContactsActivity screen = openAndLoad();

        assertEquals(2, screen.adapter.getCount());
        assertEquals("Ann", rowText(screen, 0, R.id.tvMessage).getText().toString());
        assertEquals("邀请", rowText(screen, 0, R.id.btnAgree).getText().toString());
        assertTrue(rowText(screen, 0, R.id.btnAgree).isEnabled());
        assertEquals("Bo", rowText(screen, 1, R.id.tvMessage).getText().toString());
        assertEquals("已加入", rowText(screen, 1, R.id.btnAgree).getText().toString());
        assertFalse(rowText(screen, 1, R.id.btnAgree).isEnabled());
        assertEquals(View.GONE, screen.emptyView.getVisibility());
    }

    /** Rule: other message types and the user's own letters offer nobody; the empty hint shows. */
    @Test
    public void noLetterPartnersShowsTheEmptyHint() throws Exception {
        message(503, "Cy", Message.MsgTypeComment);
        // A letter from the user's own id must not offer the user, and a comment is not a letter.
        // With nobody offered, the hint must show.
        message(me, "me", Message.MsgTypeLetter);

        NearestContactsActivity screen = openAndLoad();

        assertEquals(0, screen.adapter.getCount());
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
    }

    /** Job: back on the screen after a member left the team, that person can be invited again. */
    @Test
    public void aMemberWhoLeftCanBeInvitedAgainOnReturn() throws Exception {
        long team = TEAM + 1;
        message(504, "Di", Message.MsgTypeLetter);
        ZTeamMemberSimpleInfo member = new ZTeamMemberSimpleInfo();
        member.zTeamId = team;
        member.userId = 504;
        ZTeamMemberSimpleInfoDB.getInstance().createOrUpdate(member, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearestContactsActivity.class)
                .putExtra("TEAMSID", team).putExtra("TEAMNAME", "Hikers");
        ActivityController<NearestContactsActivity> controller = Robolectric.buildActivity(NearestContactsActivity.class, intent).setup();
        NearestContactsActivity screen = controller.get();
        // A row is expected here, so the wait checks only the adapter count.
        for (int polls = 0; screen.adapter.getCount() == 0 && polls < 200; polls++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("已加入", rowText(screen, 0, R.id.btnAgree).getText().toString());

        // Removing the membership and then pausing and resuming the screen must refresh the row;
        // one idle runs the work that resume posts.
        ZTeamMemberSimpleInfoDB.getInstance().deleteSomeMember(team, Collections.singletonList(504L), false);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Di", rowText(screen, 0, R.id.tvMessage).getText().toString());
        assertEquals("邀请", rowText(screen, 0, R.id.btnAgree).getText().toString());
        assertTrue(rowText(screen, 0, R.id.btnAgree).isEnabled());
    }
}
