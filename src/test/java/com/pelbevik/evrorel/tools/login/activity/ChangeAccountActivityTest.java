/*
 * Robolectric tests for ChangeAccountActivity, each starting from a fixed session placed in
 * AuthManager before the screen is built and cleared after the test. The helpers read the name
 * field and the remainder label, and a recursive view search finds the save button by its label.
 * Text is set straight on the field, and the tests read back what the screen's input handling left
 * there. The refusal test runs the main looper after the click so that the toast posted by the
 * screen is shown before it is checked.
 */
package com.pelbevik.evrorel.tools.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the account name: the screen starts from the signed-in name with its length, cuts a
 * name at ten (Chinese) characters and refuses an all-digit name before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountActivityTest {

    private ChangeAccountActivity screen;

    @Before
    public void open() {
        // The session must be in place before the activity is built, because the first test
        // expects the field to already hold "walker" right after setup.
        AuthInfo auth = new AuthInfo();
        auth.userId = 77;
        auth.userName = "walker";
        auth.authCode = "code";
        AuthManager.getInstance().setAuthInfo(auth, false);
        // setup() takes the activity through create, start and resume, so its views exist and are
        // filled when the test reads them.
        screen = Robolectric.buildActivity(ChangeAccountActivity.class).setup().get();
    }

    @After
    public void signOut() {
        // Clears the session held by AuthManager.getInstance() so this user does not carry over
        // into later tests that use the same instance.
        AuthManager.getInstance().setAuthInfo(null, false);
    }

    private EditText input() {
        return screen.findViewById(R.id.oldAccount);
    }

    private String remainder() {
        return ((TextView) screen.findViewById(R.id.tvRemainder)).getText().toString();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text, or null
     * if none does. Buttons extend TextView, so a button is found by its label. contentEquals
     * compares any CharSequence, including styled text. If no label matches, the caller's
     * performClick throws NullPointerException.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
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

    @Test
    public void theScreenStartsFromTheSignedInName() {
        assertEquals("walker", input().getText().toString());
        // lengths count a Chinese character as one and a Latin letter as a half (rounded up)
        assertEquals("3/10", remainder());
    }

    @Test
    public void aLongNameIsCutAtTenCharacters() {
        // Twelve characters are typed. The next check expects only the first ten to remain, and
        // the counter to read "10/10".
        input().setText("山水之间徒步旅行者俱乐部");
        assertEquals("山水之间徒步旅行者俱", input().getText().toString());
        assertEquals("10/10", remainder());
    }

    @Test
    public void anAllDigitNameIsRefused() {
        input().setText("123456");
        find(screen.getWindow().getDecorView(), screen.getString(R.string.save)).performClick();
        // Runs the work the click posted to the main looper, including the toast, before the toast
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(screen.getString(R.string.whole_number_error), ShadowToast.getTextOfLatestToast());
        // The screen staying open shows the all-digit name was stopped at this step.
        assertFalse(screen.isFinishing());
    }
}
