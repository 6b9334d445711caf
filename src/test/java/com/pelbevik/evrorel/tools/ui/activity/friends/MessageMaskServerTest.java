/*
 * Robolectric tests of blocking a friend's messages between walker and ridge, run against
 * ServerUsers accounts. In start, ridge turns off request checks so that walker's request makes
 * them friends at once. The mask helper opens ridge's page, picks an item from the "更多" popup and
 * checks the toast. The ridgeWrites helper stores a message in ChatMessageDB and waits until no
 * message in the chat is still unsent. The tests switch accounts between steps so that each side's
 * local chat store and block list can be read after the server acts.
 */
package com.pelbevik.evrorel.tools.ui.activity.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.login.business.proxy.FriendProxy;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Blocking a friend's messages: the blocked friend is listed in the block list and what they
 * write is refused with a note in their chat; unblocked, the list is empty and their messages
 * arrive again.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageMaskServerTest {

    private ServerUsers users;
    private long walker;
    private long ridge;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        walker = users.register("walker", "13800138000");
        ridge = users.register("ridge", "13900139000");
        // With isCheck=0, the request that follows makes the two friends without an acceptance
        // step.
        users.postAs("ridge", "modifyUserProperty", "value", "isCheck=0");
        users.signIn("walker");
        int[] code = {Integer.MIN_VALUE};
        FriendProxy.requestAddFriend(ridge, (byte) 1, "", (sequence, status, desc, tag) -> code[0] = status);
        // Integer.MIN_VALUE marks "no reply yet", because any real status ends the wait.
        ServerUsers.poll(() -> code[0] != Integer.MIN_VALUE);
    }

    @After
    public void stop() {
        users.stop();
    }

    /** On the other user's page, "更多" tapped, then the menu's item ("屏蔽消息" confirmed, "取消屏蔽"); waits for the page's toast. */
    private static void mask(long userId, String item) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        OtherUserInfoActivity.start(app, userId);
        OtherUserInfoActivity page = Robolectric.buildActivity(OtherUserInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ServerUsers.poll(() -> ServerUsers.find(page.getWindow().getDecorView(), "更多") != null);
        ServerUsers.find(page.getWindow().getDecorView(), "更多").performClick();
        // Gives the popup window 100 ms to show before its list is read.
        ServerUsers.idle(100);
        ListView items = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.title_list);
        View row = ServerUsers.find(items, item);
        // find returns the matching text view; this climbs to the list's direct child, the row
        // that performItemClick and getPositionForView need.
        while (row.getParent() != items) {
            row = (View) row.getParent();
        }
        // Resets the toasts so the poll below waits for the toast of this action only.
        ShadowToast.reset();
        items.performItemClick(row, items.getPositionForView(row), 0);
        // Only blocking asks for confirmation, so only then is the dialog's OK tapped.
        if ("屏蔽消息".equals(item)) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        }
        ServerUsers.poll(() -> ShadowToast.getLatestToast() != null);
        assertEquals("屏蔽消息".equals(item) ? "成功屏蔽消息" : "成功取消屏蔽", ShadowToast.getTextOfLatestToast());
    }

    private static BlackFriendsListActivity blockList() throws InterruptedException {
        BlackFriendsListActivity screen = Robolectric.buildActivity(BlackFriendsListActivity.class, new Intent()).setup().get();
        ServerUsers.idle(1000);
        return screen;
    }

    private static List<String> chatTexts(long chatUid) {
        List<String> texts = new ArrayList<>();
        // The chat with chatUid is read back from the local store as the bodies of its messages.
        for (ChatMessage m : ChatMessageDB.getInstance().query(chatUid, 0)) {
            texts.add(m.bodyJsonString);
        }
        return texts;
    }

    /** ridge writes to walker as the chat's send button does; returns once the server answered. */
    private void ridgeWrites(String text) throws InterruptedException {
        ChatMessage message = ChatMessage.createSendTextMessage(text, walker, 0);
        // Storing the message under the chat with walker is what starts its sending.
        ChatMessageDB.getInstance().create(message, "walker", 0);
        // Done once every message in the chat has left the unsent state, whether the server
        // accepted it or not.
        ServerUsers.poll(() -> ChatMessageDB.getInstance().query(walker, 0).stream().noneMatch(m -> m.msgStatus == ChatMessage.MsgStatusUnSend));
    }

    @Test
    public void aBlockedFriendIsListedAndRefusedUntilUnblocked() throws Exception {
        mask(ridge, "屏蔽消息");
        assertNotNull(ServerUsers.find(blockList().getWindow().getDecorView(), "Account：ridge"));
        users.signOut();

        users.signIn("ridge");
        ridgeWrites("are you there?");
        // The refusal shows as a note message inside ridge's own chat with walker.
        assertTrue(chatTexts(walker).contains("对方已屏蔽你的消息"));
        // The blocked message itself stays in ridge's chat, marked failed.
        assertTrue(ChatMessageDB.getInstance().query(walker, 0).stream()
                .anyMatch(m -> m.bodyJsonString.equals("are you there?") && m.msgStatus == ChatMessage.MsgStatusFailed));
        users.signOut();

        users.signIn("walker");
        mask(ridge, "取消屏蔽");
        // llNoData visible means the block list is empty.
        assertEquals(View.VISIBLE, blockList().findViewById(R.id.llNoData).getVisibility());
        users.signOut();

        users.signIn("ridge");
        ridgeWrites("back on the trail");
        users.signOut();
        users.signIn("walker");
        // walker's local store receives the message only after walker signs back in.
        ServerUsers.poll(() -> chatTexts(ridge).contains("back on the trail"));
        assertTrue(chatTexts(ridge).contains("back on the trail"));
        // The message sent while blocked never reached walker.
        assertFalse(chatTexts(ridge).contains("are you there?"));
    }

    @Test
    public void anUnblockedFriendListedBeforeIsNoLongerListed() throws Exception {
        mask(ridge, "屏蔽消息");
        assertNotNull(ServerUsers.find(blockList().getWindow().getDecorView(), "Account：ridge"));
        // unblocked from another client of the account: the list opens on the rows kept from its
        // last look, then the server's empty list
        users.signOut();
        // action "0" unblocks; it is posted while the app is signed out, so the app has not seen
        // the change.
        users.postAs("walker", "editCustomerMaskState", "customerId", String.valueOf(ridge), "action", "0");
        users.signIn("walker");
        BlackFriendsListActivity screen = blockList();
        // The rows kept from the last visit show first, so the poll waits for the server's empty
        // list to replace them.
        ServerUsers.poll(() -> ServerUsers.find(screen.getWindow().getDecorView(), "Account：ridge") == null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llNoData).getVisibility());
        assertNull(ServerUsers.find(screen.getWindow().getDecorView(), "Account：ridge"));
    }
}
