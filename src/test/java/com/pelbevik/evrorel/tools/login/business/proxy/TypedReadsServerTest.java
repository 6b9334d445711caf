/*
 * Signs in a registered user through ServerUsers before each test, then calls UserAPI, LeaderProxy
 * and OkHttpUtil with bean and model callbacks and checks the typed value each callback receives.
 * answer() turns any callback-taking call into a blocking one by filling a two-slot array from
 * onAfterUIThread and polling until the error slot changes. Body data saved by one call is read
 * back by a later call in the same test, so each test depends on the order of its own calls.
 */
package com.pelbevik.evrorel.tools.login.business.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.GuideAuthentications;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.UserBodyInfo;
import com.pelbevik.evrorel.tools.ServerUsers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Replies read into typed values: UserAPI's typed calls take the reply's "data" value (an object
 * or a number, which the whole reply object never was), and the leader status is read whole into
 * a model without errCode by the lenient parser; a bean or model callback made for a type reads the
 * reply's "data" value as that type.
 */
@RunWith(RobolectricTestRunner.class)
public class TypedReadsServerTest {

    private ServerUsers users;
    /**
     * The id returned by register, passed to the leader status request.
     */
    private long walker;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        walker = users.register("walker", "13800138000");
        users.signIn("walker");
    }

    @After
    public void stop() {
        users.stop();
    }

    /** Waits for a call's answer: {value, errorCode}. */
    private static <T> Object[] answer(java.util.function.Consumer<HttpCallback<T>> call) throws InterruptedException {
        // Integer.MIN_VALUE marks that no answer has come yet; data cannot serve as the marker
        // because a reply may carry null data.
        Object[] result = {null, Integer.MIN_VALUE};
        call.accept(new HttpCallback<T>() {
            @Override
            public void onAfterUIThread(T data, int errorCode, String message, Exception e) {
                result[0] = data;
                result[1] = errorCode;
            }
        });
        // Integer.valueOf boxes the marker so equals compares it with the boxed errorCode stored
        // in result[1].
        ServerUsers.poll(() -> !Integer.valueOf(Integer.MIN_VALUE).equals(result[1]));
        return result;
    }

    @Test
    public void bodyDataIsSavedAndReadBackAndTheFeedbackCountIsANumber() throws Exception {
        UserBodyInfo body = new UserBodyInfo();
        body.setHeight(175.5f);
        body.setRestingHeartRate(52);
        // The explicit type argument fixes T, which the lambda alone gives no way to infer.
        Object[] saved = TypedReadsServerTest.<HttpResult>answer(cb -> UserAPI.saveUserBodyInfo(null, body, cb));
        assertEquals(0, saved[1]);

        UserBodyInfo read = (UserBodyInfo) TypedReadsServerTest.<UserBodyInfo>answer(cb -> UserAPI.getUserBodyInfo(null, cb))[0];
        assertEquals(175.5f, read.getHeight(), 0.01f);
        assertEquals(Integer.valueOf(52), read.getRestingHeartRate());
        // The expected 0 is boxed to Integer, so this passes only if the callback delivered an
        // Integer zero, not a Long or a string.
        assertEquals(0, TypedReadsServerTest.<Integer>answer(cb -> UserAPI.getFeedbackUnreadCount(null, cb))[0]);
    }

    @Test
    public void theLeaderStatusIsReadWhole() throws Exception {
        GuideAuthentications status = (GuideAuthentications) TypedReadsServerTest.<GuideAuthentications>answer(
                cb -> LeaderProxy.fetchAuthenticationStatus(walker, cb, true))[0];
        assertNotNull(status);
        // A zero status read from the nested guideAuthentication shows the reply was parsed whole
        // into the model.
        assertEquals(0, status.guideAuthentication.status);
    }

    @Test
    public void aBeanOrModelCallbackReadsTheDataAsItsType() throws Exception {
        UserBodyInfo body = new UserBodyInfo();
        body.setHeight(175.5f);
        TypedReadsServerTest.<HttpResult>answer(cb -> UserAPI.saveUserBodyInfo(null, body, cb));

        Object bean = TypedReadsServerTest.<UserBodyInfo>answer(cb -> OkHttpUtil.postParamsToEvrorel(null, "getUserBodyInfo",
                HttpParamsUtil.getCommonParams(), true, new JsonBeanCallback<UserBodyInfo>("data", null, cb) { }))[0];
        Object model = TypedReadsServerTest.<UserBodyInfo>answer(cb -> OkHttpUtil.postParamsToEvrorel(null, "getUserBodyInfo",
                HttpParamsUtil.getCommonParams(), true, new JsonModelCallback<UserBodyInfo>("data", null, cb) { }))[0];
        assertEquals(175.5f, ((UserBodyInfo) bean).getHeight(), 0.01f);
        assertEquals(175.5f, ((UserBodyInfo) model).getHeight(), 0.01f);
    }
}
