// Stands in for NewbieGuide's guide page (not served): the highlighted views of one page, each
// with its options.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    public final List<Item> items = new ArrayList<>();

    /** A new, empty page. */
    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** Highlights a view, with options (guide layout, click). */
    public GuidePage addHighLight(View view, HighlightOptions options) {
        items.add(new Item(new HighlightView(view), options));
        return this;
    }

    public static class Item {
        public final HighlightView highLight;
        public final HighlightOptions options;

        Item(HighlightView highLight, HighlightOptions options) {
            this.highLight = highLight;
            this.options = options;
        }
    }
}
