/*
 * Checks the free insurance an outing's creator buys for applicants, driven through the same proxy
 * calls the apply screen's form makes. Two server users are registered and walker creates two
 * outings before each test; the test signs in as ridge and addresses those outings as 1001 and
 * 1002. A commit without an ID number is refused first, then one commit per outing succeeds, and
 * the latest stored insured person is the second one. Finally ridge applies with insuranceState 2,
 * and walker reads that state back from the member list.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.OutingApplyInfo;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.android.entity.po.FreeInsureConfiger;
import com.pelbevik.android.entity.po.InsuranceInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

/**
 * The free insurance of outings whose creator buys it, as the apply screen's free-insurance form
 * reads and sends it (its layout does not open yet, see the report): the plan shown, the insured
 * person committed for each of two outings (one without an ID number refused) and the last one
 * filled in again, then the application sent with free insurance.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeInsuranceServerTest {

    private ServerUsers users;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        users.register("walker", "13800138000");
        users.register("ridge", "13900139000");
        for (String name : new String[]{"梧桐山徒步", "大鹏半岛穿越"}) {
            users.postAs("walker", "outing/createOuting", "outing", CreateOutingServerTest.outingJson(name));
        }
    }

    @After
    public void stop() {
        users.stop();
    }

    /**
     * Turns a callback-based proxy call into a blocking one. The callback stores its data and
     * raises a flag, and poll waits for that flag. One-element arrays are used because the
     * anonymous class can only capture effectively final locals. The data is returned whether or
     * not the call failed, so a failure shows up as null.
     */
    private static <T> T await(Consumer<HttpCallback<T>> call) throws InterruptedException {
        Object[] got = {null};
        boolean[] done = {false};
        call.accept(new HttpCallback<T>() {
            @Override
            public void onAfterUIThread(T data, int errorCode, String message, Exception e) {
                got[0] = data;
                done[0] = true;
            }
        });
        ServerUsers.poll(() -> done[0]);
        @SuppressWarnings("unchecked") T data = (T) got[0];
        return data;
    }

    private static InsuranceInfo insured(long outingId, String cardCode) {
        InsuranceInfo info = new InsuranceInfo();
        info.outingId = outingId;
        info.name = "李岭";
        info.cardType = 1;
        info.cardCode = cardCode;
        info.sex = 1;
        info.mobile = "13900139000";
        info.birthday = "1990-05-01";
        return info;
    }

    @Test
    public void theInsuredPersonIsKeptForTheNextFormAndTheApplicationCarriesIt() throws Exception {
        users.signIn("ridge");
        OutingDetailInfo outing = CreateOutingServerTest.detail(1001);
        // The outing must offer free insurance and its insurance deadline must still be ahead of
        // now, or the form would have nothing to commit.
        assertTrue(outing.freeInsurance() && System.currentTimeMillis() < outing.stopInsuranceTime);
        // Before any commit, ridge has no stored insured person, so the latest-insurance query
        // gives null.
        assertNull(await(OutingProxy::queryLatestInsurance));
        FreeInsureConfiger config = await(OutingProxy::getInsuranceConfig);
        assertEquals(2, config.memberInsure.insureItems.size());
        assertEquals("意外医疗", config.memberInsure.insureItems.get(1).optionName);

        // the form's message on a refusal ("资料提交失败：" and the server's message)
        String[] refused = {null};
        OutingProxy.commitInsurance(insured(1001, ""), new HttpCallback<HttpResult>() {
            @Override
            public void onAfterUIThread(HttpResult result, int errorCode, String message, Exception e) {
                // A null result means the server refused, so its message is kept. Otherwise the
                // "committed" sentinel is stored, which still ends the poll and makes the
                // assertion below fail with a readable value.
                refused[0] = result == null ? message : "committed";
            }
        });
        ServerUsers.poll(() -> refused[0] != null);
        assertEquals("cardCode required", refused[0]);
        for (long outingId : new long[]{1001, 1002}) {
            // The cast fixes T as HttpResult for the lambda. The last digit of the card code comes
            // from the outing id, for example 1002 % 10 = 2 gives "440300199005011232".
            assertTrue(await((Consumer<HttpCallback<HttpResult>>) callback ->
                    OutingProxy.commitInsurance(insured(outingId, "44030019900501123" + outingId % 10), callback)).isSuccess());
        }
        // Only the most recent commit is returned, so after 1001 and then 1002 the outing id is
        // 1002.
        InsuranceInfo last = await(OutingProxy::queryLatestInsurance);
        assertEquals(1002, last.outingId);
        assertEquals("440300199005011232", last.cardCode);
        assertEquals(98, ((FreeInsureConfiger) await(OutingProxy::getInsuranceConfig)).overPlusCount);

        // the application after the insurance form, insuranceState 2
        OutingApplyInfo apply = new OutingApplyInfo();
        apply.gatherSiteId = outing.sites.get(0).id;
        apply.name = "李岭";
        apply.contactPhone = "13900139000";
        apply.insuranceState = 2;
        // MIN_VALUE serves as a not-yet-answered marker that no real error code takes, so the poll
        // waits until the listener has run.
        int[] code = {Integer.MIN_VALUE};
        OutingProxy.requestJoinOuting(1001, apply, (sequence, errorCode, message, data) -> code[0] = errorCode);
        ServerUsers.poll(() -> code[0] != Integer.MIN_VALUE);
        assertEquals(0, code[0]);
        // The member list is read as the creator, walker, and the row at index 1 must carry the
        // insuranceState 2 that ridge sent.
        users.signOut();
        users.signIn("walker");
        assertEquals(2, OutingApplyServerTest.members(1001).get(1).applyInfo.insuranceState);
    }
}
