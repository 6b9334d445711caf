package com.pelbevik.evrorel.tools.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The body data screen: a row opens the ruler at its value, and dragging the ruler sets the value
 * the ruler shows.
 */
@RunWith(RobolectricTestRunner.class)
public class BodyDataActivityTest {

    @Test
    public void aSlowDragOfTheRulerKeepsTheValueItReached() {
        BodyDataActivity screen = Robolectric.buildActivity(BodyDataActivity.class).setup().get();
        // the height row opens the ruler at 170 (no height set yet)
        screen.findViewById(R.id.lyHeight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView value = screen.findViewById(R.id.tvValue);
        assertEquals("170.0", value.getText().toString());
        // seven ticks (10 px each) to the left, slowly, then the finger is lifted where it stopped
        View ruler = screen.findViewById(R.id.vScaleRuler);
        touch(ruler, MotionEvent.ACTION_DOWN, 0, 200);
        touch(ruler, MotionEvent.ACTION_MOVE, 2000, 130);
        touch(ruler, MotionEvent.ACTION_UP, 4000, 130);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("170.7", value.getText().toString());
    }

    private static void touch(View view, int action, long time, float x) {
        MotionEvent event = MotionEvent.obtain(0, time, action, x, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
