/*
 * Static accessors over SpUtils keys for the record navigation skin, heat map color and region,
 * safe guard info and cached ads. Scalar settings are stored as they are, with 0 as the unset
 * value. Lists and objects are stored as JSON through JsonUtil. A null object is written as an
 * empty string, which the getters treat like a missing key. getRecordNavigationSkinData combines
 * the chosen skin id with the cached skin list. isSafeGuardOpen checks the stored guard against
 * the signed-in user and the current time.
 */
package com.pelbevik.evrorel.tools.io.file;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelbevik.evrorel.domain.SafeGuardInfo;
import com.pelbevik.evrorel.domain.SkinInfo;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.ad.AdvertInfo;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录/导航皮肤、热力图显示、安全卫士和广告的本地存储
 */
public class RecordSkinStore {

    /** 选中的记录导航皮肤id，0为不使用皮肤 */
    private static final String KEY_RECORD_NAVIGATION_SKIN_VALUE = "KEY_RECORD_NAVIGATION_SKIN_VALUE";
    /** 从服务器取到的皮肤列表 */
    private static final String KEY_RECORD_NAVIGATION_SKIN_DATAS = "KEY_RECORD_NAVIGATION_SKIN_DATAS";
    /** 热力图显示颜色（颜色资源id），0为不指定 */
    private static final String KEY_HEAT_MAP_SHOW_COLOR = "KEY_HEAT_MAP_SHOW_COLOR";
    /** 热力图列表选中的地区id */
    private static final String KEY_HEAT_MAP_SELECTED_ADDRESS = "KEY_HEAT_MAP_SELECTED_ADDRESS";
    /** 安全卫士信息 */
    private static final String KEY_SAFE_GUARD_INFO = "KEY_SAFE_GUARD_INFO";
    /** 广告，按类型和位置存放 */
    private static final String KEY_ADVERT_AD_INFO = "KEY_ADVERT_AD_INFO";

    public static long getRecordNavigationSkinValue() {
        return SpUtils.getLong(KEY_RECORD_NAVIGATION_SKIN_VALUE, 0);
    }

    public static void saveRecordNavigationSkinValue(long skinId) {
        // 0 clears the choice, since getRecordNavigationSkinData treats id 0 as no skin.
        SpUtils.setLong(KEY_RECORD_NAVIGATION_SKIN_VALUE, skinId);
    }

    /**
     * Never null: nothing stored gives an empty list.
     */
    @NonNull
    public static List<SkinInfo> getRecordNavigationSkinDatas() {
        String json = SpUtils.getString(KEY_RECORD_NAVIGATION_SKIN_DATAS, null);
        // A missing key (null default) and an empty string both fall through to an empty list, as
        // does a parse that yields null.
        if (!TextUtils.isEmpty(json)) {
            List<SkinInfo> skins = JsonUtil.readList(json, SkinInfo.class);
            if (skins != null) {
                return skins;
            }
        }
        return new ArrayList<>();
    }

    public static void saveRecordNavigationSkinDatas(@Nullable List<SkinInfo> skins) {
        // A null list is written as an empty string, which the getter reads back as an empty list.
        SpUtils.setString(KEY_RECORD_NAVIGATION_SKIN_DATAS, skins == null ? "" : JsonUtil.getJsonString(skins));
    }

    /**
     * The cached skin whose id is the chosen one; null when none is chosen or it is not cached.
     */
    @Nullable
    public static SkinInfo getRecordNavigationSkinData() {
        // Id 0 returns early without parsing; otherwise the whole cached list is re-read and
        // searched in order, skipping null entries.
        long skinId = getRecordNavigationSkinValue();
        if (skinId == 0) {
            return null;
        }
        for (SkinInfo skin : getRecordNavigationSkinDatas()) {
            if (skin != null && skin.getId() == skinId) {
                return skin;
            }
        }
        return null;
    }

    public static int getHeatMapShowColor() {
        return SpUtils.getInt(KEY_HEAT_MAP_SHOW_COLOR, 0);
    }

    public static void saveHeatMapShowColor(int colorRes) {
        SpUtils.setInt(KEY_HEAT_MAP_SHOW_COLOR, colorRes);
    }

    public static long getHeatMapSelectedAddress() {
        return SpUtils.getLong(KEY_HEAT_MAP_SELECTED_ADDRESS, 0);
    }

    public static void saveHeatMapSelectedAddress(long regionId) {
        SpUtils.setLong(KEY_HEAT_MAP_SELECTED_ADDRESS, regionId);
    }

    @Nullable
    public static SafeGuardInfo getSafeGuardInfo() {
        String json = SpUtils.getString(KEY_SAFE_GUARD_INFO, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtil.readClass(json, SafeGuardInfo.class);
    }

    public static void saveSafeGuardInfo(@Nullable SafeGuardInfo safeGuardInfo) {
        // A null is written as an empty string, which getSafeGuardInfo reads back as null.
        SpUtils.setString(KEY_SAFE_GUARD_INFO, safeGuardInfo == null ? "" : JsonUtil.getJsonString(safeGuardInfo));
    }

    /**
     * The stored guard is open when it belongs to the signed-in user, its state is 1 and it has no
     * auto close time or that time is still ahead.
     */
    public static boolean isSafeGuardOpen() {
        SafeGuardInfo info = getSafeGuardInfo();
        // A guard with no user id, or saved for a user other than the signed-in one, counts as
        // closed.
        if (info == null || info.getUserId() == null || info.getUserId() != AuthManager.getInstance().getUserId()) {
            return false;
        }
        // Example: state 1 with autoCloseTime 0 stays open; state 1 with an autoCloseTime before
        // System.currentTimeMillis() is closed; any other state is closed.
        return info.getState() == 1 && (info.getAutoCloseTime() <= 0 || info.getAutoCloseTime() > System.currentTimeMillis());
    }

    /**
     * The ad stored for the type and position, shown when the request fails; null when none.
     */
    @Nullable
    public static AdvertInfo getAdvertAdInfo(int type, int position) {
        // Each type and position pair has its own key, e.g. type 2 at position 1 reads
        // KEY_ADVERT_AD_INFO_2_1.
        String json = SpUtils.getString(KEY_ADVERT_AD_INFO + "_" + type + "_" + position, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtil.readClass(json, AdvertInfo.class);
    }
}
