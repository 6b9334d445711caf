package com.dradebex.hailiaosdk.protocal;

import static org.junit.Assert.assertEquals;

import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.dto.CardMessageDto;
import com.dradebex.hailiaosdk.util.BdCommonMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sentences of the 2.1 protocol that the card sends to the app. */
@RunWith(RobolectricTestRunner.class)
public class BdDevice21Test {
    /** A received short message comes from the card it names and is addressed to this card. */
    @Test
    public void aShortMessageIsFromTheSenderToThisCard() throws Exception {
        MainApp.init(RuntimeEnvironment.getApplication(), "code");
        MainApp.getInstance().userCardNumber = "0123456";
        String sentence = "$BDTXR,1,0245396,2,,0001ABCD";
        String frame = BdCommonMethod.castHanziStringToHexString(
                sentence + "*" + BdCommonMethod.getCheckSum(sentence) + "\r\n");

        CardMessageDto dto = BdDevice21.parseHexToCardMessageDto2(frame);

        assertEquals("0001ABCD", dto.getContent());
        assertEquals("0245396", dto.getFromCardNumber());
        assertEquals("0123456", dto.getToCardNumber());
    }
}
