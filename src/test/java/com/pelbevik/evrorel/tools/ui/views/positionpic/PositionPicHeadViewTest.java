/*
 * Checks that PositionPicHeadView.setData shows the creator's name when the detail has a creator
 * and nothing else set.
 */
package com.pelbevik.evrorel.tools.ui.views.positionpic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.evrorel.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The header of a position picture's detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionPicHeadViewTest {

    @Test
    public void aDetailWithAnAuthorButNoBaseShowsTheAuthor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PositionPicHeadView view = new PositionPicHeadView(activity);
        PositionFileDetail detail = new PositionFileDetail();
        // Only creater is set; the name shown is the third constructor argument.
        detail.creater = new SimpleUserInfo(7, "walker", "Walker", 0, (byte) 1, 0);

        view.setData(detail);

        // The name sits in the tvName of the nested vPicUserInfo view.
        TextView name = view.findViewById(R.id.vPicUserInfo).findViewById(R.id.tvName);
        assertEquals("Walker", name.getText().toString());
    }
}
