// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.util.ADSSPExtraUtil): typed reads from a request's extra map.
package cn.zalretro.adsuyi.util;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import java.util.Map;

public final class ADSSPExtraUtil {
    private ADSSPExtraUtil() {
    }

    /** The value under key if present and of the default's type, else the default. */
    @SuppressWarnings("unchecked")
    public static <T> T getExtraMapValue(ADExtraData extraData, String key, T defaultValue) {
        Map<String, Object> map = extraData == null ? null : extraData.getExtraMap();
        Object value = map == null ? null : map.get(key);
        if (value != null && (defaultValue == null || defaultValue.getClass().isInstance(value))) {
            return (T) value;
        }
        return defaultValue;
    }
}
