package com.pelbevik.evrorel.tools.ui.activity.outings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelbevik.android.entity.input.OutingMemberApplyInfo;
import com.pelbevik.android.entity.input.OutingSourceType;
import com.pelbevik.android.inf.impl.HttpOutingImpl;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;
import com.pelbevik.evrorel.tools.ui.activity.message.MessageListType;
import com.pelbevik.evrorel.tools.ui.activity.message.ValidationMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Two accounts apply to an outing with the apply screen's form; the creator is told, sees both
 * applications among the outing's members and accepts one on the 验证消息 screen, who then counts
 * as a member.
 */
@RunWith(RobolectricTestRunner.class)
public class OutingApplyServerTest {

    private ServerUsers users;
    private long outingId;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        users.register("walker", "13800138000");
        users.register("ridge", "13900139000");
        users.register("brook", "13700137000");
        // without the gender option and the free insurance, whose pickers the apply screen would open
        outingId = users.postAs("walker", "outing/createOuting", "outing", CreateOutingServerTest.outingJson("梧桐山徒步")
                .replace(",{\"key\":\"性别\"}", "").replace("\"insuranceAutoBuy\":1", "\"insuranceAutoBuy\":0")).getLongValue("outingId");
    }

    @After
    public void stop() {
        users.stop();
    }

    /** The apply screen as the outing's detail opens it on its apply button. */
    private FillInApplyInformationActivity applyScreen() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        OutingDetailActivity.start(app, outingId, (byte) 0);
        OutingDetailActivity detail = Robolectric.buildActivity(OutingDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView join = detail.findViewById(R.id.tvMemberManage);
        ServerUsers.poll(() -> detail.getString(R.string.o_attend_immediately).contentEquals(join.getText()));
        join.performClick();
        return Robolectric.buildActivity(FillInApplyInformationActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    /** The name typed, the statement ticked, the gather site chosen and the form sent; the screen closes once the server took it. */
    private static void submit(FillInApplyInformationActivity screen, String name) throws InterruptedException {
        // the account's number shows once the account's details have arrived
        TextView phone = screen.findViewById(R.id.etParticipantPhone);
        ServerUsers.poll(() -> phone.getText().toString().matches("\\d{11}"));
        ((EditText) screen.findViewById(R.id.etParticipantName)).setText(name);
        screen.findViewById(R.id.swbReadStatement).performClick();
        ((RadioGroup) screen.findViewById(R.id.rgGatherSites)).getChildAt(0).performClick();
        screen.findViewById(R.id.btnOk).performClick();
        ServerUsers.poll(screen::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast(), screen.isFinishing());
    }

    /** The members and applications the member manager screen loads. */
    static List<OutingMemberApplyInfo> members(long outingId) throws InterruptedException {
        List<OutingMemberApplyInfo> found = new ArrayList<>();
        boolean[] done = {false};
        HttpOutingImpl.reqOutingMembers(outingId, OutingSourceType.EVROREL_GATHING, new HttpCallback<List<OutingMemberApplyInfo>>() {
            @Override
            public void onAfterUIThread(List<OutingMemberApplyInfo> data, int errorCode, String message, Exception e) {
                found.addAll(data);
                done[0] = true;
            }
        });
        ServerUsers.poll(() -> done[0]);
        return found;
    }

    @Test
    public void theCreatorSeesBothApplicationsAndAcceptsOne() throws Exception {
        users.signIn("ridge");
        assertEquals(0, CreateOutingServerTest.detail(outingId).myRole);
        submit(applyScreen(), "李岭");
        assertEquals(1, CreateOutingServerTest.detail(outingId).myRole);
        users.signOut();
        users.signIn("brook");
        submit(applyScreen(), "溪");
        users.signOut();

        users.signIn("walker");
        ServerUsers.poll(() -> NoticeMessageDB.getInstace().getMessages(MessageListType.ValidationMessage).size() == 2);
        List<NoticeMessage> notices = NoticeMessageDB.getInstace().getMessages(MessageListType.ValidationMessage);
        assertEquals(2, notices.size());
        List<OutingMemberApplyInfo> members = members(outingId);
        assertEquals(3, members.size());
        OutingMemberApplyInfo ridge = members.get(1);
        assertEquals(1, ridge.memberInfo.role);
        assertEquals("李岭", ridge.applyInfo.name);
        // "同意" on brook's row, the newest, on the 验证消息 screen (the member manager's rows get no height under the host)
        Application app = RuntimeEnvironment.getApplication();
        ValidationMessageActivity.start(app);
        ValidationMessageActivity validation = Robolectric.buildActivity(ValidationMessageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ServerUsers.poll(() -> ServerUsers.find(validation.getWindow().getDecorView(), "brook") != null);
        View row = ServerUsers.find(validation.getWindow().getDecorView(), "brook");
        while (row.findViewById(R.id.actionButton) == null) {
            row = (View) row.getParent();
        }
        TextView consent = row.findViewById(R.id.actionButton);
        consent.performClick();
        ServerUsers.poll(() -> "已同意".contentEquals(consent.getText()));
        assertEquals("已同意", consent.getText().toString());
        assertEquals(1, members(outingId).get(1).memberInfo.role);
        assertEquals(2, members(outingId).get(2).memberInfo.role);
        assertEquals(2, CreateOutingServerTest.detail(outingId).currentJoinNum);
        users.signOut();

        users.signIn("brook");
        assertEquals(2, CreateOutingServerTest.detail(outingId).myRole);
    }

    @Test
    public void onlyTheCreatorAnswersAndOnlyOnce() throws Exception {
        users.signIn("ridge");
        submit(applyScreen(), "李岭");
        String order = null;
        for (OutingMemberApplyInfo m : members(outingId)) {
            order = m.memberInfo.orderNum;
        }
        int[] code = {Integer.MIN_VALUE};
        OutingProxy.handleJoinOutingRequest((byte) 1, order, "", (sequence, errorCode, message, data) -> code[0] = errorCode);
        ServerUsers.poll(() -> code[0] != Integer.MIN_VALUE);
        assertEquals(1, code[0]);
        users.signOut();
        users.signIn("walker");
        // refused, then the same application again: it is gone (11007, "refused or cancelled")
        for (int expected : new int[]{0, 11007}) {
            code[0] = Integer.MIN_VALUE;
            OutingProxy.handleJoinOutingRequest((byte) 2, order, "人满了", (sequence, errorCode, message, data) -> code[0] = errorCode);
            ServerUsers.poll(() -> code[0] != Integer.MIN_VALUE);
            assertEquals(expected, code[0]);
        }
        assertEquals(1, members(outingId).size());
    }

    @Test
    @Config(qualifiers = "h1600dp") // a tall screen, so the option rows below the form get room
    public void aCommaTypedIntoTheIdNumberIsLeftOut() throws Exception {
        // an outing that asks for the ID card
        outingId = users.postAs("walker", "outing/createOuting", "outing", CreateOutingServerTest.outingJson("七娘山徒步")
                .replace("{\"key\":\"性别\"}", "{\"key\":\"身份证\"}").replace("\"insuranceAutoBuy\":1", "\"insuranceAutoBuy\":0")).getLongValue("outingId");
        users.signIn("ridge");
        FillInApplyInformationActivity screen = applyScreen();
        // the ID card row shows once the outing's options have arrived
        ServerUsers.poll(() -> screen.findViewById(R.id.etValue) != null);
        EditText id = screen.findViewById(R.id.etValue);
        id.setText("44030419900101123,4");
        assertEquals("440304199001011234", id.getText().toString());
    }
}
