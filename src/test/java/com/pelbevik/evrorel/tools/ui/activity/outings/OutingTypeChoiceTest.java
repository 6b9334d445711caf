/*
 * Builds CreateOutingActivity without a server and opens the type dialog from its row. It ticks
 * the first type on the dialog's first page and checks three things: the done button's count, the
 * dialog closing, and the type's name appearing among the screen's labels. Idling the main looper
 * after each click lets the dialog's show and dismiss run.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Creating an outing: its type row opens the list of outing types, and the one ticked there is
 * counted on the done button and shown on the screen after it.
 */
@RunWith(RobolectricTestRunner.class)
public class OutingTypeChoiceTest {

    @Test
    public void theTickedTypeIsShownOnTheCreateScreen() {
        CreateOutingActivity screen = Robolectric.buildActivity(CreateOutingActivity.class).setup().get();
        screen.findViewById(R.id.llOutingType).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewPager pages = dialog.findViewById(R.id.viewPager);
        // The ViewPager's first child is taken as the first page's list. More than one item means
        // one tick picks out a single type.
        RecyclerView types = (RecyclerView) pages.getChildAt(0);
        assertTrue(types.getAdapter().getItemCount() > 1);
        CheckedTextView type = types.getChildAt(0).findViewById(R.id.textView);
        String name = type.getText().toString();
        type.performClick();
        assertTrue(type.isChecked());
        TextView done = dialog.findViewById(R.id.tvConfirm);
        // The count in parentheses is the number of ticked types, one here.
        assertEquals("完成(1)", done.getText().toString());

        done.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        View labels = screen.findViewById(R.id.addOutingTypeLabel);
        assertEquals(View.VISIBLE, labels.getVisibility());
        // Searches the label area's view tree for the ticked type's name.
        assertNotNull(ServerUsers.find(labels, name));
    }
}
