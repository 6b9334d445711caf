/*
 * Gathers device identifiers, each read only after SpUtils reports that the privacy policy was
 * accepted, and for most reads only with a foreground app and granted phone permissions.
 * getDeviceId prefers the IMEI. When the IMEI is unavailable it falls back to a random UUID that
 * is generated once, stored through SpUtils and cached in a static field, so later calls in the
 * same process skip storage. getUniqueMark puts a formatted timestamp in front of that same UUID.
 * The telephony readers return null when their checks fail, and getImei and getImsi also return
 * null whenever SystemUtil.isAtLeastQ() is true.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import app.util.AppContextHolder;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.evrorel.utils.ResourceUtil;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

public class DeviceUtil {

    /**
     * unique device id
     */
    private final static String KEY_DEVICE_UUID = "device_uuid";
    /**
     * 已经生成的唯一标识
     */
    private static String sCachedDeviceID = "";

    /**
     * 获取uuid来作为唯一设备id
     * 原理：uuid可以确保唯一性
     */
    private static String getUniqueDeviceID() {
        // Process-level cache: once it is filled, SpUtils is not read again. An empty string
        // counts as unset.
        if (!TextUtils.isEmpty(sCachedDeviceID)) {
            return sCachedDeviceID;
        }

        // A value stored by an earlier run keeps the ID stable across app restarts. Null or empty
        // means none has been stored yet.
        String deviceID = SpUtils.getString(KEY_DEVICE_UUID, null);

        if (TextUtils.isEmpty(deviceID)) {
            // A new random UUID is saved right away so that the next launch reads the same value
            // instead of generating another.
            deviceID = UUID.randomUUID().toString();

            SpUtils.saveString(KEY_DEVICE_UUID, deviceID);
        }
        sCachedDeviceID = deviceID;
        return sCachedDeviceID;
    }

    /**
     * 获取唯一标识设备id
     */
    public static String getDeviceId() {
        // getImei yields null when consent, foreground or READ_PHONE_STATE checks fail, or when
        // SystemUtil.isAtLeastQ() is true. An empty IMEI is also skipped, so in all these cases
        // the stored UUID is the result.
        String deviceId = getImei();
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        return getUniqueDeviceID();
    }

    /**
     * Retrieves the {@link String AndroidId} of the device.
     *
     * @return String
     */
    @Nullable
    public static String getAndroidId() {
        // Without consent no system query is made and null is returned. Unlike the telephony
        // readers, this read has no foreground or permission check.
        if (SpUtils.isAllowEvrorelPrivacyPolicy()) {
            String androidId = Settings.Secure.getString(
                    AppContextHolder.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID
            );
            LogUtil.e(ResourceUtil.getString(R.string.deviceutil_1701866226907_0) + androidId);
            return androidId;
        }
        return null;
    }

    /**
     * Retrieves the {@link String MAC} of the device.
     *
     * @return String
     */
    public static String getLocalMacAddress() {
        // Needs both consent and a foreground app. Otherwise it returns an empty string, not null.
        if (SpUtils.isAllowEvrorelPrivacyPolicy() && ActivityLifecycleListener.INSTANCE.isForeground()) {
            try {
                Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
                // Takes the first interface that reports a non-empty hardware address, in the
                // order the platform enumerates them.
                while (networkInterfaceEnumeration.hasMoreElements()) {
                    NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
                    byte[] mac = networkInterface.getHardwareAddress();
                    if (mac == null || mac.length == 0) {
                        continue;
                    }

                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte becomes two upper-case hex digits and a colon. For example,
                        // bytes 0x0A and 0x1B give "0A:1B:" before the trailing colon is trimmed.
                        sb.append(String.format("%02X:", b));
                    }

                    // Always true here because mac is non-empty; it drops the final colon, leaving
                    // "0A:1B".
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    return sb.toString();
                }
            } catch (SocketException e) {
                // A SocketException stops the scan and falls through to the Wi-Fi lookup below.
                LogUtil.e(e);
            }

            // Reached when no interface has a hardware address or enumeration failed; the Wi-Fi
            // connection info then supplies the address.
            WifiManager wifiManager = (WifiManager) App.app.getSystemService(Context.WIFI_SERVICE);
            String wifiMac = wifiManager.getConnectionInfo().getMacAddress();
            LogUtil.e(ResourceUtil.getString(R.string.deviceutil_1701866226907_6) + wifiMac);
            return wifiMac;
        }
        return "";
    }

    /**
     * Retrieves the {@link String IMSI} of the device.
     *
     * @return String
     */
    @Nullable
    public static String getImsi() {
        // Checked before anything else, so no consent or permission check runs in this case.
        if (SystemUtil.isAtLeastQ()) {
            return null;
        }
        // Requires consent, a foreground app and a granted READ_PHONE_STATE; if any one fails, the
        // method returns null.
        if (SpUtils.isAllowEvrorelPrivacyPolicy() && ActivityLifecycleListener.INSTANCE.isForeground() && ContextCompat.checkSelfPermission(AppContextHolder.getContext(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) App.app.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = telephonyManager.getSubscriberId();
            LogUtil.e(ResourceUtil.getString(R.string.deviceutil_1701866226907_2) + imsi);
            return imsi;
        }
        return null;
    }

    /**
     * Retrieves the {@link String IMEI} of the device.
     *
     * @return String
     */
    @Nullable
    public static String getImei() {
        if (SystemUtil.isAtLeastQ()) {
            return null;
        }
        if (SpUtils.isAllowEvrorelPrivacyPolicy() && ActivityLifecycleListener.INSTANCE.isForeground() && ContextCompat.checkSelfPermission(AppContextHolder.getContext(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) App.app.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonyManager.getDeviceId();
            LogUtil.e(ResourceUtil.getString(R.string.deviceutil_1701866226907_1) + imei);
            return imei;
        }
        return null;
    }

    /**
     * Retrieves the {@link String Sim} of the device.
     *
     * @return String
     */
    @Nullable
    public static String getSim() {
        // Unlike getImei and getImsi there is no version check here; only the same three
        // conditions gate the read.
        if (SpUtils.isAllowEvrorelPrivacyPolicy() && ActivityLifecycleListener.INSTANCE.isForeground() && ContextCompat.checkSelfPermission(AppContextHolder.getContext(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) App.app.getSystemService(Context.TELEPHONY_SERVICE);
            String simNumber = telephonyManager.getSimSerialNumber();
            LogUtil.e(ResourceUtil.getString(R.string.deviceutil_1701866226907_3) + simNumber);
            return simNumber;
        }
        return null;
    }

    /**
     * Retrieves the {@link String Phone Num} of the device.
     *
     * @return String
     */
    @Nullable
    public static String getPhoneNum() {
        // Requires consent plus READ_PHONE_STATE, READ_SMS and READ_PHONE_NUMBERS, but no
        // foreground check.
        if (SpUtils.isAllowEvrorelPrivacyPolicy() && ContextCompat.checkSelfPermission(AppContextHolder.getContext(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(AppContextHolder.getContext(), "android.permission.READ_SMS") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(AppContextHolder.getContext(), "android.permission.READ_PHONE_NUMBERS") == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) App.app.getSystemService(Context.TELEPHONY_SERVICE);
            String phoneNum = telephonyManager.getLine1Number();
            LogUtil.e(ResourceUtil.getString(R.string.deviceutil_1701866226907_4) + phoneNum);
            if (!TextUtils.isEmpty(phoneNum)) {
                // Keeps the last 11 characters, so "+8612345678901" (14 characters) becomes
                // "12345678901". Values of 11 characters or fewer are returned unchanged, and an
                // empty value gives null.
                if (phoneNum.length() > 11) {
                    return phoneNum.substring(phoneNum.length() - 11, phoneNum.length());
                }
                return phoneNum;
            }
        }
        return null;
    }

    /**
     * 获取唯一标识
     */
    public static String getUniqueMark() {
        // Uses the stored UUID directly and never the IMEI. The UUID part stays fixed while the
        // timestamp part changes on each call.
        return DateUtils.getFormatedDateYMDHMSFile(System.currentTimeMillis()) + "_" + getUniqueDeviceID();
    }

    /**
     * Retrieves the {@link String Phone Code} of the device.
     *
     * @return String
     */
    @Nullable
    public static String getPhoneCode() {
        if (SpUtils.isAllowEvrorelPrivacyPolicy() && ContextCompat.checkSelfPermission(AppContextHolder.getContext(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(AppContextHolder.getContext(), "android.permission.READ_SMS") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(AppContextHolder.getContext(), "android.permission.READ_PHONE_NUMBERS") == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) App.app.getSystemService(Context.TELEPHONY_SERVICE);
            String phoneNum = telephonyManager.getLine1Number();
            LogUtil.e(ResourceUtil.getString(R.string.deviceutil_1701866226907_5) + phoneNum);
            if (!TextUtils.isEmpty(phoneNum)) {
                // Returns only the part before the last 11 characters, so "+8612345678901" gives
                // "+86". Numbers of 11 characters or fewer, and empty ones, give null.
                if (phoneNum.length() > 11) {
                    return phoneNum.substring(0, phoneNum.length() - 11);
                }
            }
        }
        return null;
    }
}
