// Stands in for NewbieGuide's guide builder (not served): label, always-show flag, pages and the
// shown/removed listener; O00000Oo() builds the controller and shows the guide.
package com.app.hubert.guide.O00000o0;

import android.app.Activity;

import com.app.hubert.guide.O00000o.O00000Oo_2;

import java.util.ArrayList;
import java.util.List;

public class O000000o {

    final Activity activity;
    String label;
    boolean alwaysShow;
    final List<com.app.hubert.guide.model.O000000o> pages = new ArrayList<>();
    O00000Oo_2 listener;

    public O000000o(Activity activity) {
        this.activity = activity;
    }

    /** The guide's label, under which "already shown" is kept. */
    public O000000o O000000o(String label) {
        this.label = label;
        return this;
    }

    /** true: show every time, whatever was shown before. */
    public O000000o O000000o(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public O000000o O000000o(com.app.hubert.guide.model.O000000o page) {
        pages.add(page);
        return this;
    }

    public O000000o O000000o(O00000Oo_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the controller and shows the guide. */
    public com.app.hubert.guide.O00000o0.O00000Oo_2 O00000Oo() {
        com.app.hubert.guide.O00000o0.O00000Oo_2 controller = new com.app.hubert.guide.O00000o0.O00000Oo_2(this);
        controller.O00000o0();
        return controller;
    }
}
