/*
 * Robolectric tests run MainActivity against a ServerUsers instance that is started for each test
 * and stopped after it. The account test seeds the server in several steps. Walker posts two
 * interest points, and ridge and brook each change a user property. Brook follows walker, and
 * walker signs in and sends friend requests to the other two. Only then does the test open the Me
 * tab and read the name and counts.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.login.business.proxy.FriendProxy;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Me tab as the main screen shows it: the signed-in account's name and the counts the server
 * keeps for it (friends, fans, cloud interest points); for a guest, no name and no counts.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabServerTest {

    private ServerUsers users;

    @Before
    public void start() throws Exception {
        // A new ServerUsers for each test, so no accounts carry over between tests.
        users = new ServerUsers();
    }

    @After
    public void stop() {
        // @After also runs when a test fails, so the server is always stopped.
        users.stop();
    }

    /**
     * Starts the main screen on tab 4 through the application. It builds the activity from the
     * intent that was started, then idles 1500 so the screen's server replies can land.
     */
    private static MainActivity meTab() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity.startMainActivityWithTab(app, 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ServerUsers.idle(1500);
        return main;
    }

    /**
     * Looks the id up under the given parent, since several rows use the same view ids.
     */
    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theMeTabShowsTheAccountsNameAndCounts() throws Exception {
        long walker = users.register("walker", "13800138000");
        long ridge = users.register("ridge", "13900139000");
        long brook = users.register("brook", "13700137000");
        users.postAs("walker", "upipoint", "json", "{\"name\":\"spring\",\"latitude\":30.1,\"longitude\":120.2}");
        users.postAs("walker", "upipoint", "json", "{\"name\":\"hut\",\"latitude\":30.2,\"longitude\":120.3}");
        users.postAs("ridge", "modifyUserProperty", "value", "isCheck=0");
        users.postAs("brook", "modifyUserProperty", "value", "isCheck=0");
        users.postAs("brook", "friend/addFollows", "userIds", String.valueOf(walker));
        users.signIn("walker");
        for (long friend : new long[]{ridge, brook}) {
            // MIN_VALUE marks "no reply yet". The callback overwrites it with the status, and poll
            // waits for that change, so the two requests run one after the other. An array holds
            // the value because a lambda can only write through an effectively final reference.
            int[] code = {Integer.MIN_VALUE};
            FriendProxy.requestAddFriend(friend, (byte) 1, "", (sequence, status, desc, tag) -> code[0] = status);
            ServerUsers.poll(() -> code[0] != Integer.MIN_VALUE);
        }

        MainActivity main = meTab();
        assertEquals("walker", text(main.findViewById(R.id.unvUserName), R.id.tvName));
        // Friends are 2, from the requests to ridge and brook. Fans are 1, from brook's follow.
        assertEquals("2", text(main.getWindow().getDecorView(), R.id.tvMyFriends));
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.tvMyFanss));
        // Two interest points are posted, so the count reads "2" followed by the claud string.
        assertEquals("2" + main.getString(R.string.claud), text(main.findViewById(R.id.lyMyInterestPoint), R.id.tvData2));
    }

    @Test
    public void aGuestsMeTabShowsNoNameAndNoCounts() throws Exception {
        // No one signs in here, so the tab is opened as a guest.
        MainActivity main = meTab();
        // A guest's name field shows the user_data_null string, and the friend count shows "0".
        assertEquals(main.getString(R.string.user_data_null), text(main.findViewById(R.id.unvUserName), R.id.tvName));
        assertEquals("0", text(main.getWindow().getDecorView(), R.id.tvMyFriends));
    }
}
