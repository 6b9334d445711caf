/*
 * Checks CaptainCommandUtil.updateCaptainCommand on an expired captain command, with a signed-in
 * user, a stored team and a stored command for that team. The update must write exactly one notice
 * into the chat of the team id and none into the chat keyed by the command's dataId. The sign-in
 * goes through the AuthManager singleton and is undone in finally, so later tests start signed
 * out.
 */
package com.pelbevik.evrorel.tools.utils;

import static org.junit.Assert.assertEquals;

import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.CaptainCommand;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.CaptainCommandDB;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptainCommandUtilTest {

    /** An expired command of a team I lead is dropped, and its notice lands in that team's chat. */
    @Test
    public void anExpiredCommandsNoticeGoesToItsTeamsChat() throws Exception {
        AuthInfo me = new AuthInfo();
        me.userId = 4242;
        me.authCode = "code";
        // Signs in user 4242, which the command's myUserId below matches.
        AuthManager.getInstance().setAuthInfo(me, false);
        try {
            ZTeamInfoApp team = new ZTeamInfoApp();
            team.zTeamId = 77;
            team.role = 2;
            team.name = "Ridge walkers";
            // The team is stored under id 77, the same id as the command's teamId.
            ZTeamInfoAppDB.getInstance().createOrUpdate(team, false);
            CaptainCommand command = new CaptainCommand();
            command.id = 1;
            command.teamId = 77;
            command.dataId = 900;
            command.myUserId = 4242;
            // An endTime of 1000 is what makes this command expired for the test.
            command.endTime = 1000;
            command.name = "North loop";
            CaptainCommandDB.getInstace().createOrUpdateCaptainCommandSync(command);

            CaptainCommandUtil.updateCaptainCommand();
            // The notice may be written after the call returns, so the test polls until it
            // appears.
            ServerUsers.poll(() -> ChatMessageDB.getInstance().query(77, 1).size() == 1);
            assertEquals(1, ChatMessageDB.getInstance().query(77, 1).size());
            // 900 is the command's dataId, and an empty chat there shows the notice is keyed by
            // teamId.
            assertEquals(0, ChatMessageDB.getInstance().query(900, 1).size());
        } finally {
            AuthManager.getInstance().setAuthInfo(null, false);
        }
    }
}
