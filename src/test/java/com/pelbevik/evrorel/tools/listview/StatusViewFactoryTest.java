/*
 * Drives the list status views from StatusViewFactory in an activity. EmptyStatusView is
 * initialised on a list inside a parent and taken through empty, failed and restored states. The
 * factory's load-more footer is added to a layout through a FootViewAdder and taken through
 * normal, failed and no-more states. Both tests count taps on the shared reload listener to see
 * that a retry tap reaches it.
 */
package com.pelbevik.evrorel.tools.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.shizhefei.mvc.ILoadViewFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The states a list shows in place of its rows and at its foot: an empty list says so (in the
 * screen's words), a failed load offers a reload, and the foot says when there is no more.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusViewFactoryTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * JUnit makes a new instance for each test, so the count starts at zero in both.
     */
    private int reloads;
    private final View.OnClickListener reload = v -> reloads++;

    /** A list in its screen, with the empty-state view set up as the list helper does. */
    private FrameLayout screenWith(View list, ILoadViewFactory.ILoadView state) {
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(list);
        // The list is added before init, and the checks read the screen's first child, so the
        // state views are expected to take the list's place in its parent.
        state.init(list, reload);
        return screen;
    }

    private static String shownText(FrameLayout screen) {
        // Both the empty and the failed view carry their message in tvEmpty.
        return ((TextView) screen.getChildAt(0).findViewById(R.id.tvEmpty)).getText().toString();
    }

    @Test
    public void anEmptyListSaysSoAndAFailedOneOffersAReload() {
        View list = new View(activity);
        StatusViewFactory.EmptyStatusView state = new StatusViewFactory.EmptyStatusView("还没有轨迹");
        FrameLayout screen = screenWith(list, state);

        state.showEmpty();
        assertEquals("还没有轨迹", shownText(screen));

        state.showFail(new Exception("timeout"));
        // The failure text is fixed and does not include the exception's message.
        assertEquals("加载失败，请检查网络连接", shownText(screen));
        // tvReaload is the failed view's retry control; one tap makes reloads 1.
        screen.getChildAt(0).findViewById(R.id.tvReaload).performClick();
        assertEquals(1, reloads);

        state.restore();
        // assertSame needs the very same list instance back in the first slot.
        assertSame(list, screen.getChildAt(0));
    }

    @Test
    public void theFootSaysWhenThereIsNoMoreAndOnlyAFailureIsTappable() {
        final LinearLayout content = new LinearLayout(activity);
        ILoadViewFactory.ILoadMoreView foot = new StatusViewFactory().madeLoadMoreView();
        // Only addFootView(View) adds anything, so the child read below exists only if the footer
        // comes through that overload.
        foot.init(new ILoadViewFactory.FootViewAdder() {
            @Override
            public View addFootView(View view) {
                content.addView(view);
                return view;
            }

            @Override
            public View addFootView(int layoutId) {
                return null;
            }

            @Override
            public View getContentView() {
                return content;
            }
        }, reload);
        // The footer's root is a TextView, which carries the text for every state.
        TextView text = (TextView) content.getChildAt(0);

        foot.showNormal();
        foot.showFail(new Exception("timeout"));
        assertEquals("内容获取失败，点此重新获取", text.getText().toString());
        // In the failed state the footer text is tappable and calls reload once.
        text.performClick();
        assertEquals(1, reloads);

        foot.showNomore();
        assertEquals("没有更多了", text.getText().toString());
        // The no-more state removes the listener set for the failed state.
        assertFalse(text.hasOnClickListeners());
    }
}
