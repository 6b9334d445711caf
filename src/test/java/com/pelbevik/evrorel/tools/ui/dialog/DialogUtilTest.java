/*
 * Robolectric tests of the confirm dialog helper. A shared listener records each button code it
 * receives, so the tests can read what a click or the back key reported. The OK button reports 1
 * and dismisses the dialog, and the back key reports 0. With no negative text, only the OK button
 * stays visible.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.pelbevik.evrorel.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> clicks = new ArrayList<>();
    private final DialogUtil.OnClickListener listener = new DialogUtil.OnClickListener() {
        @Override
        public void onClick(int which) {
            clicks.add(which);
        }
    };

    @Test
    public void confirmReportsOneAndCloses() {
        // The static helper builds and shows the dialog in one call and returns it.
        DialogUtil dialog = DialogUtil.showConfirmDialog(activity, "提示", "确认停止本次运动？", listener);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btnOk).performClick();

        assertEquals(1, (int) clicks.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backCountsAsCancel() {
        // This overload takes explicit labels for the positive and negative buttons.
        DialogUtil dialog = DialogUtil.showConfirmDialog(activity, "提示", "是否退出此次编辑？", "确定", "取消", listener);

        dialog.onBackPressed();
        // Runs the main looper's pending work, so a report posted by the back press reaches the
        // listener before clicks.get(0) is read.
        ShadowLooper.idleMainLooper();

        assertEquals(0, (int) clicks.get(0));
    }

    @Test
    public void noNegativeTextLeavesOnlyTheOkButton() {
        // The dialog is built but not shown; its views can be checked already.
        DialogUtil dialog = new DialogUtil(activity, "轨迹路网说明", "说明", listener);
        dialog.setNegativeText(null);

        assertEquals(View.GONE, dialog.findViewById(R.id.btnCancel).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnOk).getVisibility());
        assertEquals("说明", dialog.getMessageView().getText().toString());
    }
}
