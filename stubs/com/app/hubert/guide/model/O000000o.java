// Stands in for NewbieGuide's guide page (not served): the highlighted views of one page, each
// with its options.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class O000000o {

    public final List<Item> items = new ArrayList<>();

    /** A new, empty page. */
    public static O000000o O0000OoO() {
        return new O000000o();
    }

    /** Highlights a view, with options (guide layout, click). */
    public O000000o O000000o(View view, O00000Oo_2 options) {
        items.add(new Item(new O00000o_2(view), options));
        return this;
    }

    public static class Item {
        public final O00000o_2 highLight;
        public final O00000Oo_2 options;

        Item(O00000o_2 highLight, O00000Oo_2 options) {
            this.highLight = highLight;
            this.options = options;
        }
    }
}
