package com.pelbevik.evrorel.tools.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelbevik.evrorel.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The number dialog of the voice settings (TtsSetActivity: off-route alarm distance, 20 to 3000
 * metres): a value in range is handed back and closes the dialog, one out of range is refused and
 * the dialog stays open for a correction, cancel hands back nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class IntRangeInputDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> values = new ArrayList<>();
    private final IntRangeInputDialog dialog =
            new IntRangeInputDialog(activity, "偏航报警距离[20,3000]（米）", 20, 3000, 100, values::add);

    {
        dialog.show();
    }

    /** The number field the dialog adds to its content. */
    private EditText input() {
        ViewGroup content = dialog.findViewById(R.id.containerLay);
        return (EditText) content.getChildAt(content.getChildCount() - 1);
    }

    private void enter(String text) {
        input().setText(text);
        dialog.findViewById(R.id.btnOk).performClick();
    }

    @Test
    public void aDistanceInRangeIsHandedBackAndClosesTheDialog() {
        assertEquals("100", input().getText().toString());

        enter("500");

        assertEquals(List.of(500), values);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aDistanceOutOfRangeIsRefusedAndTheDialogStaysOpen() {
        enter("5000");
        enter("5");

        assertTrue(values.isEmpty());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anEmptyFieldIsRefusedAndTheDialogStaysOpen() {
        enter("");

        assertTrue(values.isEmpty());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void cancelClosesWithoutAValue() {
        dialog.findViewById(R.id.btnCancel).performClick();

        assertTrue(values.isEmpty());
        assertFalse(dialog.isShowing());
    }
}
