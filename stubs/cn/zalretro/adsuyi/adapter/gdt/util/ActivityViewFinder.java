// Stand-in for the ADSuyi GDT adapter (cn.zalretro.adsuyi.adapter.gdt.util.ActivityViewFinder): the root view of an activity's window.
package cn.zalretro.adsuyi.adapter.gdt.util;

import android.app.Activity;
import android.view.View;

public final class ActivityViewFinder {
    private ActivityViewFinder() {
    }

    public static View findRootView(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return activity.getWindow().getDecorView();
    }
}
