/*
 * Inserts one message for each of two receivers through the shared SmsDao, then reads back
 * receiver "hiker" to check that the query filters by receiver.
 */
package com.pelbevik.evrorel.bluetooth.interphone;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The walkie-talkie's stored messages are read back per device user. */
@RunWith(RobolectricTestRunner.class)
public class SmsDaoTest {

    @Test
    public void receivedMessagesAreThoseOfTheGivenUser() {
        for (String user : new String[]{"hiker", "guide"}) {
            SmsEntity sms = new SmsEntity();
            sms.content = "hello " + user;
            sms.receiverId = user;
            sms.dataTime = "2026-05-01 10:00:00";
            SmsDao.getInstance().insert(sms);
        }
        // Only hiker's message comes back, since the other row's receiverId is "guide".
        List<SmsEntity> got = SmsDao.getInstance().queryReceiverLast100("hiker");
        assertEquals(1, got.size());
        assertEquals("hello hiker", got.get(0).content);
    }
}
