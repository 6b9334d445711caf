/*
 * Checks that RTEditText, loaded with bold HTML under Robolectric, removes bold only inside the
 * selection.
 */
package melvenix;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.StyleSpan;

import melvenix.effects.RichTextEffects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Effects in the forum post editor apply to the selected text only. */
@RunWith(RobolectricTestRunner.class)
public class RTEditTextTest {

    @Test
    public void unboldingPartOfABoldRunKeepsTheRestBold() {
        RTEditText edit = new RTEditText(RuntimeEnvironment.getApplication());
        edit.setRichTextEditing(true, "<b>abcdef</b>");
        // Selection 2..4 covers "cd" of "abcdef", so the single bold span must split into "ab" and
        // "ef".
        edit.setSelection(2, 4);
        edit.applyEffect(RichTextEffects.BOLD, false);

        Spannable text = edit.getText();
        List<String> bold = new ArrayList<>();
        // Takes the text under each bold StyleSpan and skips StyleSpans of any other style.
        for (StyleSpan span : text.getSpans(0, text.length(), StyleSpan.class)) {
            if (span.getStyle() == Typeface.BOLD) {
                bold.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            }
        }
        // Sorting keeps the check from depending on the order in which getSpans returns the spans.
        java.util.Collections.sort(bold);
        assertEquals("[ab, ef]", bold.toString());
    }
}
