package com.pelbevik.evrorel.tools.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The send-code button of the phone fields (PhoneVerificationView): before any request it
 * refuses a missing number, one with other characters than digits and one of the wrong length,
 * telling the user why, and stays ready for another try.
 */
@RunWith(RobolectricTestRunner.class)
public class CountDownTimerButtonTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final CountDownTimerButton button = new CountDownTimerButton(activity);

    private String clickWith(String phone) {
        button.configure(phone, "获取验证码");
        button.performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aNumberThatCannotBeAPhoneIsRefusedWithTheReason() {
        assertEquals("请输入手机号码", clickWith("  "));
        assertEquals("手机号码应当只包含数字！", clickWith("1380013800a"));
        assertEquals("手机号应该是11位数字，当前是：10位！", clickWith("1380013800"));

        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }
}
