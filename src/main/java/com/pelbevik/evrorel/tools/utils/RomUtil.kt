/*
 * Works out which vendor ROM the device runs and caches it in ROM_TYPE the first time RomUtil is
 * used; getRomType returns that cached value. Vendors are tested in a fixed order. Some tests
 * check Build.BRAND or Build.DISPLAY. Others run getprop for a vendor-specific property and count
 * any non-empty output as a match.
 */
package com.pelbevik.evrorel.tools.utils

import android.os.Build
import android.text.TextUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object RomUtil {
    /**
     * Set during object initialization, so the first access can run up to four getprop processes.
     */
    private val ROM_TYPE: ROM = initRomType()

    enum class ROM {
        HuaWei,
        XiaoMi,
        Meizu,
        OPPO,
        VIVO,
        Smartisan,
        Qiku,
        SamSung,
        Other
    }


    /**
     * The first match wins: a brand containing "honor" returns HuaWei before any getprop runs. A
     * device matching no test gets Other.
     */
    private fun initRomType(): ROM {
        var type = ROM.Other
        if (isHuaweiRom()) {
            type = ROM.HuaWei
        } else if (isXiaoMiRom()) {
            type = ROM.XiaoMi
        } else if (isMeizuRom()) {
            type = ROM.Meizu
        } else if (isOppoRom()) {
            type = ROM.OPPO
        } else if (isVivoRom()) {
            type = ROM.VIVO
        } else if (isSmartisanRom()) {
            type = ROM.Smartisan
        } else if (isQikuRom()) {
            type = ROM.Qiku
        } else if (isSamSungRom()) {
            type = ROM.SamSung
        }
        return type
    }

    /**
     * 获取属性
     */
    private fun getSystemProperty(propName: String): String? {
        var line: String?
        var input: BufferedReader? = null
        try {
            // Only the first line of getprop output is kept. Callers use TextUtils.isEmpty, so
            // empty or null output counts as the property being absent.
            val p = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            line = input.readLine()
            input.close()
        } catch (ex: Exception) {
            LogUtil.e("Unable to read sysprop $propName", ex)
            return null
        } finally {
            if (input != null) {
                try {
                    input.close()
                } catch (e: IOException) {
                    LogUtil.e("Exception while closing InputStream", e)
                }

            }
        }
        return line
    }

    /**
     * 品牌内容是否包含 key
     *
     * @param key 关键字
     * @return 是否包含
     */
    private fun isBrandContainsIgnoreCase(key: String): Boolean {
        val brand = Build.BRAND
        // A null or empty brand never matches.
        return if (TextUtils.isEmpty(brand)) {
            false
        } else brand.contains(key, ignoreCase = true)
    }

    fun getRomType(): ROM {
        return ROM_TYPE
    }

    /**
     * 是否为小米 ROM
     */
    fun isXiaoMiRom(): Boolean {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))
    }

    /**
     * 是否为魅族 ROM
     */
    fun isMeizuRom(): Boolean {
        val meizuFlymeOSFlag: String = Build.DISPLAY
        // Matches when the display build string contains "flyme" in any letter case.
        return meizuFlymeOSFlag.contains("flyme", ignoreCase = true)
    }

    /**
     * 是否为华为 ROM
     */
    fun isHuaweiRom(): Boolean {
        return (isBrandContainsIgnoreCase("huawei")
                || isBrandContainsIgnoreCase("honor"))
    }

    /**
     * 是否为 OPPO rom
     */
    fun isOppoRom(): Boolean {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))
    }

    /**
     * 是否为锤子 rom
     */
    fun isSmartisanRom(): Boolean {
        return !TextUtils.isEmpty(getSystemProperty("ro.smartisan.version"))
    }

    /**
     * 是否为 vivo rom
     */
    fun isVivoRom(): Boolean {
        return !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))
    }

    /**
     * 是否为奇酷 ROM
     */
    fun isQikuRom(): Boolean {
        return isBrandContainsIgnoreCase("qiku")
    }

    fun isSamSungRom(): Boolean {
        return isBrandContainsIgnoreCase("samsung")
    }


}
