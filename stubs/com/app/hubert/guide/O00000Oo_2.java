// Stands in for the NewbieGuide library's entry point (com.app.hubert.guide, scrambled names, not
// served): with(activity) starts a guide builder.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.O00000o0.O000000o;

public class O00000Oo_2 {

    public static O000000o O000000o(Activity activity) {
        return new O000000o(activity);
    }
}
