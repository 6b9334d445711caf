/*
 * Checks, under Robolectric, that the shape button inflated from the view_cut_off binding turns
 * the fill color it is given into a GradientDrawable background of that same color.
 */
package com.pelbevik.evrorel.tools.ui.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;

import org.robolectric.RuntimeEnvironment;

import com.pelbevik.evrorel.tools.databinding.ViewCutOffBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShapeButtonTest {

    @Test
    public void inflatedButtonDrawsItsFillColorAsBackground() {
        Context context = RuntimeEnvironment.getApplication();
        // The AppCompat light theme is set before inflating, so views in the layout that read
        // theme attributes find them in this context.
        context.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        ViewCutOffBinding binding = ViewCutOffBinding.inflate(LayoutInflater.from(context));

        binding.tvCutOff.setMFillColor(0xff19ba1d);

        assertTrue(binding.tvCutOff.getBackground() instanceof GradientDrawable);
        GradientDrawable background = (GradientDrawable) binding.tvCutOff.getBackground();
        // getColor returns a ColorStateList, and its default color is the solid fill set through
        // setMFillColor.
        assertEquals(0xff19ba1d, background.getColor().getDefaultColor());
    }
}
