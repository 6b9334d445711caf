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

public class O00000oO_2 {

    /** Left (O000000o) and top (O00000Oo) margin of the guide layout in the layer. */
    public static class O000000o {
        public int O000000o;
        public int O00000Oo;
    }

    protected O00000o_2 highLight;
    protected int gravity;
    private final int layout;
    private final int padding;

    public O00000oO_2(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    protected void onLayoutInflated(View view) {
    }

    protected void offsetMargin(O000000o marginInfo, ViewGroup viewGroup, View view) {
    }

    /** Inflates the layout into layer, beside highLight's view as seen in group. */
    public View addTo(FrameLayout layer, ViewGroup group, O00000o_2 highLight) {
        this.highLight = highLight;
        View view = LayoutInflater.from(layer.getContext()).inflate(layout, layer, false);
        onLayoutInflated(view);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        RectF rect = highLight.O000000o(group);
        O000000o margin = new O000000o();
        switch (gravity) {
            case Gravity.LEFT:
                margin.O000000o = (int) rect.left - view.getMeasuredWidth() - padding;
                margin.O00000Oo = (int) rect.top;
                break;
            case Gravity.RIGHT:
                margin.O000000o = (int) rect.right + padding;
                margin.O00000Oo = (int) rect.top;
                break;
            case Gravity.TOP:
                margin.O000000o = (int) rect.left;
                margin.O00000Oo = (int) rect.top - view.getMeasuredHeight() - padding;
                break;
            default:
                margin.O000000o = (int) rect.left;
                margin.O00000Oo = (int) rect.bottom + padding;
                break;
        }
        offsetMargin(margin, group, view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = margin.O000000o;
        params.topMargin = margin.O00000Oo;
        layer.addView(view, params);
        return view;
    }
}
