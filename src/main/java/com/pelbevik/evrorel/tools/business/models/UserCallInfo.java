/*
 * Keeps the user's emergency call card (name, phone, birthday, blood type, contact) in preferences
 * as a JSON string and caches one parsed copy in a static field. get() loads it lazily on first
 * use, save() writes both the store and the cache, and remove() drops both. Writing the preference
 * key any other way leaves the cache stale.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.StringFormatUtil;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class UserCallInfo {
    public static final String KEY_USER_CALL_INFO = "KEY_USER_CALL_INFO";
    /**
     * Static cache shared by get, save and remove. It stays null while nothing valid is stored, so
     * get() repeats the preference read on every call until a valid record exists.
     */
    private static UserCallInfo info;
    /**
     * 紧急联系人
     */
    public String linkman;
    /**
     * 出生日期，精确到毫秒
     */
    public long birthday;
    /**
     * 姓名
     */
    public String fullName;
    /**
     * 血型
     */
    public String bloodType;
    /**
     * 紧急联系人（构造时写入此字段）
     */
    public String linkman_new;
    /**
     * 紧急联系人电话号码
     */
    public String phone;

    /**
     * The linkman argument is stored in linkman_new; the linkman field is not set here.
     */
    public UserCallInfo(long birthday, String fullName, String bloodType, String linkman, String phone) {
        this.birthday = birthday;
        this.fullName = fullName;
        this.bloodType = bloodType;
        this.linkman_new = linkman;
        this.phone = phone;
    }

    @Nullable
    public static UserCallInfo get() {
        if (info == null) {
            String jsonStr = SpUtils.getString(KEY_USER_CALL_INFO, null);
            // An empty stored string, which save writes when name or phone is missing, is treated
            // the same as no record.
            if (!TextUtils.isEmpty(jsonStr) && !"".equals(jsonStr)) {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    long birthday = StringFormatUtil.stringToLong(JsonUtil.getValue(json, "birthday"));
                    String fullName = JsonUtil.getValue(json, "fullName");
                    String bloodType = JsonUtil.getValue(json, "bloodType");
                    String linkman = JsonUtil.getValue(json, "linkman");
                    String phone = JsonUtil.getValue(json, "phone");
                    // A record lacking fullName or phone is ignored, matching the rule save
                    // enforces. Parse errors are printed and get() then returns null.
                    if (!TextUtils.isEmpty(fullName) && !TextUtils.isEmpty(phone)) {
                        info = new UserCallInfo(birthday, fullName, bloodType, linkman, phone);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return info;
    }

    public static void save(long birthday, String fullName, String bloodType, String linkman, String phone) {

        // Name and phone are both required; if either is missing, the record is cleared in both
        // the cache and the store.
        if (TextUtils.isEmpty(fullName) || TextUtils.isEmpty(phone)) {
            info = null;
            SpUtils.setString(KEY_USER_CALL_INFO, "");
        } else {
            JSONObject jsonObject = new JSONObject();
            if (TextUtils.isEmpty(bloodType)) {
                bloodType = "";
            }
            if (TextUtils.isEmpty(linkman)) {
                linkman = "";
            }
            try {
                jsonObject.put("birthday", birthday);
                jsonObject.put("fullName", fullName);
                jsonObject.put("bloodType", bloodType);
                jsonObject.put("linkman", linkman);
                jsonObject.put("phone", phone);
                // Preferences are written before the cache is replaced. If building the JSON
                // throws, neither is changed.
                SpUtils.setString(KEY_USER_CALL_INFO, jsonObject.toString());
                info = new UserCallInfo(birthday, fullName, bloodType, linkman, phone);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 第一个紧急联系人：[姓名, 电话]，没有时为 null
     */
    @Nullable
    public List<String> getEmergencyContacts() {
        if (TextUtils.isEmpty(linkman_new)) {
            return null;
        }
        // Normalises full-width commas, splits entries on ';' and keeps only the first, then
        // splits that on ','. For example, "A，123;B,456" gives [A, 123]. Arrays.asList returns a
        // fixed-size list.
        String first = linkman_new.replace("，", ",").split(";")[0];
        return Arrays.asList(first.split(","));
    }

    public static void remove() {
        info = null;
        SpUtils.removeKey(KEY_USER_CALL_INFO);
    }
}
