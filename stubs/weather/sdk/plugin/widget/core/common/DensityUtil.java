// Stand-in for the weather widget SDK (weather.sdk.plugin.widget.core.common.DensityUtil): dp to px.
package weather.sdk.plugin.widget.core.common;

import android.content.Context;

public class DensityUtil {
    public static int dp2px(Context context, float dp) {
        return weather.plugin.sdk.core.common.util.DensityUtil.dp2px(context, dp);
    }
}
