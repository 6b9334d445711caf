// Stands in for NewbieGuide's highlight of a view (not served): getRectF(group) gives the view's
// rectangle in the coordinates of the given ancestor.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

public class HighlightView {

    private final View view;

    public HighlightView(View view) {
        this.view = view;
    }

    public RectF getRectF(ViewGroup group) {
        int[] viewLoc = new int[2];
        int[] groupLoc = new int[2];
        view.getLocationInWindow(viewLoc);
        group.getLocationInWindow(groupLoc);
        float left = viewLoc[0] - groupLoc[0];
        float top = viewLoc[1] - groupLoc[1];
        return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
    }
}
