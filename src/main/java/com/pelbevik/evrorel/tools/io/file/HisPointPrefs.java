package com.pelbevik.evrorel.tools.io.file;

import com.pelbevik.evrorel.domain.events.EventHisPointCommonNamesChanged;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.SpListCacher;

import java.util.Collections;
import java.util.List;

import app.util.AppContext;
import app.util.MmkvPreferences;

/**
 * 添加历史点详细偏好设置管理器
 */
public class HisPointPrefs {

    /** 存放添加历史点详细信息文件的文件名称  */
    private static final String prefsFileName = "com.pelbevik.evrorel.tools.hispoint";

    /** 历史点常用名称列表key  */
    public static final String hisPointNameListKey = "KEY_HIS_POINT_NAME_LIST";

    /** 历史点速度值key  */
    public static final String speedValueKey = "KEY_SPEED_VALUE";

    /** 历史点平滑值key  */
    public static final String smoothValueKey = "KEY_SMOOTH_VALUE";
    
    /**
     * The common name list is stored as a single entry in this class's file, under
     * hisPointNameListKey.
     */
    private static SpListCacher<String> nameListCacher = new SpListCacher<>(hisPointNameListKey, String.class, prefsFileName);

    /**
     * These names are shown when no custom list has been stored.
     */
    public static final String[] defaultCommonNames = new String[]{
            "左转", "右转", "直行", "路口", "水源", "卫生间", "商店", "风景点", "危险区", "休息区"
    };

    /**
     * 将历史点常用名称列表存入配置文件中
     */
    public static void saveCommonNames(List<String> commonNames) {
        nameListCacher.save(commonNames, true);
        // Posted after saving, so listeners that reload the list see the new names.
        EventUtil.post(new EventHisPointCommonNamesChanged());
    }

    /**
     * 将字符串类型的数据放入配置文件中
     *
     * @param key   存入文件中的key
     * @param value 存入文件中的值
     */
    public static boolean setString(String key, String value) {
        // Uses this class's file. The three-argument overload writes to any named file.
        return setString(key, value, prefsFileName);
    }

    /**
     * 将字符串类型的数据放入指定的配置文件中
     *
     * @param key   存入文件中的key
     * @param value 存入文件中的值
     * @param fileName 指定配置文件的名称
     */
    public static boolean setString(String key, String value, String fileName) {
        return MmkvPreferences.putString(AppContext.getContext(), key, value, fileName);
    }

    /**
     * 获取历史点常用名称列表
     */
    public static List<String> getCommonNames() {
        List<String> list = nameListCacher.getList();
        if (list.isEmpty()) {
            // An empty stored list is filled with the default names before returning. This method
            // does not save them.
            Collections.addAll(list, defaultCommonNames);
        }
        return list;
    }

    /**
     * 将浮点类型的数据放入配置文件中
     *
     * @param key   存入文件中的key
     * @param value 存入文件中的值
     */
    public static boolean setFloat(String key, float value) {
        // Uses this class's file. The three-argument overload writes to any named file.
        return setFloat(key, value, prefsFileName);
    }

    /**
     * 将浮点类型的数据放入指定的配置文件中
     *
     * @param key   存入文件中的key
     * @param value 存入文件中的值
     * @param fileName 指定的配置文件的名称
     */
    public static boolean setFloat(String key, float value, String fileName) {
        return MmkvPreferences.putFloat(AppContext.getContext(), key, value, fileName);
    }

    /**
     * 获取配置文件中字符串类型的数据值
     *
     * @param key 指定配置文件中的key
     * @param defaultValue 若是找不到值，默认的值
     */
    public static String getString(String key, String defaultValue) {
        return getString(key, defaultValue, prefsFileName);
    }

    /**
     * 获取指定的配置文件中字符串类型的数据值
     *
     * @param key 配置文件中存放数据的key
     * @param defaultValue 若是找不到值，默认返回的值
     * @param fileName 指定的配置文件名称
     */
    public static String getString(String key, String defaultValue, String fileName) {
        return MmkvPreferences.getString(AppContext.getContext(), key, defaultValue, fileName);
    }

    /**
     * 判断key在配置文件中是否存在
     */
    public static boolean getBoolean(String key) {
        // Despite the name, this reports only whether the key is present in this file. It does not
        // read a stored boolean.
        return MmkvPreferences.contains(AppContext.getContext(), key, prefsFileName);
    }

    /**
     * 获取配置文件中浮点类型的数据值
     *
     * @param key 配置文件中存放数据的key
     * @param defaultValue 若是找不到值，默认返回的值
     */
    public static float getFloat(String key, float defaultValue) {
        return getFloat(key, defaultValue, prefsFileName);
    }

    /**
     * 获取指定配置文件中浮点类型的数据值
     *
     * @param key 配置文件中存放数据的key
     * @param defaultValue 若是找不到值，默认返回的值
     * @param fileName 指定的配置文件名称
     */
    public static float getFloat(String key, float defaultValue, String fileName) {
        // Returns defaultValue when the key is not present in the named file.
        return MmkvPreferences.getFloat(AppContext.getContext(), key, defaultValue, fileName);
    }

}
