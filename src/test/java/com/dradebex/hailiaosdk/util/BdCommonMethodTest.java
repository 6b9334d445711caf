package com.dradebex.hailiaosdk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The check byte and checksum rules reproduce the handset commands the SDK sends as fixed frames. */
public class BdCommonMethodTest {
    @Test
    public void checkCodeIsXorOfTheFrame() {
        String frame = BaseHandler.CMD_CARDINFO_OUT;
        assertEquals(frame, BdCommonMethod.getCheckCode(frame.substring(0, frame.length() - 2)));
    }

    @Test
    public void checkSumSkipsTheDollar() {
        String sentence = BaseHandler.CMD_RDLOCATION_OUT_2;
        int star = sentence.indexOf('*');
        assertEquals(sentence.substring(star + 1), BdCommonMethod.getCheckSum(sentence.substring(0, star)));
    }
}
