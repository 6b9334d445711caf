package com.pelbevik.evrorel.tools.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.CheckBox;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The message notice settings of a user who is not logged in: the ring switch is stored and
 * shown so the next time; turning the notices off is stored and hides the follow and comment
 * switches, which have nothing to act on then.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineMessageSetActivityTest {

    @Test
    public void theRingSwitchIsStoredAndShownNextTime() {
        OfflineMessageSetActivity screen = Robolectric.buildActivity(OfflineMessageSetActivity.class).setup().get();
        CheckBox ring = screen.findViewById(R.id.cbRing);
        boolean before = ring.isChecked();
        ring.performClick();

        assertEquals(!before, SpUtils.getBoolean("KEY_RING_SWITCH", before));
        OfflineMessageSetActivity again = Robolectric.buildActivity(OfflineMessageSetActivity.class).setup().get();
        assertEquals(!before, ((CheckBox) again.findViewById(R.id.cbRing)).isChecked());
    }

    @Test
    public void noticesOffIsStoredAndHidesTheirSubSwitches() {
        OfflineMessageSetActivity screen = Robolectric.buildActivity(OfflineMessageSetActivity.class).setup().get();
        CheckBox news = screen.findViewById(R.id.cbNews);
        if (!news.isChecked()) {
            news.performClick();
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cbFollowNotice).getVisibility());
        news.performClick();

        assertFalse(SpUtils.getBoolean("KEY_NEWS_SWITCH", true));
        assertEquals(View.GONE, screen.findViewById(R.id.cbFollowNotice).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.cbCommentAndPraiseNotice).getVisibility());
    }
}
