/*
 * Checks that SmartEditText holds its text to the pattern given by setRegexp: an edit whose result
 * no longer matches is rolled back, and the whole rejected text goes to the listener set with
 * setIllegalInputTips.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmartEditTextTest {

    /** The intercom channel field takes hex only: a non-hex key is undone and reported. */
    @Test
    public void inputOutsideTheRegexpIsUndoneAndReported() {
        SmartEditText edit = new SmartEditText(RuntimeEnvironment.getApplication());
        edit.setRegexp("[0-9a-fA-F]*");
        List<String> illegal = new ArrayList<>();
        edit.setIllegalInputTips((view, text) -> illegal.add(text.toString()));

        // "1A" matches the pattern, so this edit passes and the listener stays silent.
        edit.setText("1A");
        edit.append("G");

        assertEquals("1A", edit.getText().toString());
        // The reported value is the whole would-be text "1AG", not only the appended "G".
        assertEquals(List.of("1AG"), illegal);
    }
}
