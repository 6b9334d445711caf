/*
 * Launches the invite-friends screen with a share payload and reads back the link it holds after
 * setup. A fixed signed-in user with id 205 is set before each test and cleared after, so the
 * rewritten link can be compared as a literal string.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.ShareData;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The invite-friends share a web page hands over (type 1007): the value of the link's last
 * parameter becomes the signed-in user's id, and nothing else in the link changes.
 */
@RunWith(RobolectricTestRunner.class)
public class InviterFriendInviteLinkTest {

    @Before
    public void signIn() {
        AuthInfo auth = new AuthInfo();
        auth.userId = 205;
        auth.userName = "walker";
        auth.authCode = "code";
        AuthManager.getInstance().setAuthInfo(auth, false);
    }

    @After
    public void signOut() {
        AuthManager.getInstance().setAuthInfo(null, false);
    }

    private static String shared(String url) {
        // The title, text, int array and type are the same in every test; only the URL varies.
        ShareData data = new ShareData(url, "邀请好友", "一起出发", new int[]{2, 1}, ShareData.INVITE_FRIENDS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviterFriendActivity.class)
                .putExtra(InviterFriendActivity.EXTRA_SHARE_DATA_KEY, data);
        InviterFriendActivity share = Robolectric.buildActivity(InviterFriendActivity.class, intent).setup().get();
        // shareData is private, so it is read by reflection after setup has had the chance to
        // rewrite its shareTargetUrl.
        return ((ShareData) ReflectionHelpers.getField(share, "shareData")).shareTargetUrl;
    }

    @Test
    public void anEmptyLastValueIsFilledWithTheUserId() {
        // An inviter parameter with no value gets 205 appended and nothing else changes.
        assertEquals("https://h5.example/invite?inviter=205", shared("https://h5.example/invite?inviter="));
    }

    @Test
    public void onlyTheLastValueIsReplacedWhenItAlsoOccursEarlier() {
        // Both code and inviter carry the value 5 here. Only the trailing inviter value becomes
        // 205 and code stays 5, so the replacement goes by position, not by searching for the
        // text.
        assertEquals("https://h5.example/invite?code=5&inviter=205", shared("https://h5.example/invite?code=5&inviter=5"));
    }
}
