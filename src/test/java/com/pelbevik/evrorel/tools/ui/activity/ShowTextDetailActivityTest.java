/*
 * Covers two cases. The launch helper puts the title and text into an intent, taken from the
 * application's started activities, and the screen built from it shows both in its title and
 * detail views. A screen built with a default intent shows an empty detail.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The text detail screen: started through its launch helper, it shows the title and the text it
 * is given; started without them, it shows empty text instead of failing.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowTextDetailActivityTest {

    @Test
    public void showsTheTitleAndTextItIsGiven() {
        Application app = RuntimeEnvironment.getApplication();
        ShowTextDetailActivity.start(app, "Route notes", "Keep left at the fork.");
        // The helper starts from the application context, so the intent is read from the
        // application's shadow, not from an activity.
        Intent started = shadowOf(app).getNextStartedActivity();

        ShowTextDetailActivity screen = Robolectric.buildActivity(ShowTextDetailActivity.class, started).setup().get();
        assertEquals("Route notes", ((TextView) screen.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Keep left at the fork.", ((TextView) screen.findViewById(R.id.tvDetail)).getText().toString());
    }

    @Test
    public void missingExtrasShowEmptyText() {
        // Without an intent the screen gets no extras, covering a launch that skips the helper.
        ShowTextDetailActivity screen = Robolectric.buildActivity(ShowTextDetailActivity.class).setup().get();
        assertEquals("", ((TextView) screen.findViewById(R.id.tvDetail)).getText().toString());
    }
}
