/*
 * Opens the sport profile screen, taps the height row, sets the height picker in the dialog it
 * shows and confirms, then checks the stored height and the label. The dialog is reached only
 * through Robolectric's latest-dialog record, so a recursive search finds the picker inside the
 * dialog's view tree.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sport profile: a height picked in its dialog is stored for the calorie and stride
 * figures and shown on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoSetActivityTest {

    @Test
    public void aPickedHeightIsStoredAndShown() {
        PersonalInfoSetActivity screen = Robolectric.buildActivity(PersonalInfoSetActivity.class).setup().get();
        screen.findViewById(R.id.lyHeight).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = findPicker(dialog.getWindow().getDecorView());
        // 182 is both the picked value and what the label must read, followed by cm.
        picker.setValue(182);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work left on the main looper after the confirm button, before the stored value
        // and the label are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(182, SpUtils.getHeight());
        assertEquals("182cm", ((TextView) screen.findViewById(R.id.tvHeight)).getText().toString());
    }

    /**
     * Depth-first search over the view tree. It returns the first NumberPicker met, visiting
     * children in index order, or null when the tree has none.
     */
    private static NumberPicker findPicker(android.view.View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                NumberPicker p = findPicker(g.getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
