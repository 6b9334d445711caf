/*
 * Exercises UserAPI against a local AppServer: each test registers an account, logs in, and for
 * later calls copies the returned userId and authCode into BusinessConst, which holds the session
 * the requests carry. Reply collects a callback's data and error code, and await() polls the main
 * looper until they arrive. Registration must finish before login, and login before any call that
 * needs the session, so each step awaits its reply first. stop() shuts the server and clears the
 * session.
 */
package com.pelbevik.evrorel.tools.login.business.proxy;

import android.Manifest;
import android.os.Looper;

import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.entity.input.UserAuthentication;
import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.entity.output.RegData;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.RestApiEnvir;
import com.pelbevik.evrorel.domain.PageData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * UserAPI against the server replacement, reached through the app's address setting: an account
 * registers and logs in, and an interest point it uploads comes back in its list.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAPIServerTest {

    private AppServer server;

    @Before
    public void start() throws Exception {
        // the app sends nothing without the storage permission a user grants at the start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new AppServer().start();
        // the app reads its address file from the files folder it first saw in this process (one
        // JVM runs every test's application)
        File envirFile = ReflectionHelpers.getStaticField(RestApiEnvir.class, "apiEnvirFile");
        server.writeEnvirConfig(envirFile.getParentFile());
        BusinessConst.initEnvir();
    }

    @After
    public void stop() {
        server.stop();
        // BusinessConst is static and one JVM runs every test, so without this reset a login from
        // one test would carry into the next.
        BusinessConst.setUserId(0);
        BusinessConst.setAuthCode("");
    }

    /** The reply's data and error code, once the callback ran on the main thread. */
    private static class Reply<T> extends HttpCallback<T> {
        /**
         * Stays null when the call fails or has no value, so tests read it only after awaiting.
         */
        T data;
        /**
         * MIN_VALUE means no answer yet; await stops as soon as onAfterUIThread stores any other
         * code.
         */
        int errorCode = Integer.MIN_VALUE;

        @Override
        public void onAfterUIThread(T data, int errorCode, String errorMessage, Exception netException) {
            this.data = data;
            this.errorCode = errorCode;
        }

        Reply<T> await() throws InterruptedException {
            // At most 200 sleeps of 50 ms, about ten seconds; on timeout errorCode is still
            // MIN_VALUE, which then fails the equality checks.
            for (int polls = 0; errorCode == Integer.MIN_VALUE && polls < 200; polls++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    @Test
    public void aRegisteredAccountLogsInAndAWrongPasswordIsRefused() throws Exception {
        RegData reg = new RegData();
        reg.userName = "walker";
        reg.passWord = "secret";
        Reply<UserInfo> registered = new Reply<>();
        UserAPI.register(null, reg, registered);
        assertEquals(0, registered.await().errorCode);

        Reply<UserAuthentication> login = new Reply<>();
        UserAPI.reqUserAuthentication(null, 0, "walker", "secret", "", "", login);
        assertEquals(0, login.await().errorCode);
        assertNotNull(login.data.authCode);
        assertTrue(login.data.userId > 0);

        Reply<UserAuthentication> wrong = new Reply<>();
        UserAPI.reqUserAuthentication(null, 0, "walker", "guess", "", "", wrong);
        // Only a non-zero code is required, not a particular one.
        assertNotEquals(0, wrong.await().errorCode);
    }

    @Test
    public void anUploadedInterestPointIsListedAmongMine() throws Exception {
        RegData reg = new RegData();
        reg.userName = "hiker";
        reg.passWord = "secret";
        Reply<UserInfo> registered = new Reply<>();
        UserAPI.register(null, reg, registered);
        // These awaits ignore the error code; a failed registration or login shows up later as a
        // null login.data and a NullPointerException.
        registered.await();
        Reply<UserAuthentication> login = new Reply<>();
        UserAPI.reqUserAuthentication(null, 0, "hiker", "secret", "", "", login);
        login.await();
        // the session the app keeps after a login
        BusinessConst.setUserId(login.data.userId);
        BusinessConst.setAuthCode(login.data.authCode);

        InterestPoint spring = new InterestPoint();
        spring.name = "Spring";
        // The sync upload returns its result directly, so no Reply or polling is needed.
        assertTrue(UserAPI.reqUploadInterestPointInfoSync(null, spring).isSuccess());

        Reply<PageData<InterestPoint>> mine = new Reply<>();
        // Byte 0, an empty string and a default PageInfo are the list arguments; the single
        // uploaded point is expected first on the page.
        UserAPI.reqMyInterestPointList(null, (byte) 0, "", new PageInfo(), mine);
        assertEquals(0, mine.await().errorCode);
        assertEquals("Spring", mine.data.getPageDatas().get(0).name);
    }

    @Test
    public void aCitysTicketAddressIsTheOneTheBackOfficeSet() throws Exception {
        RegData reg = new RegData();
        reg.userName = "hiker";
        reg.passWord = "secret";
        Reply<UserInfo> registered = new Reply<>();
        UserAPI.register(null, reg, registered);
        registered.await();
        Reply<UserAuthentication> login = new Reply<>();
        UserAPI.reqUserAuthentication(null, 0, "hiker", "secret", "", "", login);
        login.await();
        BusinessConst.setUserId(login.data.userId);
        BusinessConst.setAuthCode(login.data.authCode);
        // The ticket address is set directly in the server store, and getTicketsUrl must return it
        // unchanged for city id 18160.
        server.store.setTicketsUrl(18160, "https://tickets.example/18160");
        Reply<String> url = new Reply<>();
        UserAPI.getTicketsUrl(null, 18160, url);
        assertEquals(0, url.await().errorCode);
        assertEquals("https://tickets.example/18160", url.data);
    }
}
