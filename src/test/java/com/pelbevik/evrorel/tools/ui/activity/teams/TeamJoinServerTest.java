/*
 * Runs the team-joining flows against the server held by ServerUsers, with one device switched
 * between walker and ridge by signing in and out. The setup has walker create three teams, and the
 * tests address the first, Ridge Runners, as team 501. Screens are built with Robolectric from the
 * intent the previous step started and are driven by clicks on views found by their text. Results
 * are read from toasts, dialogs and the local databases the device fills after a sign-in. The send
 * helper carries a join request through the page's verify dialog, while ridgeJoins makes the same
 * request through ZTeamProxy and has walker accept it by a direct server post.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.ui.activity.message.MessageListType;
import com.pelbevik.evrorel.tools.ui.activity.message.ValidationMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A team found by name on the team search screen, asked to join from its page with a message;
 * the captain is told and accepts, and the new member's device then holds the team, whose page
 * shows both members. A search without a name asks for one; asking twice waits for the captain.
 * A member's team message reaches the captain; a member the captain makes administrator is told.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamJoinServerTest {

    /**
     * Holds the accounts for one test; it is made fresh before each test and stopped after it.
     */
    private ServerUsers users;
    /**
     * The account id register returned for ridge, compared later with the team owner and message
     * sender ids the device stores.
     */
    private long ridge;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        users.register("walker", "13800138000");
        ridge = users.register("ridge", "13900139000");
        // walker creates all three teams and so captains them. Two names contain "Ridge" and one
        // does not, so the search for "Ridge" has two teams to match and one to leave out.
        for (String name : new String[]{"Ridge Runners", "Ridge Riders", "Lake Club"}) {
            users.postAs("walker", "zteam/createZTeam", "zTeamCreateInfoJsonStr", "{\"name\":\"" + name + "\",\"desc\":\"weekends\"}");
        }
    }

    @After
    public void stop() {
        users.stop();
    }

    /**
     * Sends a join request from an open apply page: it taps apply, types the message into the
     * verify dialog that tap opens, and taps the dialog's 发送 button. The toast is reset first, so
     * the poll waits for the toast this request brings rather than one left from an earlier step;
     * the caller reads that toast afterwards.
     */
    private static void send(TeamApplyJoinActivity page, String message) throws InterruptedException {
        ShadowToast.reset();
        page.findViewById(R.id.btnApplyJoin).performClick();
        Dialog verify = ShadowDialog.getLatestDialog();
        ((EditText) verify.findViewById(R.id.etIntro)).setText(message);
        ServerUsers.find(verify.getWindow().getDecorView(), "发送").performClick();
        ServerUsers.poll(() -> ShadowToast.getLatestToast() != null);
        // Gives the page time after its toast to update the apply button, which the callers check
        // next.
        ServerUsers.idle(200);
    }

    @Test
    public void aFoundTeamTakesTheRequestAndItsCaptainAccepts() throws Exception {
        users.signIn("ridge");
        Application app = RuntimeEnvironment.getApplication();
        SearchTeamsActivity.start(app);
        // The search screen is built from the intent SearchTeamsActivity.start put on the
        // application, so it opens the way start would open it.
        SearchTeamsActivity search = Robolectric.buildActivity(SearchTeamsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View searchButton = ServerUsers.find(search.getWindow().getDecorView(), search.getString(R.string.search));
        // The field is still empty here, so the search is refused with the search_prompt toast.
        searchButton.performClick();
        ServerUsers.idle(100);
        assertEquals(search.getString(R.string.search_prompt), ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.etSearchContent)).setText("Ridge");
        searchButton.performClick();
        // Polled until the result row appears and then asserted, so a row that never arrives fails
        // the test here.
        ServerUsers.poll(() -> ServerUsers.find(search.getWindow().getDecorView(), "Ridge Runners") != null);
        assertNotNull(ServerUsers.find(search.getWindow().getDecorView(), "Ridge Runners"));
        // the second row, scrolled to
        androidx.recyclerview.widget.RecyclerView rows = ((com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView<?>) search.findViewById(R.id.lv_content)).recyclerView;
        // A RecyclerView lays out only the rows in view, so the second match is looked for only
        // after scrolling to it. Scrolling back to the top brings Ridge Runners into view again
        // for the tap below.
        rows.scrollToPosition(1);
        ServerUsers.idle(200);
        assertNotNull(ServerUsers.find(search.getWindow().getDecorView(), "Ridge Riders"));
        rows.scrollToPosition(0);
        ServerUsers.idle(200);

        ((View) ServerUsers.find(search.getWindow().getDecorView(), "Ridge Runners").getParent()).performClick();
        // Tapping the label's parent row opens the apply page; it is built from the intent the
        // search screen started, so it carries that team.
        TeamApplyJoinActivity page = Robolectric.buildActivity(TeamApplyJoinActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals("Ridge Runners", ((TextView) page.findViewById(R.id.tvTeamName)).getText().toString());
        send(page, "I run the ridge on Sundays");
        assertEquals("request sent, waiting for the captain to agree", ShadowToast.getTextOfLatestToast());
        // After the first request the button reads 等待队长同意 and is disabled, so the page cannot send
        // the request again.
        Button apply = page.findViewById(R.id.btnApplyJoin);
        assertEquals("等待队长同意", apply.getText().toString());
        assertFalse(apply.isEnabled());
        // Signing out and then in as walker turns the same device into the captain's, which should
        // then receive the request as a validation notice.
        users.signOut();

        users.signIn("walker");
        ServerUsers.poll(() -> !NoticeMessageDB.getInstace().getMessages(MessageListType.ValidationMessage).isEmpty());
        List<NoticeMessage> requests = NoticeMessageDB.getInstace().getMessages(MessageListType.ValidationMessage);
        // Exactly one request arrives, and it carries the typed message under its "text" extend
        // info.
        assertEquals(1, requests.size());
        assertEquals("I run the ridge on Sundays", requests.get(0).getExtendInfo("text"));
        // the request's "同意" on the 验证消息 screen
        ValidationMessageActivity.start(app);
        ValidationMessageActivity validation = Robolectric.buildActivity(ValidationMessageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // A fixed idle lets the validation list load its rows before its 同意 button is looked up by
        // text.
        ServerUsers.idle(500);
        ServerUsers.find(validation.getWindow().getDecorView(), "同意").performClick();
        // The button's label turns to 已同意 once the acceptance has gone through.
        ServerUsers.poll(() -> ServerUsers.find(validation.getWindow().getDecorView(), "已同意") != null);
        assertNotNull(ServerUsers.find(validation.getWindow().getDecorView(), "已同意"));
        users.signOut();

        // Back as ridge, the device stores ridge's teams; the accepted team is the first one
        // stored for that account id.
        users.signIn("ridge");
        ServerUsers.poll(() -> !ZTeamInfoAppDB.getInstance().queryAll(ridge).isEmpty());
        ZTeamInfoApp team = ZTeamInfoAppDB.getInstance().queryAll(ridge).get(0);
        assertEquals("Ridge Runners", team.name);
        TeamsDataActivity.start(app, team.zTeamId);
        TeamsDataActivity data = Robolectric.buildActivity(TeamsDataActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The data page fills its member count after it opens; 2 is the captain plus the new
        // member.
        ServerUsers.poll(() -> "2".contentEquals(((TextView) data.findViewById(R.id.tvTeamMemberNum)).getText()));
        assertEquals("2", ((TextView) data.findViewById(R.id.tvTeamMemberNum)).getText().toString());
        assertEquals("walker", ((TextView) data.findViewById(R.id.tvCaptainName)).getText().toString());
    }

    @Test
    public void anOlderTeamRecordLeavesSharingOff() {
        // Two records share one team id and are written in order, the second with an earlier
        // shareLocationUpdateTime (100 against 200). The stored record's isShareLocation must be
        // false after both writes. Only the local database is used, although the setup still
        // creates the accounts and teams.
        ZTeamInfoApp kept = new ZTeamInfoApp();
        kept.zTeamId = 901;
        kept.shareLocationUpdateTime = 200;
        ZTeamInfoAppDB.getInstance().createOrUpdate(kept, false);
        ZTeamInfoApp older = new ZTeamInfoApp();
        older.zTeamId = 901;
        older.shareLocationUpdateTime = 100;
        ZTeamInfoAppDB.getInstance().createOrUpdate(older, false);
        assertFalse(ZTeamInfoAppDB.getInstance().query(901).isShareLocation);
    }

    /** ridge asks to join team 501 on this device and walker (on another device) accepts. */
    private void ridgeJoins() throws Exception {
        users.signIn("ridge");
        // Integer.MIN_VALUE marks "no answer yet", so the poll waits for the callback whatever
        // code it brings, zero included; the code itself is not checked here.
        int[] asked = {Integer.MIN_VALUE};
        ZTeamProxy.requestJoinTeam(501, 0, (byte) 0, "hello", (sequence, code, message, data) -> asked[0] = code);
        ServerUsers.poll(() -> asked[0] != Integer.MIN_VALUE);
        users.signOut();
        // walker accepts by a direct server post instead of the validation screen. applyId "1"
        // relies on this being the first request the server has numbered in this test.
        users.postAs("walker", "zteam/handleJoinTeamApply", "applyId", "1", "action", "1");
    }

    @Test
    public void aMembersTeamMessageReachesTheOthers() throws Exception {
        ridgeJoins();
        users.signIn("ridge");
        // as the team chat's send button does
        ChatMessageDB.getInstance().create(ChatMessage.createSendTextMessage("at the saddle", 501, 1), "Ridge Runners", 0);
        // Waits until ridge's own copy is marked MsgStatusSuccess before signing out.
        ServerUsers.poll(() -> ChatMessageDB.getInstance().query(501, 1).stream()
                .anyMatch(m -> "at the saddle".equals(m.bodyJsonString) && m.msgStatus == ChatMessage.MsgStatusSuccess));
        users.signOut();
        users.signIn("walker");
        // After walker signs in, the device stores team 501's chat messages; the matching message
        // must carry ridge's id as its sender.
        ServerUsers.poll(() -> ChatMessageDB.getInstance().query(501, 1).stream().anyMatch(m -> "at the saddle".equals(m.bodyJsonString)));
        ChatMessage received = ChatMessageDB.getInstance().query(501, 1).stream().filter(m -> "at the saddle".equals(m.bodyJsonString)).findFirst().get();
        assertEquals(ridge, received.fromUserId);
    }

    @Test
    public void theCaptainsNewAdministratorIsTold() throws Exception {
        ridgeJoins();
        users.signIn("walker");
        int[] set = {Integer.MIN_VALUE};
        // as TeamAddAdministratorActivity's confirm does
        ZTeamProxy.setTeamPermissions(501, ridge, (byte) 1, (sequence, code, message, data) -> set[0] = code);
        ServerUsers.poll(() -> set[0] != Integer.MIN_VALUE);
        // 0 is the code the call answers with once the permission is set.
        assertEquals(0, set[0]);
        users.signOut();
        users.signIn("ridge");
        // ridge's device then holds an OutingNotification notice whose content names the team in
        // the administrator message.
        ServerUsers.poll(() -> !NoticeMessageDB.getInstace().getMessages(MessageListType.OutingNotification).isEmpty());
        assertEquals("你已被设置为“Ridge Runners”管理员", NoticeMessageDB.getInstace().getMessages(MessageListType.OutingNotification).get(0).content);
    }

    @Test
    public void askingTwiceWaitsAndOnlyTheCaptainAnswers() throws Exception {
        users.signIn("ridge");
        Application app = RuntimeEnvironment.getApplication();
        // Opens the apply page straight for team 501 rather than through the search, so the poll
        // waits for the team's name to load before any request is sent.
        TeamApplyJoinActivity.start(app, 501);
        TeamApplyJoinActivity page = Robolectric.buildActivity(TeamApplyJoinActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ServerUsers.poll(() -> "Ridge Runners".contentEquals(((TextView) page.findViewById(R.id.tvTeamName)).getText()));
        send(page, "hello");
        // The second request gets a different toast from the first, whose text the first test
        // checks.
        send(page, "hello again");
        assertEquals("waiting for the captain to agree", ShadowToast.getTextOfLatestToast());
        // a member who is not the captain cannot answer: here the asker itself, with the order number 1 the captain got
        int[] answer = {Integer.MIN_VALUE};
        ZTeamProxy.handleJoinTeamRequest((byte) 1, "1", "", (sequence, code, message, data) -> answer[0] = code);
        ServerUsers.poll(() -> answer[0] != Integer.MIN_VALUE);
        // A non-zero code refuses the answer, and the server still counts one member in the team,
        // the captain alone.
        assertEquals(1, answer[0]);
        assertEquals(1, users.postAs("walker", "zteam/queryZTeamInfoByZIds", "teamIds", "501")
                .getJSONArray("ZTeamInfo").getJSONObject(0).getIntValue("memberCount"));
        // A team id that the setup never created is answered with this error code.
        assertEquals(60003, users.postAs("walker", "zteam/queryMemberSimpleInfo", "teamId", "999").getIntValue("errCode"));
    }
}
