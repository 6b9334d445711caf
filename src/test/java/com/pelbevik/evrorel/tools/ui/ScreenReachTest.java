package com.pelbevik.evrorel.tools.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.ui.activity.UserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.platformwelfare.PlatformWelfareActivity;
import com.pelbevik.evrorel.tools.ui.activity.setup.SetUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Controls seen and reached on a phone screen: a row the code listens on holds the words it is
 * tapped for, a button below the screen's foot lies in a scrolling view, and the rows placed below
 * a label stay below it when the label gets its red dot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenReachTest {

    private static View ancestor(View view, Class<?> type) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (type.isInstance(parent)) return (View) parent;
        }
        return null;
    }

    @Test
    public void rowsHoldTheirWordsAndTheLowestButtonScrolls() throws InterruptedException {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, new Intent()).setup().get();
        ServerUsers.idle(300);
        View row = info.findViewById(R.id.lyNickName);
        assertSame(row, info.findViewById(R.id.tvNickName).getParent());
        assertTrue(row.getHeight() > 0 && row.getWidth() > 0 && row.hasOnClickListeners());

        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class, new Intent()).setup().get();
        ServerUsers.idle(300);
        assertNotNull(ancestor(setUp.findViewById(R.id.btnClearAccount), ScrollView.class));
    }

    @Test
    public void rowsBelowABadgedLabelStayBelowIt() throws Exception {
        ServerUsers users = new ServerUsers();
        PlatformWelfareActivity welfare = Robolectric.buildActivity(PlatformWelfareActivity.class, new Intent()).setup().get();
        ServerUsers.poll(() -> welfare.findViewById(R.id.tvGreenPeaNew) != null);
        ServerUsers.idle(300);
        View label = (View) welfare.findViewById(R.id.tvGreenPeaNew).getParent();
        View below = welfare.findViewById(R.id.ivCoin1);
        assertTrue(label.getBottom() <= below.getTop());
        users.stop();
    }
}
