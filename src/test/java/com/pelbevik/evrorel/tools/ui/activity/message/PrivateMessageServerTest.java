package com.pelbevik.evrorel.tools.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.business.managers.EmoticonManager;
import com.pelbevik.evrorel.tools.business.models.chat.Chat;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.login.business.proxy.FriendProxy;
import com.pelbevik.evrorel.tools.ui.activity.ChatActivity;
import com.pelbevik.evrorel.tools.utils.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Private messages: what one friend writes reaches the other when they sign in, listed in their
 * message list with its sender and in the chat; a message to a stranger is not sent and the chat
 * shows the friend request it needs instead.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessageServerTest {

    private ServerUsers users;
    private long walker;
    private long ridge;
    private long brook;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        walker = users.register("walker", "13800138000");
        ridge = users.register("ridge", "13900139000");
        brook = users.register("brook", "13700137000");
        // ridge takes friends without a request (privacy setting)
        users.postAs("ridge", "modifyUserProperty", "value", "isCheck=0");
        users.signIn("walker");
        int[] code = {Integer.MIN_VALUE};
        FriendProxy.requestAddFriend(ridge, (byte) 1, "", (sequence, status, desc, tag) -> code[0] = status);
        ServerUsers.poll(() -> code[0] != Integer.MIN_VALUE);
    }

    @After
    public void stop() {
        users.stop();
    }

    /** Writes in the chat with the user as a friend list's row opens it: the text typed and send tapped; returns once the server answered. */
    private static ChatActivity write(long toUid, String name, String text) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ChatActivity.start(app, new Chat(0, toUid, name, 0));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.editor)).setText(text);
        chat.findViewById(R.id.editor_send).performClick();
        ServerUsers.poll(() -> ChatMessageDB.getInstance().query(toUid, 0).stream().noneMatch(m -> m.msgStatus == ChatMessage.MsgStatusUnSend));
        ServerUsers.idle(300);
        return chat;
    }

    private static List<String> chatTexts(long chatUid) {
        List<String> texts = new ArrayList<>();
        for (ChatMessage m : ChatMessageDB.getInstance().query(chatUid, 0)) {
            texts.add(m.bodyJsonString);
        }
        return texts;
    }

    @Test
    public void aFriendsMessagesAreListedWhenTheySignIn() throws Exception {
        write(ridge, "ridge", "see you at the pass");
        write(ridge, "ridge", "bring water");
        users.signOut();

        users.signIn("ridge");
        ServerUsers.poll(() -> chatTexts(walker).contains("bring water"));
        MyMessageListActivity list = Robolectric.buildActivity(MyMessageListActivity.class, new Intent()).setup().get();
        ServerUsers.idle(1000);
        assertNotNull(ServerUsers.find(list.getWindow().getDecorView(), "walker"));
        assertNotNull(ServerUsers.find(list.getWindow().getDecorView(), "bring water"));
        assertTrue(chatTexts(walker).containsAll(List.of("see you at the pass", "bring water")));
    }

    /** An emoticon pack's zip as the platform makes one: its emotion.xml naming the pictures. */
    private static byte[] emoticonPack(String... names) throws Exception {
        StringBuilder xml = new StringBuilder("<emotions>");
        for (int i = 0; i < names.length; i++) {
            xml.append("<emotion name=\"").append(names[i]).append("\" fileName=\"").append(i).append(".png\" identifier=\"[")
                    .append(names[i]).append("]\" picId=\"").append(i + 1).append("\"/>");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("emotion.xml"));
            zip.write(xml.append("</emotions>").toString().getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** The chat with ridge, as a friend list's row opens it. */
    private ChatActivity chat() {
        Application app = RuntimeEnvironment.getApplication();
        ChatActivity.start(app, new Chat(0, ridge, "ridge", 0));
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void thePlatformsEmoticonPacksAreOfferedInTheChatsEmoticonPanel() throws Exception {
        byte[] trail = emoticonPack("wave", "climb", "rest");
        byte[] camp = emoticonPack("tent", "fire");
        users.server.store.addEmoticonPack("{\"packName\":\"Trail\",\"elementCount\":3}", trail);
        users.server.store.addEmoticonPack("{\"packName\":\"Camp\",\"elementCount\":2}", camp);
        // the chat asks for them once it opens and again an hour after the last answer (an earlier test's chat may have
        // asked); a chat opened after they came offers them
        ReflectionHelpers.setStaticField(EmoticonManager.class, "lastReqTime", 0L);
        chat();
        ServerUsers.poll(() -> !SpUtils.getCustomEmoticonPackInfos().isEmpty());
        ChatActivity chat = chat();
        chat.findViewById(R.id.send_emotion).performClick();
        // the panel opens a moment after the keyboard is asked to close
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // the app's four packs and the platform's two, each to be downloaded with its size
        TabLayout packs = chat.findViewById(R.id.tlEmoticons);
        ServerUsers.poll(() -> packs.getTabCount() == 6);
        assertEquals(6, packs.getTabCount());
        View pages = chat.findViewById(R.id.vpEmoticons);
        for (byte[] pack : new byte[][]{trail, camp}) {
            ServerUsers.poll(() -> ServerUsers.find(pages, "该表情包共" + FileUtil.getSizeStr(pack.length)) != null);
            assertNotNull(ServerUsers.find(pages, "该表情包共" + FileUtil.getSizeStr(pack.length)));
        }
        assertNotNull(ServerUsers.find(pages, "立即下载"));
    }

    @Test
    public void aMessageToAStrangerAsksForAFriendRequest() throws Exception {
        ChatActivity chat = write(brook, "brook", "hello stranger");

        List<String> texts = chatTexts(brook);
        assertEquals(1, texts.size());
        assertTrue(texts.get(0), texts.get(0).endsWith("\t发送好友请求"));
        // the refused message is not kept, in the chat either: the request it needs shows in its place
        assertNotNull(ServerUsers.scrollTo(chat.getWindow().getDecorView(), texts.get(0)));
        assertNull(ServerUsers.find(chat.getWindow().getDecorView(), "hello stranger"));
    }
}
