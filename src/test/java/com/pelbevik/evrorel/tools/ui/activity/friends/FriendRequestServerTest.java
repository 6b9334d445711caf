/*
 * Robolectric tests of adding friends, run between two ServerUsers accounts with walker signed in
 * at start. The main test searches for ridge, sends a request through AddFriendDialog, switches to
 * ridge to accept it on the validation screen, and then reads each account's friend list. Other
 * tests send a second request while the first waits, recreate the friend screen to count its list
 * fragments, and add a friend whose nickname holds a percent sign to check its catalog letter.
 * sendRequest waits for any toast, and friendNames flattens every tvName text of a screen into one
 * string.
 */
package com.pelbevik.evrorel.tools.ui.activity.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.login.business.proxy.FriendProxy;
import com.pelbevik.evrorel.tools.ui.activity.message.MessageListType;
import com.pelbevik.evrorel.tools.ui.activity.message.ValidationMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A friend found by search: the request sent from the add-friend dialog reaches the other account
 * when it signs in, its acceptance makes the two friends, and each lists the other in My friends;
 * a second request while the first waits is refused and the dialog closes; a friend is listed under
 * the pinyin initial of its name, a percent sign in it notwithstanding.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestServerTest {

    private ServerUsers users;
    /**
     * The id of the ridge account, the target of every request.
     */
    private long ridge;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        users.register("walker", "13800138000");
        ridge = users.register("ridge", "13900139000");
        users.signIn("walker");
    }

    @After
    public void stop() {
        users.stop();
    }

    /** The add-friend dialog as the other user's page opens it for an account that checks requests, the note typed and sent. */
    private AddFriendDialog sendRequest(android.app.Activity host, String note) throws InterruptedException {
        // The result callback does nothing; the outcome is read from the toast the dialog shows.
        AddFriendDialog dialog = new AddFriendDialog(host, ridge, (code, message) -> { });
        dialog.show();
        ((EditText) dialog.findViewById(R.id.edittext)).setText(note);
        // The send button is found by its visible text inside the dialog window.
        ServerUsers.find(dialog.getWindow().getDecorView(), host.getString(R.string.string_send)).performClick();
        // Waits for any toast, so a caller that needs a later toast must reset the toasts first,
        // as aSecondRequestWaitsForTheFirst does.
        ServerUsers.poll(() -> ShadowToast.getLatestToast() != null);
        return dialog;
    }

    /**
     * Each name is followed by ';', so "walker;" means exactly one row and "" means no row.
     */
    private static String friendNames(MyFriendsActivity screen) {
        StringBuilder names = new StringBuilder();
        collectNames(screen.getWindow().getDecorView(), names);
        return names.toString();
    }

    private static void collectNames(android.view.View view, StringBuilder names) {
        // Every view with id tvName is cast to TextView; a view of another type with that id would
        // throw.
        if (view.getId() == R.id.tvName) {
            names.append(((android.widget.TextView) view).getText()).append(';');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectNames(((android.view.ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    private static MyFriendsActivity myFriends() throws InterruptedException {
        MyFriendsActivity screen = Robolectric.buildActivity(MyFriendsActivity.class, new Intent()).setup().get();
        // Gives the screen 1000 ms to load the list from the server before its names are read.
        ServerUsers.idle(1000);
        return screen;
    }

    @Test
    public void aFoundAccountTakesTheRequestAndBothListEachOther() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchFriendsActivity.start(app);
        SearchFriendsActivity search = Robolectric.buildActivity(SearchFriendsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.etSearchContent)).setText("rid");
        ServerUsers.find(search.findViewById(R.id.titleBar), search.getString(R.string.search)).performClick();
        // The result row is matched by its full rendered text.
        ServerUsers.poll(() -> ServerUsers.find(search.getWindow().getDecorView(), "ridge(ridge)") != null);
        assertNotNull(ServerUsers.find(search.getWindow().getDecorView(), "ridge(ridge)"));

        sendRequest(search, "met you on the ridge walk");
        assertEquals("friend request sent", ShadowToast.getTextOfLatestToast());
        // Signing out first, so that the notice read below belongs to ridge's session.
        users.signOut();

        users.signIn("ridge");
        // The request reaches ridge as a validation message stored in NoticeMessageDB after
        // sign-in.
        ServerUsers.poll(() -> !NoticeMessageDB.getInstace().getMessages(MessageListType.ValidationMessage).isEmpty());
        List<NoticeMessage> requests = NoticeMessageDB.getInstace().getMessages(MessageListType.ValidationMessage);
        assertEquals(1, requests.size());
        // The note typed in the dialog travels as the message's "text" extend info.
        assertEquals("met you on the ridge walk", requests.get(0).getExtendInfo("text"));
        // the request's "同意" on the 验证消息 screen
        ValidationMessageActivity.start(app);
        ValidationMessageActivity validation = Robolectric.buildActivity(ValidationMessageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ServerUsers.idle(500);
        ServerUsers.find(validation.getWindow().getDecorView(), "同意").performClick();
        ServerUsers.poll(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // After accepting, ridge's list holds walker alone.
        assertEquals("walker;", friendNames(myFriends()));
        users.signOut();

        users.signIn("walker");
        // The friendship shows on both sides: walker's list now holds ridge alone.
        assertEquals("ridge;", friendNames(myFriends()));
    }

    @Test
    public void aSecondRequestWaitsForTheFirst() throws Exception {
        // Built with an empty Intent rather than through start; the dialog only needs the activity
        // as its host.
        SearchFriendsActivity search = Robolectric.buildActivity(SearchFriendsActivity.class, new Intent()).setup().get();
        sendRequest(search, "hello");
        // Resets the toasts so the second sendRequest waits for the toast of the new request, not
        // the first one.
        ShadowToast.reset();

        AddFriendDialog again = sendRequest(search, "hello again");
        assertEquals("waiting for the other side to agree", ShadowToast.getTextOfLatestToast());
        // The refused request also closes the dialog.
        assertFalse(again.isShowing());
        // No friend yet, because the first request is still waiting.
        assertEquals("", friendNames(myFriends()));
    }

    @Test
    public void turningTheScreenKeepsOneFriendList() throws Exception {
        ActivityController<MyFriendsActivity> controller = Robolectric.buildActivity(MyFriendsActivity.class, new Intent()).setup();
        ServerUsers.idle(1000);
        // recreate tears the activity down and restores it, as a screen turn does; the count below
        // checks that the restore did not add a second MyFriendsFragment.
        controller.recreate();
        ServerUsers.idle(1000);

        int lists = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFriendsFragment) {
                lists++;
            }
        }
        assertEquals(1, lists);
    }

    @Test
    public void aFriendIsListedUnderThePinyinInitialOfItsNameAPercentSignNotwithstanding() throws Exception {
        // isCheck=0 lets a request alone make the two friends, which the catalog check relies on;
        // the value string joins settings with "||".
        users.postAs("ridge", "modifyUserProperty", "value", "isCheck=0||nickName=岭 100%");
        // Integer.MIN_VALUE marks "no reply yet", because any real status, 0 included, must end
        // the poll.
        int[] code = {Integer.MIN_VALUE};
        FriendProxy.requestAddFriend(ridge, (byte) 1, "", (sequence, status, desc, tag) -> code[0] = status);
        ServerUsers.poll(() -> code[0] != Integer.MIN_VALUE);

        // The first catalog header of the list is expected to be "L".
        assertEquals("L", ((TextView) myFriends().findViewById(R.id.catalog)).getText().toString());
    }
}
