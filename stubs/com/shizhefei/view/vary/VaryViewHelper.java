// Stand-in for MVCHelper's VaryViewHelper (com.shizhefei.view.vary): shows another layout in the
// place of a view (same parent, index and layout params), and can put the view back.
package com.shizhefei.view.vary;

import android.view.View;
import android.view.ViewGroup;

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
        current = layout;
    }

    public void restoreView() {
        showLayout(view);
    }
}
