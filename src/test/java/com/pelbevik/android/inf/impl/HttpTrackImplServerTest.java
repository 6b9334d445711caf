/*
 * Registers a user on a ServerUsers instance before each test and stops it afterwards. The test
 * logs in through HttpTrackImpl's singleton with the MD5 of the shared password. It expects result
 * code 0, with the registered user id as the first callback object.
 */
package com.pelbevik.android.inf.impl;

import static org.junit.Assert.assertEquals;

import com.pelbevik.android.entity.po.AccountType;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.ServerUsers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The old account tasks of HttpTrackImpl against the server replacement, which the app's address
 * setting names (with its scheme, as every environment gives it).
 */
@RunWith(RobolectricTestRunner.class)
public class HttpTrackImplServerTest {

    private ServerUsers users;
    private long walker;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        walker = users.register("walker", "13800138000");
    }

    @After
    public void stop() {
        users.stop();
    }

    @Test
    public void aLoginReachesTheServerOfTheAddressSetting() throws Exception {
        // MIN_VALUE marks that no callback has come yet. The callback runs asynchronously, and
        // ServerUsers.poll waits until the code changes.
        int[] code = {Integer.MIN_VALUE};
        Object[] userId = {null};
        HttpTrackImpl.getInstance().reqUserAuthentication(AccountType.COMMON, "walker", OkHttpUtil.string2MD5(ServerUsers.PASSWORD),
                (seq, resultCode, msg, obj) -> {
                    userId[0] = obj.length > 0 ? obj[0] : null;
                    code[0] = resultCode;
                });
        ServerUsers.poll(() -> code[0] != Integer.MIN_VALUE);
        assertEquals(0, code[0]);
        assertEquals(walker, userId[0]);
    }
}
