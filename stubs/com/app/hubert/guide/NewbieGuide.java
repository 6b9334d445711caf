// Stands in for the NewbieGuide library's entry point NewbieGuide (com.app.hubert.guide, not
// served): with(activity) starts a guide builder.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
