// Stand-in for the weather widget SDK (weather.sdk.widget.plugin.core.util.DensityUtil): dp to px.
package weather.sdk.widget.plugin.core.util;

import android.content.Context;

public class DensityUtil {
    public static int dpToPx(Context context, float dp) {
        return weather.plugin.sdk.core.common.util.DensityUtil.dp2px(context, dp);
    }
}
