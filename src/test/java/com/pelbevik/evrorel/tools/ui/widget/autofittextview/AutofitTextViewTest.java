/*
 * Inflates the vertical-button confirm dialog layout and checks that its title, an
 * AutofitTextView, lowers its text size when it is given a long string and laid out in a narrow 40
 * px width.
 */
package com.pelbevik.evrorel.tools.ui.widget.autofittextview;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelbevik.evrorel.tools.databinding.DialogVerticalButtonConfirmBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutofitTextViewTest {

    @Test
    public void longTitleShrinksToFitTheWidth() {
        Context context = RuntimeEnvironment.getApplication();
        // An AppCompat theme is set before inflation so the layout's views can resolve the theme
        // attributes they read.
        context.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        DialogVerticalButtonConfirmBinding binding =
                DialogVerticalButtonConfirmBinding.inflate(LayoutInflater.from(context));
        AutofitTextView title = binding.tvTitle;
        // The size is read before the long text is set, so the comparison shows only the shrink
        // caused by measuring and laying out.
        float before = title.getTextSize();

        title.setText("a title far too long for a narrow dialog header, much wider than the space the dialog gives it");
        // The width is exactly 40 px and the height is unspecified, so the view may grow taller
        // and only the width limits the text.
        title.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        title.layout(0, 0, 40, title.getMeasuredHeight());

        assertTrue(title.getTextSize() < before);
    }
}
