// Stands in for NewbieGuide's relative guide (not served): a layout shown on one side (gravity
// LEFT, TOP, RIGHT or BOTTOM) of the highlighted view, padding pixels away. Subclasses may adjust
// the margins (offsetMargin) and see the inflated layout (onLayoutInflated).
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RelativeGuide {

    /** Left and top margin of the guide layout in the layer. */
    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
    }

    protected HighlightView highLight;
    protected int gravity;
    private final int layout;
    private final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    protected void onLayoutInflated(View view) {
    }

    protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
    }

    /** Inflates the layout into layer, beside highLight's view as seen in group. */
    public View addTo(FrameLayout layer, ViewGroup group, HighlightView highLight) {
        this.highLight = highLight;
        View view = LayoutInflater.from(layer.getContext()).inflate(layout, layer, false);
        onLayoutInflated(view);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        RectF rect = highLight.getRectF(group);
        MarginInfo margin = new MarginInfo();
        switch (gravity) {
            case Gravity.LEFT:
                margin.leftMargin = (int) rect.left - view.getMeasuredWidth() - padding;
                margin.topMargin = (int) rect.top;
                break;
            case Gravity.RIGHT:
                margin.leftMargin = (int) rect.right + padding;
                margin.topMargin = (int) rect.top;
                break;
            case Gravity.TOP:
                margin.leftMargin = (int) rect.left;
                margin.topMargin = (int) rect.top - view.getMeasuredHeight() - padding;
                break;
            default:
                margin.leftMargin = (int) rect.left;
                margin.topMargin = (int) rect.bottom + padding;
                break;
        }
        offsetMargin(margin, group, view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = margin.leftMargin;
        params.topMargin = margin.topMargin;
        layer.addView(view, params);
        return view;
    }
}
