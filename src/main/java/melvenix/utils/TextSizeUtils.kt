/*
 * Converts sp to pixels using the system scaledDensity, e.g. 14 sp at 2.0 gives 28.
 */
package melvenix.utils

import android.content.res.Resources

object TextSizeUtils {
    /**
     * 把以 sp 计的字号换成像素，四舍五入。
     */
    @JvmStatic
    fun convert(sp: Int): Int {
        // Adding 0.5 before truncating rounds halves up: 14 sp at 1.75 gives 24.5 + 0.5 = 25.
        return (sp * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
    }
}
