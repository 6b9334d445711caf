/*
 * Checks the message store through its singleton DAO under Robolectric. Three inbound messages are
 * saved for one contact and one for another. A two-message page for the first contact must then
 * hold its two newest messages in ascending order, and a lookup by message id must match only
 * within that contact.
 */
package com.dradebex.hailiaosdk.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.constant.IOType;
import com.dradebex.hailiaosdk.entity.UserMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A chat's messages are stored and its newest page read back, oldest first; a receipt finds its message. */
@RunWith(RobolectricTestRunner.class)
public class UserMessageDaoTest {
    /**
     * Builds an entry owned by the current app user whose content comes from its id, so msgId 2
     * reads back as msg 2 and the page order can be checked by text alone.
     */
    private static UserMessage message(String chatTo, int msgId, IOType io) {
        UserMessage m = new UserMessage();
        m.setAdmin(MainApp.getInstance().getUsername());
        m.setChatTo(chatTo);
        m.setMsgId(msgId);
        m.setIoType(io);
        m.setContent("msg " + msgId);
        return m;
    }

    @Test
    public void chatPageHoldsTheNewestMessagesOfThatContact() {
        MainApp.init(RuntimeEnvironment.getApplication(), "code");
        UserMessageDao dao = UserMessageDao.getInstance();
        for (int i = 1; i <= 3; i++) {
            dao.saveUserMessage(message("13800000000", i, IOType.IN));
        }
        // This message belongs to another contact, so id 9 must appear neither in the first
        // contact's page nor in its lookup.
        dao.saveUserMessage(message("13900000000", 9, IOType.IN));

        // A page size of 2 over three messages drops msg 1, the oldest.
        List<UserMessage> page = dao.getUserMessages(2, "13800000000");
        assertEquals(2, page.size());
        assertEquals("msg 2", page.get(0).getContent());
        assertEquals("msg 3", page.get(1).getContent());
        assertEquals(3, dao.getInUserMessageByMsgId(3, "13800000000").getMsgId());
        assertNull(dao.getInUserMessageByMsgId(9, "13800000000"));
    }
}
