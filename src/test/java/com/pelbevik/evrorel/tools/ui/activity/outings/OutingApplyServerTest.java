package com.pelbevik.evrorel.tools.ui.activity.outings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.pelbevik.android.entity.input.OutingApplyInfo;
import com.pelbevik.android.entity.input.OutingApplyOption;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.android.entity.input.OutingMemberApplyInfo;
import com.pelbevik.android.entity.input.OutingSourceType;
import com.pelbevik.android.inf.impl.HttpOutingImpl;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;
import com.pelbevik.evrorel.tools.ui.activity.message.MessageListType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Two accounts apply to an outing with the apply screen's form; the creator is told, sees both
 * applications among the outing's members and accepts one, who then counts as a member; a second
 * application by the same account changes nothing.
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
        outingId = users.postAs("walker", "outing/createOuting", "outing", CreateOutingServerTest.outingJson("梧桐山徒步")).getLongValue("outingId");
    }

    @After
    public void stop() {
        users.stop();
    }

    /** The apply screen's submit (its layout does not open yet): the form as buildApplyInfo fills it, sent with O11. */
    private static int apply(OutingDetailInfo outing, String name, String phone, String gender) throws InterruptedException {
        OutingApplyInfo info = new OutingApplyInfo();
        info.gatherSiteId = outing.sites.get(0).id;
        info.name = name;
        info.contactPhone = phone;
        for (OutingApplyOption option : outing.options) {
            option.value = "姓名".equals(option.key) ? name : "手机".equals(option.key) ? phone : gender;
        }
        info.options = outing.options.toArray(new OutingApplyOption[0]);
        int[] code = {Integer.MIN_VALUE};
        OutingProxy.requestJoinOuting(outing.outingId, info, (sequence, errorCode, message, data) -> code[0] = errorCode);
        ServerUsers.poll(() -> code[0] != Integer.MIN_VALUE);
        return code[0];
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
        OutingDetailInfo outing = CreateOutingServerTest.detail(outingId);
        assertEquals(0, outing.myRole);
        assertEquals(0, apply(outing, "李岭", "13900139000", "男"));
        // applying again: the screen takes 11101 as done, and nothing is added
        assertEquals(11101, apply(outing, "李岭", "13900139000", "男"));
        assertEquals(1, CreateOutingServerTest.detail(outingId).myRole);
        users.signOut();
        users.signIn("brook");
        assertEquals(0, apply(CreateOutingServerTest.detail(outingId), "溪", "13700137000", "女"));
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
        assertEquals("男", ridge.applyInfo.options[2].value);
        // the consent button of the member manager's unconfirmed row (its rows do not open yet)
        int[] code = {Integer.MIN_VALUE};
        OutingProxy.handleJoinOutingRequest((byte) 1, ridge.memberInfo.orderNum, "", (sequence, errorCode, message, data) -> code[0] = errorCode);
        ServerUsers.poll(() -> code[0] != Integer.MIN_VALUE);
        assertEquals(0, code[0]);
        assertEquals(2, members(outingId).get(1).memberInfo.role);
        assertEquals(1, members(outingId).get(2).memberInfo.role);
        assertEquals(2, CreateOutingServerTest.detail(outingId).currentJoinNum);
        users.signOut();

        users.signIn("ridge");
        assertEquals(2, CreateOutingServerTest.detail(outingId).myRole);
    }

    @Test
    public void onlyTheCreatorAnswersAndOnlyOnce() throws Exception {
        users.signIn("ridge");
        assertEquals(0, apply(CreateOutingServerTest.detail(outingId), "李岭", "13900139000", "男"));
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
}
