/*
 * Checks that one call to buildItemViews on a fresh SignUpInfoItemView adds exactly one row to its
 * llListDetail list, and that the row is as wide as the list (MATCH_PARENT).
 */
package com.pelbevik.evrorel.tools.competition.ui.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelbevik.evrorel.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A sign-up info item: each built row goes into its detail list, as wide as the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpInfoItemViewTest {

    @Test
    public void aBuiltRowJoinsTheDetailListFullWidth() {
        // A real activity gives the view a context it can inflate its layout from.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SignUpInfoItemView view = new SignUpInfoItemView(activity);
        // A view that has just been built holds no rows, so this call adds the only one.
        view.buildItemViews();
        LinearLayout list = view.findViewById(R.id.llListDetail);
        assertEquals(1, list.getChildCount());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, list.getChildAt(0).getLayoutParams().width);
    }
}
