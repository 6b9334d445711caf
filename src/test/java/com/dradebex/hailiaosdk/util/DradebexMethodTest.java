/*
 * Round-trips one outgoing chat message through DradebexMethod. The message is cast to a card
 * frame, which must be addressed to the server card number, and the frame is cast back so its
 * fields can be compared. Coordinates are checked to 1e-7 degrees, altitude and direction exactly,
 * and the send time only by its pattern.
 */
package com.dradebex.hailiaosdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.constant.MsgType;
import com.dradebex.hailiaosdk.dto.CardMessageDto;
import com.dradebex.hailiaosdk.entity.UserMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chat message with a position goes out as a Beidou frame and reads back the same. */
@RunWith(RobolectricTestRunner.class)
public class DradebexMethodTest {
    @Test
    public void chatFrameWithLocationReadsBack() throws Exception {
        MainApp.init(RuntimeEnvironment.getApplication(), "code");
        UserMessage out = new UserMessage();
        out.setMsgId(42);
        out.setMsgType(MsgType.MSG_TOMOB);
        out.setChatTo("13800000000");
        out.setSendLocation("true");
        out.setLongitude(116.3912345);
        // A negative latitude and a negative altitude check that signs survive the frame.
        out.setLatitude(-39.9012345);
        out.setAltitude(-12);
        out.setSpeed(5);
        out.setDirection(90);
        // Chinese characters, ASCII letters and a space together check that mixed text comes back
        // unchanged.
        out.setContent("你好北斗 ok");

        CardMessageDto frame = DradebexMethod.getInstance().castUserMessageToCardMessageDto(out);
        assertEquals(MainApp.getInstance().getServerCardNumber(), frame.getToCardNumber());

        UserMessage in = DradebexMethod.getInstance().castCardMessageDtoToUserMessage(frame);
        assertEquals(42, in.getMsgId());
        assertEquals("13800000000", in.getChatTo());
        assertEquals("你好北斗 ok", in.getContent());
        assertEquals(116.3912345, in.getLongitude(), 1e-7);
        assertEquals(-39.9012345, in.getLatitude(), 1e-7);
        assertEquals(-12, in.getAltitude(), 0);
        assertEquals(90, in.getDirection(), 0);
        // The send time is compared only by its shape, yyyy-MM-dd HH:mm:ss with a year starting
        // 20.
        assertTrue(in.getSendTime().matches("20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }
}
