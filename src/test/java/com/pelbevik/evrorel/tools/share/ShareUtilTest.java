package com.pelbevik.evrorel.tools.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.ui.activity.setup.SetUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The share grid: recommending the app from the settings lists the platforms, and a row the grid
 * hands back for another platform (as it does when it scrolls or lays out again) shows that one.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.textView1)).getText().toString();
    }

    @Test
    public void aRecycledRowOfTheShareGridShowsItsNewPlatform() throws Exception {
        SetUpActivity screen = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        ServerUsers.idle(600);
        screen.findViewById(R.id.lyRecommend).performClick();
        ServerUsers.idle(300);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.share_gridView);
        ListAdapter platforms = grid.getAdapter();

        View first = platforms.getView(0, null, grid);
        View second = platforms.getView(1, null, grid);
        // the first row scrolled away comes back for the third platform
        platforms.getView(2, first, grid);

        assertEquals(((ShareItem) platforms.getItem(2)).shareName, label(first));
        assertEquals(((ShareItem) platforms.getItem(1)).shareName, label(second));
    }
}
