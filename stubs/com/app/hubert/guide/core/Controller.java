// Stands in for NewbieGuide's controller (not served): show() lays a dimmed layer over the
// activity with each page's guide layouts placed beside their highlighted views, remove()
// removes it. Without the always-show flag a guide whose label was shown before stays hidden.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private FrameLayout layer;

    Controller(Builder builder) {
        this.builder = builder;
    }

    /** Shows the guide (again). */
    public void show() {
        if (layer != null || builder.activity == null) {
            return;
        }
        SharedPreferences sp = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!builder.alwaysShow && builder.label != null && sp.getInt(builder.label, 0) > 0) {
            return;
        }
        ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        layer = new FrameLayout(builder.activity);
        layer.setBackgroundColor(0xb2000000);
        layer.setClickable(true);
        layer.setOnClickListener(v -> remove());
        // All pages' items go on one layer at once, and the highlighted views are not cut out of
        // the dim background. NewbieGuide instead shows its pages one after another and draws each
        // highlight as a clear hole.
        for (com.app.hubert.guide.model.GuidePage page : builder.pages) {
            for (com.app.hubert.guide.model.GuidePage.Item item : page.items) {
                com.app.hubert.guide.model.HighlightOptions options = item.options;
                if (options != null && options.relativeGuide != null) {
                    View view = options.relativeGuide.addTo(layer, decor, item.highLight);
                    if (options.clickListener != null) {
                        view.setOnClickListener(options.clickListener);
                        layer.setOnClickListener(options.clickListener);
                    }
                }
            }
        }
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.label != null) {
            sp.edit().putInt(builder.label, sp.getInt(builder.label, 0) + 1).apply();
        }
        if (builder.listener != null) {
            builder.listener.onShowed(this);
        }
    }

    /** Removes the guide. */
    public void remove() {
        if (layer == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) layer.getParent();
        if (parent != null) {
            parent.removeView(layer);
        }
        layer = null;
        if (builder.listener != null) {
            builder.listener.onRemoved(this);
        }
    }
}
