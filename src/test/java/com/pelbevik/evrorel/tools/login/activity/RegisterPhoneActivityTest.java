/*
 * Drives the register-by-phone screen in Robolectric by typing into the phone field nested inside
 * lpvPhone and toggling the agreement checkbox, then checks whether btnPhone is enabled. Each test
 * gets a freshly set-up activity from open(). typePhone idles the main looper so that any posted
 * reaction to the text change has run before the assertions read the button.
 */
package com.pelbevik.evrorel.tools.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelbevik.evrorel.tools.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The first step of registering by phone: "get the code" waits for a well-formed number and the
 * accepted user agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterPhoneActivityTest {

    /**
     * Both fields are reset before every test; next is looked up once and reused because the same
     * button view stays in the layout.
     */
    private RegisterPhoneActivity screen;
    private View next;

    @Before
    public void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterPhoneActivity.class);
        screen = Robolectric.buildActivity(RegisterPhoneActivity.class, intent).setup().get();
        next = screen.findViewById(R.id.btnPhone);
    }

    private void typePhone(String phone) {
        ((EditText) screen.findViewById(R.id.lpvPhone).findViewById(R.id.etPhoneNumber)).setText(phone);
        // Running queued main-thread work lets listeners that react to the edit settle before
        // isEnabled is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWellFormedNumberWithTheAgreementEnablesTheNextStep() {
        ((CheckBox) screen.findViewById(R.id.cbAgreement)).setChecked(true);
        // Seven digits, short of the eleven in the second number, must keep the button disabled
        // even with the agreement checked.
        typePhone("1380013");
        assertFalse(next.isEnabled());
        typePhone("13800138000");
        assertTrue(next.isEnabled());
    }

    @Test
    public void withdrawingTheAgreementDisablesTheNextStep() {
        CheckBox agreement = screen.findViewById(R.id.cbAgreement);
        agreement.setChecked(true);
        typePhone("13800138000");

        agreement.setChecked(false);
        // Idling here as well lets the unchecked state and its toast take effect before the checks
        // below.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(next.isEnabled());
        assertEquals(screen.getString(R.string.agreetment_not_check), ShadowToast.getTextOfLatestToast());
    }
}
