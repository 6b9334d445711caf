/*
 * Runs ChatMessageDB against the app database under Robolectric. Storing a received message must
 * also update the chat list entry that ChatDB holds (its name and preview text) and raise the
 * unread count, which updateAllReadStatus clears. Messages are made by one helper that marks them
 * fully received, and the results are read back through both ChatMessageDB and ChatDB. Unread
 * counting is scoped to the current account: one test switches it through AuthManager and sets it
 * back to null in a finally block, so later tests do not run as that account.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelbevik.android.entity.output.FileInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Received chat messages: each is stored in its conversation, counted unread until read, and the
 * chat list entry shows its preview (text, a mention, or the kind of attachment).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageDBTest {

    /**
     * Stores a message in chat type 0 under the given uid and returns what create gives back. The
     * name "Ann" becomes the chat list name. The time is used both as the message time and as
     * create's own time argument.
     */
    private static ChatMessage received(long chatUid, int msgType, String body, long time) {
        ChatMessage msg = new ChatMessage();
        msg.chatType = 0;
        msg.chatUid = chatUid;
        msg.msgType = msgType;
        msg.bodyJsonString = body;
        msg.utcTime = time;
        // arrived whole: nothing to send or download
        msg.msgStatus = 1;
        msg.fileStatus = 0;
        return ChatMessageDB.getInstance().create(msg, "Ann", time);
    }

    @Test
    public void aReceivedMessageIsUnreadAndShownInTheChatList() {
        // Two messages go into the same chat, so the unread count is 2 and the preview follows the
        // later one, at time 2000.
        received(501, 0, "see you at the pass", 1000);
        received(501, 0, "bring water", 2000);

        assertEquals(2, ChatMessageDB.getInstance().queryUnReadCount(501, 0));
        assertEquals("bring water", ChatDB.getInstance().query(0, 501).newestContent);
        assertEquals("Ann", ChatDB.getInstance().query(0, 501).chatName);

        ChatMessageDB.getInstance().updateAllReadStatus(0, 501);
        assertEquals(0, ChatMessageDB.getInstance().queryUnReadCount(501, 0));
    }

    @Test
    public void readingAChatLeavesAnotherAccountsMessagesUnread() {
        received(503, 0, "mine", 1000);
        // This message is built without the helper and tagged with user id 4242. It belongs to
        // chat 503 but not to the current account.
        ChatMessage theirs = new ChatMessage();
        theirs.chatUid = 503;
        theirs.bodyJsonString = "theirs";
        theirs.utcTime = 2000;
        theirs.msgStatus = 1;
        theirs.myUserId = 4242;
        ChatMessageDB.getInstance().create(theirs, "Ann", 2000);

        // Only the current account's message is marked read, so the count of updated rows is 1.
        assertEquals(1, ChatMessageDB.getInstance().updateAllReadStatus(0, 503));
        AuthInfo other = new AuthInfo();
        other.userId = 4242;
        other.authCode = "code";
        // After switching to account 4242, that account's message, still unread, is the one
        // counted.
        AuthManager.getInstance().setAuthInfo(other, false);
        try {
            assertEquals(1, ChatMessageDB.getInstance().queryUnReadCount(503, 0));
        } finally {
            AuthManager.getInstance().setAuthInfo(null, false);
        }
    }

    @Test
    public void aMentionAndAPictureArePreviewedReadably() {
        // The mention markup wraps an id and a name joined by an underscore. The preview keeps
        // only @ and the name, then two spaces before the rest: "<@>12345_Tom</@> wait" gives
        // "@Tom  wait".
        received(502, 0, "<@>12345_Tom</@> wait", 1000);
        assertEquals("@Tom  wait", ChatDB.getInstance().query(0, 502).newestContent);

        // Message type 4 with a FileInfo body is previewed as the picture resource string in
        // square brackets, replacing the earlier text preview.
        received(502, 4, JsonUtil.getJsonString(new FileInfo((byte) 0, 77L, 1024, 0)), 2000);
        String picture = "[" + RuntimeEnvironment.getApplication().getString(R.string.picture) + "]";
        assertEquals(picture, ChatDB.getInstance().query(0, 502).newestContent);
    }

    @Test
    public void textBeforeAMentionStaysInThePreview() {
        // setContent on the stored message gives the same preview text, and words ahead of the
        // mention are kept.
        assertEquals("Hi @Tom  wait", received(504, 0, "Hi <@>12345_Tom</@> wait", 1000).setContent());
    }

    @Test
    public void nothingIsStoredForNoMessage() {
        // create returns null for a null message, and chat 0 has no rows to mark read.
        assertNull(ChatMessageDB.getInstance().create(null, "Ann", 1000));
        assertEquals(0, ChatMessageDB.getInstance().updateAllReadStatus(0, 0));
    }
}
