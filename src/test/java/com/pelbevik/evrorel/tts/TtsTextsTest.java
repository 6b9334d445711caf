/*
 * Checks that the spoken text from getSportingTtsByTimeChange begins with the string resource
 * B_altogether_time_a.
 */
package com.pelbevik.evrorel.tts;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelbevik.evrorel.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppContext;

/** Spoken announcements during a workout. */
@RunWith(RobolectricTestRunner.class)
public class TtsTextsTest {

    @Test
    public void theTimeAnnouncementSpeaksTheElapsedTimeAsATime() {
        Application app = RuntimeEnvironment.getApplication();
        // AppContext is initialised before TtsTexts is used.
        AppContext.init(app);
        String tts = TtsTexts.INSTANCE.getSportingTtsByTimeChange(60000L, 120000, 0, 500.0);
        // The text is passed as the message, so a failure shows what would have been spoken.
        assertTrue(tts, tts.startsWith(app.getString(R.string.B_altogether_time_a)));
    }
}
