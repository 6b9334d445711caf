// Stand-in for MVCHelper's VaryViewHelper (com.shizhefei.view.vary): shows another layout in the
// place of a view (same parent, index and layout params), and can put the view back.
package com.shizhefei.view.vary;

import android.view.View;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class VaryViewHelper {
    private final View view;
    private View current;

    public VaryViewHelper(View view) {
        this.view = view;
        this.current = view;
    }

    /** Puts layout where the view (or the layout shown before) is. */
    public void showLayout(View layout) {
        if (layout == current) {
            return;
        }
        ViewGroup parent = (ViewGroup) current.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        parent.addView(layout, index, view.getLayoutParams());
        if (parent instanceof PtrFrameLayout) setPtrContent((PtrFrameLayout) parent, layout);
        current = layout;
    }

    /** A pull-to-refresh layout lays out only the content it took when inflated: it is given the view now in its place. */
    private static void setPtrContent(PtrFrameLayout ptr, View content) {
        try {
            java.lang.reflect.Field field = PtrFrameLayout.class.getDeclaredField("mContent");
            field.setAccessible(true);
            field.set(ptr, content);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void restoreView() {
        showLayout(view);
    }
}
