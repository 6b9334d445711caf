// Stands in for NewbieGuide's highlight options (not served): the guide layout placed beside the
// highlight and the click listener; built with the nested builder O000000o.
package com.app.hubert.guide.model;

import android.view.View;

public class O00000Oo_2 {

    public O00000oO_2 relativeGuide;
    public View.OnClickListener clickListener;

    public static class O000000o {

        private final O00000Oo_2 options = new O00000Oo_2();

        public O000000o O000000o(O00000oO_2 relativeGuide) {
            options.relativeGuide = relativeGuide;
            return this;
        }

        public O000000o O000000o(View.OnClickListener listener) {
            options.clickListener = listener;
            return this;
        }

        public O00000Oo_2 O000000o() {
            return options;
        }
    }
}
