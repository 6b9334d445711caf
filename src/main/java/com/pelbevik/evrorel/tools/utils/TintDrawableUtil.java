/*
 * Applies color tints to drawables through DrawableCompat, from either a ColorStateList or a color
 * resource resolved with the application context. The ImageView and background helpers call mutate
 * before tinting, so the tint stays on that view's drawable instead of other users of the same
 * resource. A null drawable passed to either tintDrawable overload comes back as null.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageView;

public class TintDrawableUtil {

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList) {
        if (drawable != null) {
            // wrap returns a drawable that supports tint lists on every API level, so callers must
            // use the returned object, not the one they passed in.
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTintList(drawable, colorStateList);
            return drawable;
        }
        return null;
    }

    public static void tintImageView(ImageView imageView, int colorResId) {
        Drawable drawable = imageView.getDrawable();
        // The view must already have a drawable, since mutate is called on it directly.
        imageView.setImageDrawable(tintDrawable(drawable.mutate(), colorResId));
    }

    public static void tintViewbyShape(View view, int colorResId) {
        // Tints the view's background shape; the view must already have a background.
        view.setBackground(tintDrawable(view.getBackground().mutate(), colorResId));
    }

    public static Drawable tintDrawable(Drawable drawable, int colorResId) {
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable);
            // colorResId is a color resource id, resolved against AppContext rather than a view's
            // context.
            DrawableCompat.setTintList(drawable, ColorUtil.getColorStateList(AppContext.getContext(), colorResId));
            return drawable;
        }
        return null;
    }
}
