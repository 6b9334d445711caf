/*
 * Checks the chat interest-point picker: a point stored in the local database appears in the
 * picker's list, a click opens a confirmation dialog, and confirming finishes with RESULT_OK and
 * the point in the "point" extra. The picker is started from a plain activity so that its intent
 * and request code can be captured from that activity's shadow.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sending an interest point in a chat: the point picked and confirmed goes back to the chat that
 * opened the picker.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSendInterestPointActivityTest {

    @Test
    public void thePointConfirmedGoesBackToTheChat() throws Exception {
        InterestPoint spring = new InterestPoint();
        spring.name = "Spring";
        InterestPointDB.getInstace().add(spring);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();

        // 42 is the request code that is checked below; the picker activity is built from the
        // intent recorded for this start.
        ChatSendInterestPointActivity.start(chat, 0, 7L, 42);
        ShadowActivity.IntentForResult opened = shadowOf(chat).getNextStartedActivityForResult();
        ChatSendInterestPointActivity picker = Robolectric.buildActivity(
                ChatSendInterestPointActivity.class, opened.intent).setup().get();
        ListView points = picker.findViewById(R.id.mListView);
        // The list fills asynchronously, so the test waits for rows before clicking the first one.
        ServerUsers.poll(() -> points.getChildCount() > 0);
        points.getChildAt(0).performClick();
        // The click shows a dialog, and its OK button sets the result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();

        assertEquals(42, opened.requestCode);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("Spring", ((InterestPoint) shadowOf(picker).getResultIntent().getSerializableExtra("point")).name);
    }
}
