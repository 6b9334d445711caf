/*
 * Builds a scroll view of three 500-pixel sections laid out by hand and hooks a
 * ScrollViewTabIndicator to it with three tab titles and a listener. It checks that one scroll
 * event moves the selected tab to the section at that offset and also reaches the listener
 * unchanged.
 */
package com.pelbevik.evrorel.tools.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScrollViewTabIndicatorTest {

    @Test
    public void scrollingIntoASectionSelectsItsTabAndPassesTheScrollOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NestedScrollView scrollView = new NestedScrollView(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        List<View> sections = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View section = new View(activity);
            content.addView(section, new LinearLayout.LayoutParams(100, 500));
            sections.add(section);
        }
        scrollView.addView(content);
        // No layout pass runs here, so the viewport (400 high), the content (1500) and each
        // section get their bounds directly.
        scrollView.layout(0, 0, 100, 400);
        content.layout(0, 0, 100, 1500);
        for (int i = 0; i < 3; i++) {
            // Section i spans i*500 to i*500+500: 0–500, 500–1000 and 1000–1500.
            sections.get(i).layout(0, i * 500, 100, i * 500 + 500);
        }
        final List<Integer> forwarded = new ArrayList<>();
        ScrollViewTabIndicator indicator = new ScrollViewTabIndicator(activity);
        // The listener only records scrollY, so the list shows how many events the indicator
        // passed on and with what offset.
        indicator.setupWithScrollView(scrollView, new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                forwarded.add(scrollY);
            }
        }, Arrays.asList("简介", "游记", "评论"), sections);

        // The second section starts at 500: scrolled to 520 its tab is the selected one.
        indicator.onScrollChange(scrollView, 0, 520, 0, 0);

        // Per the cast, the tabs are the children of the indicator's first child, in title order.
        LinearLayout tabs = (LinearLayout) indicator.getChildAt(0);
        assertFalse(tabs.getChildAt(0).isSelected());
        assertTrue(tabs.getChildAt(1).isSelected());
        // Exactly one entry, 520, means the event was forwarded once and unchanged.
        assertEquals(Arrays.asList(520), forwarded);
    }
}
