package com.dradebex.hailiaosdk;

import static org.junit.Assert.assertEquals;

import com.dradebex.hailiaosdk.constant.IOType;
import com.dradebex.hailiaosdk.constant.MsgType;
import com.dradebex.hailiaosdk.dao.RecentChatDao;
import com.dradebex.hailiaosdk.entity.UserMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A message received after the SDK was set up through init() opens a recent chat with one unread message. */
@RunWith(RobolectricTestRunner.class)
public class MainAppTest {
    @Test
    public void incomingMessageAfterInitCountsAsUnread() {
        MainApp.init(RuntimeEnvironment.getApplication(), "code");
        MainApp.getInstance().setSoundSwitch(false); // vibration only: the test machine has no notification sound
        UserMessage m = new UserMessage();
        m.setChatTo("13800000000");
        m.setIoType(IOType.IN);
        m.setMsgType(MsgType.MSG_TOBD);
        m.setContent("hello");

        MainApp.getInstance().updateRecentChatTable(m);

        assertEquals(1, RecentChatDao.getInstance().getRencentChatByChatTo("13800000000").getUnReadCount());
    }
}
