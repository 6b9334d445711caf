// Stand-in for Sketch's util class under its scrambled name (me.evdanor.sketch.util.j): d() tells whether ARGB_4444 is unusable (Android makes such bitmaps ARGB_8888 from KitKat on).
package me.evdanor.sketch.util;

import android.os.Build;

public class j {
    public static boolean d() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
