// Stand-in for the weather widget SDK (sdk.weather.plugin.core.common.util.DensityUtil): dp to px.
package sdk.weather.plugin.core.common.util;

import android.content.Context;

public class DensityUtil {
    public static int dp2px(Context context, float dp) {
        return weather.plugin.sdk.core.common.util.DensityUtil.dp2px(context, dp);
    }
}
