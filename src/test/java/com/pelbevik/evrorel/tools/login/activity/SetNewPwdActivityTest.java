/*
 * Opens the new-password screen with the extras of a verified reset code and submits pairs of
 * passwords through the title bar's done text. That text has no id here, so it is found by walking
 * the view tree for a TextView showing R.string.accomplish. Both tests expect a toast and no
 * further step: the screen keeps running after a mismatch and starts no activity after a too short
 * password.
 */
package com.pelbevik.evrorel.tools.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The new password screen of a password reset refuses, before anything is sent, a password the
 * server would not take and a confirmation that differs.
 */
@RunWith(RobolectricTestRunner.class)
public class SetNewPwdActivityTest {

    private SetNewPwdActivity screen;

    @Before
    public void open() {
        // A duration scale of zero makes value animators end at once, so animated views settle
        // without waiting in real time.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
        // as the code screen starts it after the text-message code was verified (function 1)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetNewPwdActivity.class)
                .putExtra("phoneNum", "13800138000").putExtra("countryCode", "86")
                .putExtra("function", 1).putExtra("resetVerifyCode", "123456");
        screen = Robolectric.buildActivity(SetNewPwdActivity.class, intent).setup().get();
    }

    /** The title bar's "done" text. */
    private static View find(View view, String text) {
        // contentEquals compares the text character by character, so a Spannable or other
        // CharSequence from getText matches as well as a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first search: the first match in child order is returned, and null means no view
        // in this subtree shows the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void submit(String first, String second) {
        ((EditText) screen.findViewById(R.id.etNewPwdFirst)).setText(first);
        ((EditText) screen.findViewById(R.id.etNewPwdSecond)).setText(second);
        // find returns null when no view shows the text, and this call then throws, failing the
        // test before any assertion.
        find(screen.getWindow().getDecorView(), screen.getString(R.string.accomplish)).performClick();
        // Idling runs the click's main-thread work so the toast is posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDifferentConfirmationIsRefused() {
        submit("walk2024", "walk2025");
        assertEquals(screen.getString(R.string.affirm_password_mistake), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aShortPasswordIsRefused() {
        // Three characters, the same in both fields, so the mismatch rule cannot be what refuses
        // it.
        submit("abc", "abc");
        assertEquals(screen.getString(R.string.change_password_text_3), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
