/*
 * Reads cellular state from the Android TelephonyManager and turns it into the app's own models:
 * an operator code, a signal snapshot for the registered (or first visible) cell, and a heuristic
 * voice/unified network role. getNetworkInfo is the main path. It takes the context from
 * ContextHolder, runs checkPermissions, then calls getOperatorCode, getSignalStrength (which picks
 * one cell and passes it to per-technology parsers through parseCellInfo) and determineNetworkRole
 * in that order, returning null as soon as any step yields nothing. getNetworkInfoWithAvailability
 * runs ordered pre-checks (permissions, airplane mode, SIM state, mobile data, registration)
 * before calling getNetworkInfo, so the caller also gets a NetworkAvailability reason. The object
 * keeps no mutable state, and most private helpers catch exceptions and return null or a default,
 * so failures surface as log lines and null results.
 */
package com.pelbevik.evrorel.tools.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrengthCdma
import android.telephony.CellSignalStrengthGsm
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.CellSignalStrengthWcdma
import android.telephony.TelephonyManager
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import com.pelbevik.evrorel.tools.business.models.CellularNetworkInfo
import com.pelbevik.evrorel.tools.business.models.CellularNetworkType
import com.pelbevik.evrorel.tools.business.models.CellularSignalStrength
import com.pelbevik.evrorel.tools.business.models.NetworkAvailability
import com.pelbevik.evrorel.tools.business.models.NetworkRole
import com.pelbevik.evrorel.tools.business.models.SignalDetailInfo
import com.pelbevik.evrorel.tools.utils.ContextHolder

/** @Description: 运营商网络信息管理，获取运营商代码 */
object NetworkInfoUtil {
    /**
     * Shared log tag for every Log call in this object.
     */
    private const val TAG = "NetworkInfoUtil"

    /**  判断网络角色（VoLTE/单通）
     *
     *   本方法使用启发式判断策略：
     *   1. 根据通话状态判断是否正在通话
     *   2. 根据网络类型和通话状态组合推断可能的 VoLTE 状态
     *   3. 提供合理的默认值
     */
    @SuppressLint("MissingPermission")
    private fun determineNetworkRole(
        telephonyManager: TelephonyManager,
        networkType: CellularNetworkType? = null
    ): NetworkRole {
        // Only one outcome differs from the default: VOICE is returned only when a call is active
        // on TYPE_2G or TYPE_3G. Every other combination returns UNIFIED, including any exception
        // thrown while reading callState.
        return try {
            Log.d(TAG, "开始判断网络角色（启发式方法）")

            // 1. 判断是否正在通话
            val callState = telephonyManager.callState
            // Any non-idle state counts as a call, so RINGING counts as well as OFFHOOK. For
            // example, RINGING with networkType TYPE_3G yields VOICE, while RINGING with TYPE_5G
            // yields UNIFIED.
            val isInCall = callState != TelephonyManager.CALL_STATE_IDLE
            Log.d(TAG, "通话状态: ${getCallStateString(callState)}, 是否在通话: $isInCall")

            // 2. 基于通话状态和网络类型进行启发式判断
            when {
                // 场景1：正在通话且在2G/3G网络 -> 可能是基于CSFB的语音通话
                isInCall && (networkType == CellularNetworkType.TYPE_2G ||
                        networkType == CellularNetworkType.TYPE_3G) -> {
                    Log.d(TAG, "判断为 VOICE：通话中且网络类型为2G/3G，可能是CSFB回落")
                    NetworkRole.VOICE
                }

                // 场景2：正在通话且在4G/5G网络 -> 可能是VoLTE/VoNR通话
                isInCall && (networkType == CellularNetworkType.TYPE_4G ||
                        networkType == CellularNetworkType.TYPE_5G) -> {
                    Log.d(TAG, "判断为 UNIFIED：通话中且网络类型为4G/5G，可能是VoLTE/VoNR")
                    NetworkRole.UNIFIED
                }

                // 场景3：未通话状态 -> 默认判断为统一网络能力
                // （非系统应用无法准确判断VoLTE状态，此处给出保守判断）
                !isInCall -> {
                    Log.d(TAG, "判断为 UNIFIED：待机状态，无法区分是否VoLTE")
                    Log.d(TAG, "说明：非系统应用无法准确判断VoLTE状态，此判断可能不准确")
                    NetworkRole.UNIFIED
                }

                // 场景4：其他情况默认为统一网络
                else -> {
                    // Reached only while in a call when networkType is null (the parameter
                    // default) or a type other than the four checked above.
                    Log.d(TAG, "判断为 UNIFIED：默认场景")
                    NetworkRole.UNIFIED
                }
            }

        } catch (e: Exception) {
            // 异常情况：返回默认值并记录日志
            Log.e(TAG, "判断网络角色时发生异常: ${e.message}，返回默认值 UNIFIED", e)
            NetworkRole.UNIFIED
        }
    }

    /**  获取通话状态的可读字符串（辅助方法，用于日志） */
    private fun getCallStateString(callState: Int): String {
        // Used only to build log text. An unrecognised code is kept in the output as its raw
        // number, e.g. "UNKNOWN（未知：7）".
        return when (callState) {
            TelephonyManager.CALL_STATE_IDLE -> "IDLE（空闲）"
            TelephonyManager.CALL_STATE_RINGING -> "RINGING（响铃）"
            TelephonyManager.CALL_STATE_OFFHOOK -> "OFFHOOK（通话中）"
            else -> "UNKNOWN（未知：$callState）"
        }
    }

    /**  获取运营商代码（MCC+MNC，PLMN_ID）
     *
     *   说明：
     *   - MCC：Mobile Country Code，移动国家代码（3位数字）
     *   - MNC：Mobile Network Code，移动网络代码（2-3位数字）
     *   - PLMN_ID：MCC + MNC 的组合（如中国移动：46000，中国联通：46001）
     */
    @SuppressLint("MissingPermission")
    private fun getOperatorCode(telephonyManager: TelephonyManager): String? {
        // The registered network's operator is tried before the SIM's operator. A value is
        // accepted only if it is non-empty and at least 5 characters long (3-digit MCC plus at
        // least a 2-digit MNC). For example, "460" is rejected and lookup moves on, while "46001"
        // is returned as is.
        return try {
            // 优先尝试获取网络运营商的代码（已注册的网络）
            val networkOperator = telephonyManager.networkOperator
            if (!networkOperator.isNullOrEmpty() && networkOperator.length >= 5) {
                Log.d(TAG, "通过 networkOperator 获取运营商代码: $networkOperator")
                return networkOperator
            }

            // 备用方案：获取SIM卡的运营商代码（已插卡未注册）
            val simOperator = telephonyManager.simOperator
            if (!simOperator.isNullOrEmpty() && simOperator.length >= 5) {
                Log.d(TAG, "通过 simOperator 获取运营商代码: $simOperator")
                return simOperator
            }

            Log.w(TAG, "无法获取运营商代码：networkOperator 和 simOperator 都为空")
            // Both sources were empty or too short. getNetworkInfo treats this null as fatal and
            // returns null without reading the signal.
            null

        } catch (e: Exception) {
            // 捕获可能的异常（如权限问题、状态变化等）
            Log.e(TAG, "获取运营商代码时发生异常: ${e.message}", e)
            null
        }
    }

    /**  获取当前网络的信号强度信息
     *
     *   支持的网络类型：
     *   - 2G (GSM/CDMA)
     *   - 3G (WCDMA)
     *   - 4G (LTE)
     *   - 5G (NR) - 需要 Android Q+
     *
     *   兼容性：
     *   - Android Q+ (API 29+)：使用 getAllCellInfo() 获取详细小区信息
     *   - Android < Q：使用兼容方法（同样基于 getAllCellInfo()）
     */
    @SuppressLint("MissingPermission")
    private fun getSignalStrength(telephonyManager: TelephonyManager): CellularSignalStrength? {
        // Both branches end up calling allCellInfo and parseCellInfo. They differ only in how much
        // they log and in whether null and empty lists are reported separately.
        return try {
            // 优先尝试使用 getAllCellInfo 获取详细的小区信息（Android Q+）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Log.d(TAG, "使用 Android Q+ 方法获取信号强度")
                getSignalStrengthFromCellInfo(telephonyManager)
            } else {
                // Android Q 以下使用兼容方法
                Log.d(TAG, "使用兼容方法获取信号强度（Android < Q）")
                getSignalStrengthLegacy(telephonyManager)
            }
        } catch (e: Exception) {
            Log.e(TAG, "获取信号强度时发生异常: ${e.message}", e)
            null
        }
    }

    /**  从 CellInfo 获取详细的信号强度信息（Android Q+，支持5G）
     *
     *   说明：
     *   - getAllCellInfo() 需要位置权限（ACCESS_FINE_LOCATION 或 ACCESS_COARSE_LOCATION）
     *   - 优先使用已注册小区，否则使用第一个可见小区
     */
    @SuppressLint("MissingPermission")
    private fun getSignalStrengthFromCellInfo(telephonyManager: TelephonyManager): CellularSignalStrength? {
        return try {
            // 获取所有小区信息（需要位置权限）
            val cellInfoList = telephonyManager.allCellInfo
            // A null list and an empty list both give null, but they are logged separately to help
            // tell a permission or radio problem from no visible cells.
            if (cellInfoList == null) {
                Log.w(TAG, "getAllCellInfo 返回 null，可能未连接网络或权限不足")
                return null
            }

            if (cellInfoList.isEmpty()) {
                Log.w(TAG, "getAllCellInfo 返回空列表")
                return null
            }

            Log.d(TAG, "获取到 ${cellInfoList.size} 个小区信息")

            // 优先使用已注册的小区信息（最准确）
            val registeredCellInfo = cellInfoList.firstOrNull { it.isRegistered }
            // Cell selection prefers the first cell flagged as registered, i.e. the serving cell.
            // Otherwise it takes the first entry in list order.
            if (registeredCellInfo != null) {
                Log.d(TAG, "找到已注册小区: ${registeredCellInfo::class.java.simpleName}")
            } else {
                Log.w(TAG, "未找到已注册小区，使用第一个可见小区")
            }

            // 使用已注册小区，如果没有则使用第一个
            val targetCellInfo = registeredCellInfo ?: cellInfoList.firstOrNull()

            if (targetCellInfo == null) {
                Log.w(TAG, "没有可用的小区信息")
                return null
            }

            // 根据 CellInfo 类型解析信号强度
            parseCellInfo(targetCellInfo)

        } catch (e: Exception) {
            Log.e(TAG, "从 CellInfo 获取信号时发生异常: ${e.message}", e)
            null
        }
    }

    /**  兼容方法：获取信号强度（适用于 Android < Q）*/
    @SuppressLint("MissingPermission")
    private fun getSignalStrengthLegacy(telephonyManager: TelephonyManager): CellularSignalStrength? {
        return try {
            // 尝试使用 getAllCellInfo（旧版本也支持）
            val cellInfoList = telephonyManager.allCellInfo
            // Null and empty lists collapse into one silent null here, unlike the Q+ path.
            if (cellInfoList.isNullOrEmpty()) {
                null
            } else {
                // 使用已注册的小区，如果没有则使用第一个
                val targetCellInfo = cellInfoList.firstOrNull { it.isRegistered }
                    ?: cellInfoList.firstOrNull()

                // Same selection rule as the Q+ path: the first registered cell, else the first
                // cell in the list.
                targetCellInfo?.let { parseCellInfo(it) }
            }
        } catch (e: Exception) {
            Log.e(TAG, "旧版本获取信号失败", e)
            null
        }
    }

    /**  获取 SIM 卡状态的可读字符串（辅助方法，用于日志）*/
    private fun getSimStateString(simState: Int): String {
        // Used only for logging SIM states that getNetworkInfoWithAvailability reports as
        // SIM_NOT_READY. Unlisted codes keep their raw number.
        return when (simState) {
            TelephonyManager.SIM_STATE_UNKNOWN -> "UNKNOWN（未知）"
            TelephonyManager.SIM_STATE_ABSENT -> "ABSENT（无SIM卡）"
            TelephonyManager.SIM_STATE_PIN_REQUIRED -> "PIN_REQUIRED（需要PIN码）"
            TelephonyManager.SIM_STATE_PUK_REQUIRED -> "PUK_REQUIRED（需要PUK码）"
            TelephonyManager.SIM_STATE_NETWORK_LOCKED -> "NETWORK_LOCKED（网络锁定）"
            TelephonyManager.SIM_STATE_READY -> "READY（就绪）"
            else -> "UNKNOWN（未知：$simState）"
        }
    }

    /** ✈️ 检查设备是否开启了飞行模式 */
    private fun isAirplaneModeOn(context: Context): Boolean {
        // The setting is read with a default of 0, so a missing value counts as off. Any non-zero
        // value counts as on.
        return Settings.Global.getInt(
            context.contentResolver,
            Settings.Global.AIRPLANE_MODE_ON, 0
        ) != 0
    }

    /**  检查移动数据开关是否打开，无法获取时视为已打开 */
    @SuppressLint("MissingPermission")
    private fun isMobileDataEnabled(telephonyManager: TelephonyManager): Boolean {
        // Reads the deprecated isDataEnabled flag. The result gates the DATA_DISABLED outcome in
        // getNetworkInfoWithAvailability.
        return try {
            @Suppress("DEPRECATION")
            telephonyManager.isDataEnabled
        } catch (e: Exception) {
            // 获取失败时假设数据已启用
            Log.w(TAG, "无法获取移动数据开关状态: ${e.message}")
            // Assuming true on failure means an unreadable switch never blocks the later checks or
            // produces DATA_DISABLED.
            true
        }
    }

    /**  解析 CDMA 信号强度 */
    private fun parseCdmaSignal(cdma: CellSignalStrengthCdma): CellularSignalStrength? {
        return try {
            // CDMA readings are classified as TYPE_2G and stored in a GsmInfo. cdmaDbm goes into
            // rssi (null when it equals the Int.MAX_VALUE "unavailable" value), and ber is always
            // null.
            CellularSignalStrength(
                networkType = CellularNetworkType.TYPE_2G,
                signalLevel = cdma.level,
                detailInfo = SignalDetailInfo.GsmInfo(
                    rssi = cdma.cdmaDbm.takeIf { it != Int.MAX_VALUE },
                    ber = null
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "解析 CDMA 信号失败", e)
            null
        }
    }

    /**  解析 CellInfo 对象，提取具体网络类型和信号信息
     *
     *   Android Q+ (API 29+) 支持 5G NR 网络（CellInfoNr）
     */
    private fun parseCellInfo(cellInfo: CellInfo): CellularSignalStrength? {
        // Dispatches on the concrete CellInfo subclass. CellInfoNr is checked first, and only
        // behind the API 29 guard, because that class exists only from Q onward. If the NR check
        // does not match, the when below handles LTE, WCDMA, GSM and CDMA.
        return try {
            // Android Q+ 支持 5G
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 检查是否为 5G NR 网络（CellInfoNr，仅 API 29+ 可用）
                if (cellInfo is CellInfoNr) {
                    Log.d(TAG, "检测到 5G NR 网络")
                    // CellInfoNr exposes its strength as the base CellSignalStrength type, so a
                    // cast is needed. A failed cast would be caught below and turn into a null
                    // result.
                    val signalStrength = cellInfo.cellSignalStrength as CellSignalStrengthNr
                    return parseNrSignal(signalStrength)
                }
            }

            // Any other subclass, such as TD-SCDMA cells, falls to the else branch and yields
            // null. getNetworkInfo then returns null for it.
            when (cellInfo) {
                is CellInfoLte -> {
                    Log.d(TAG, "检测到 4G LTE 网络")
                    val signalStrength = cellInfo.cellSignalStrength
                    parseLteSignal(signalStrength)
                }

                is CellInfoWcdma -> {
                    Log.d(TAG, "检测到 3G WCDMA 网络")
                    val signalStrength = cellInfo.cellSignalStrength
                    parseWcdmaSignal(signalStrength)
                }

                is CellInfoGsm -> {
                    Log.d(TAG, "检测到 2G GSM 网络")
                    val signalStrength = cellInfo.cellSignalStrength
                    parseGsmSignal(signalStrength)
                }

                is CellInfoCdma -> {
                    // CDMA 网络（电信2G/3G）
                    Log.d(TAG, "检测到 CDMA 网络")
                    val signalStrength = cellInfo.cellSignalStrength
                    parseCdmaSignal(signalStrength)
                }

                else -> {
                    Log.w(TAG, "未知的 CellInfo 类型: ${cellInfo::class.java.simpleName}")
                    null
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "解析 CellInfo 时发生异常: ${e.message}", e)
            null
        }
    }

    /**  解析 GSM (2G) 信号强度 */
    private fun parseGsmSignal(gsm: CellSignalStrengthGsm): CellularSignalStrength? {
        // Reports the level plus dbm as rssi. Int.MAX_VALUE marks a field the platform cannot
        // report and is mapped to null here, as in every parser.
        return try {
            // RSSI（dBm），不可用时为 MAX_VALUE
            val rssi = gsm.dbm.takeIf { it != Int.MAX_VALUE }

            rssi?.let { Log.d(TAG, "2G RSSI (DBM): $it dBm") }

            // BER（仅 Android Q+ 可用）
            val ber = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // bitErrorRate is read only on API 29+. On older versions ber stays null.
                gsm.bitErrorRate.takeIf { it != Int.MAX_VALUE }
            } else null

            CellularSignalStrength(
                networkType = CellularNetworkType.TYPE_2G,
                signalLevel = gsm.level,
                detailInfo = SignalDetailInfo.GsmInfo(
                    rssi = rssi,
                    ber = ber
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "解析 2G GSM 信号时发生异常: ${e.message}", e)
            null
        }
    }

    /**  解析 LTE (4G) 信号强度
     *
     *   API 兼容性：
     *   - API 29+: RSSI
     *   - 不可用的字段返回 MAX_VALUE，统一转为 null
     */
    private fun parseLteSignal(lte: CellSignalStrengthLte): CellularSignalStrength? {
        // Each LTE metric is read independently, so one unavailable field becomes null without
        // discarding the others. signalLevel always comes from lte.level.
        return try {
            // 基础字段
            val rsrp = lte.rsrp.takeIf { it != Int.MAX_VALUE }
            rsrp?.let { Log.d(TAG, "4G RSRP: $it dBm") }

            // rsrq goes through the same Int.MAX_VALUE-to-null mapping as rsrp.
            val rsrq = lte.rsrq.takeIf { it != Int.MAX_VALUE }

            // Android 10+ 可用
            val rssi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // rssi is read only on Q+. Below that it is null even if the radio could measure
                // it.
                lte.rssi.takeIf { it != Int.MAX_VALUE }
            } else null

            // SINR（RSSNR），部分设备可能返回 MAX_VALUE
            val sinr = lte.rssnr.takeIf { it != Int.MAX_VALUE }

            // The local sinr holds rssnr and is stored in the LteInfo field named rssnr. cqi uses
            // the same unavailable-value mapping.
            val cqi = lte.cqi.takeIf { it != Int.MAX_VALUE }

            CellularSignalStrength(
                networkType = CellularNetworkType.TYPE_4G,
                signalLevel = lte.level,
                detailInfo = SignalDetailInfo.LteInfo(
                    rsrp = rsrp,
                    rsrq = rsrq,
                    rssi = rssi,
                    rssnr = sinr,
                    cqi = cqi
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "解析 4G LTE 信号时发生异常: ${e.message}", e)
            null
        }
    }

    /**  解析 NR (5G) 信号强度
     *
     *   API 兼容性：
     *   - API 29+ (Android Q): SS-RSRP, SS-RSRQ, SS-SINR
     *   - API 31+ (Android 12): CSI-RSRP, CSI-RSRQ, CSI-SINR（部分设备）
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun parseNrSignal(nr: CellSignalStrengthNr): CellularSignalStrength? {
        return try {
            // Only parseCellInfo calls this, and only behind a Q check. This inner check also
            // returns null below API 29.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                null
            } else {
                // Android 10+ (API 29) 基础字段
                val ssRsrp = nr.ssRsrp.takeIf { it != Int.MAX_VALUE }
                val ssRsrq = nr.ssRsrq.takeIf { it != Int.MAX_VALUE }
                val ssSinr = nr.ssSinr.takeIf { it != Int.MAX_VALUE }

                // Android 12+ (API 31) CSI 扩展字段
                val csiRsrp = if (Build.VERSION.SDK_INT >= 31) {
                    // The CSI metrics are read only on API 31 and above. On API 29–30 all three
                    // CSI fields are null, while the SS fields may still carry values.
                    nr.csiRsrp.takeIf { it != Int.MAX_VALUE }
                } else null

                // Same API 31 gate and Int.MAX_VALUE mapping as csiRsrp.
                val csiRsrq = if (Build.VERSION.SDK_INT >= 31) {
                    nr.csiRsrq.takeIf { it != Int.MAX_VALUE }
                } else null

                // Same API 31 gate and Int.MAX_VALUE mapping as csiRsrp.
                val csiSinr = if (Build.VERSION.SDK_INT >= 31) {
                    nr.csiSinr.takeIf { it != Int.MAX_VALUE }
                } else null

                CellularSignalStrength(
                    networkType = CellularNetworkType.TYPE_5G,
                    signalLevel = nr.level,
                    detailInfo = SignalDetailInfo.NrInfo(
                        ssRsrp = ssRsrp,
                        ssRsrq = ssRsrq,
                        ssSinr = ssSinr,
                        csiRsrp = csiRsrp,
                        csiRsrq = csiRsrq,
                        csiSinr = csiSinr
                    )
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "解析 5G 信号失败", e)
            null
        }
    }

    /**
     *   解析 WCDMA (3G) 信号强度
     *
     *   注意：
     *   - dbm: 标准字段，3G RSCP（信号接收码功率）
     *   - Ec/No: 不可用，固定为 null
     */
    private fun parseWcdmaSignal(wcdma: CellSignalStrengthWcdma): CellularSignalStrength? {
        // dbm is treated as RSCP and is null when it equals Int.MAX_VALUE.
        return try {
            // RSCP（dBm），不可用时为 MAX_VALUE
            val rscp = wcdma.dbm.takeIf { it != Int.MAX_VALUE }

            rscp?.let { Log.d(TAG, "3G RSCP (DBM): $it dBm") }

            // No Ec/No value is read from the platform here.
            Log.d(TAG, "3G Ec/No: 不可用（隐藏API）")

            // ecno is always null in the result, so consumers must handle it as absent.
            CellularSignalStrength(
                networkType = CellularNetworkType.TYPE_3G,
                signalLevel = wcdma.level,
                detailInfo = SignalDetailInfo.WcdmaInfo(
                    rscp = rscp,
                    ecno = null
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "解析 3G WCDMA 信号时发生异常: ${e.message}", e)
            null
        }
    }

    /**  检查权限状态
     *
     *   Android 10+ (API 29+) 权限要求：
     *   - READ_PHONE_STATE：读取电话状态（必需）
     *   - ACCESS_FINE_LOCATION：获取小区信息（必需）
     */
    fun checkPermissions(): Pair<Boolean, String> {
        // Returns (true, "") when nothing is missing. Otherwise it returns false and a message
        // naming each missing permission, comma-separated. For example, with both denied on API
        // 29+ the message ends in "READ_PHONE_STATE, ACCESS_FINE_LOCATION". Below API 29 only
        // READ_PHONE_STATE is checked.
        val context = ContextHolder.context ?: return Pair(false, "Context 未初始化")

        val missingPermissions = mutableListOf<String>()

        // 检查 READ_PHONE_STATE（所有版本必需）
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            missingPermissions.add("READ_PHONE_STATE")
        }

        // Android 10+ 需要位置权限来读取小区信息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Only hasFineLocation decides whether a location entry is added. hasCoarseLocation
            // does not affect the result.
            val hasFineLocation = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            val hasCoarseLocation = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            // Reading cell info on Android 10+ needs fine location. Coarse location alone is not
            // enough, so the missing entry is added whenever fine location is denied.
            if (!hasFineLocation) {
                missingPermissions.add("ACCESS_FINE_LOCATION")
            }
        }

        return if (missingPermissions.isEmpty()) {
            Pair(true, "")
        } else {
            Pair(false, "缺少权限: ${missingPermissions.joinToString(", ")}")
        }
    }

    /**  获取完整的网络信息（包含运营商代码和信号强度）
     *
     *   返回值：
     *   - CellularNetworkInfo：包含运营商代码、网络类型、信号强度和网络角色
     *   - null：获取失败（权限不足、未连接网络等）
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getNetworkInfo(): CellularNetworkInfo? {
        // 通过 Context 获取 TelephonyManager
        val context = ContextHolder.context
        // Without a context nothing else can be queried, so this returns null before the
        // permission check.
        if (context == null) {
            Log.e(TAG, "ContextHolder 未初始化")
            return null
        }

        // 权限检查
        val (hasPermissions, permissionError) = checkPermissions()
        // A failed permission check returns null without touching TelephonyManager, so no
        // SecurityException is provoked for known-missing permissions.
        if (!hasPermissions) {
            Log.e(TAG, "权限检查失败: $permissionError")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Log.e(
                    TAG,
                    "提示：Android 10+ 必须同时拥有 READ_PHONE_STATE 和 ACCESS_FINE_LOCATION 权限"
                )
            }
            return null
        }

        Log.d(TAG, "权限检查通过")

        // SecurityException is caught before the generic Exception. Because it is a subclass,
        // swapping the two catch blocks would make the specific branch unreachable.
        return try {
            // 获取 TelephonyManager
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE)
                    as? TelephonyManager

            // A missing or wrongly typed telephony service gives null rather than a cast
            // exception, thanks to as?.
            if (telephonyManager == null) {
                Log.e(TAG, "无法获取 TelephonyManager 服务")
                return null
            }

            // 获取运营商代码
            val operatorCode = getOperatorCode(telephonyManager)
            // The operator code is required. Even if a signal could be read, a missing code ends
            // the call with null.
            if (operatorCode == null) {
                Log.w(TAG, "无法获取运营商代码，可能未插入SIM卡或未注册网络")
                return null
            }
            Log.d(TAG, "成功获取运营商代码: $operatorCode")

            // run is inline, so the return inside it exits getNetworkInfo itself, not just the
            // block. A null signal therefore aborts before the role is computed.
            val signalStrength = getSignalStrength(telephonyManager) ?:run {
                Log.w(TAG, "无法获取信号强度，可能未连接到移动网络")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Log.w(TAG, "提示：请确保已授予位置权限，Android 10+ 获取小区信息需要位置权限")
                }
                return null
            }
            // From here signalStrength is non-null, and its networkType feeds
            // determineNetworkRole.
            Log.d(TAG, "成功获取信号强度: 网络类型=${signalStrength.networkType}, 信号等级=${signalStrength.signalLevel}")

            // 判断网络角色（传入网络类型以优化判断）
            val networkRole = determineNetworkRole(
                telephonyManager,
                signalStrength.networkType
            )
            // The role depends on the parsed cell's technology, so it must be computed after the
            // signal is read.
            Log.d(TAG, "网络角色: $networkRole")

            // 组装完整的网络信息并返回
            CellularNetworkInfo(
                operatorCode = operatorCode,
                signalStrength = signalStrength,
                networkRole = networkRole
            )
        } catch (e: SecurityException) {
            // 权限异常处理（运行时权限被撤销）
            Log.e(TAG, "缺少 READ_PHONE_STATE 权限，请在运行时动态申请权限", e)
            // This message always names READ_PHONE_STATE, although any permission-related
            // SecurityException lands here.
            null
        } catch (e: Exception) {
            // 捕获其他可能的异常
            Log.e(TAG, "获取网络信息失败: ${e.message}", e)
            null
        }
    }

    /**  获取设备网络信息（包含详细的可用性状态）
     *
     *   适用场景：
     *   - 需要知道网络不可用的具体原因
     *   - 向用户展示可操作的建议（如提示插入SIM卡、关闭飞行模式等）
     *   - 调试和日志记录
     *
     *   检测流程：
     *   1. 🔐 检查权限
     *   2. ✈️ 检查飞行模式
     *   3. 📱 检查SIM卡状态
     *   4. 检查移动数据开关
     *   5. 📶 检查网络注册
     *   6. 📡 检查信号强度
     *
     *   @return 网络可用性状态与网络信息（不可用时为 null）组成的 Pair
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getNetworkInfoWithAvailability(): Pair<NetworkAvailability, CellularNetworkInfo?> {
        // 1. 检查 Context
        val context = ContextHolder.context
        // Checks run in a fixed order and the first failing one decides the reason. For example,
        // with airplane mode on and no SIM, the result is AIRPLANE_MODE, not NO_SIM.
        if (context == null) {
            Log.e(TAG, "ContextHolder 未初始化")
            return Pair( NetworkAvailability.UNKNOWN_ERROR, null)
        }


        // 2. 检查权限
        val (hasPermissions, permissionError) = checkPermissions()
        // Permission failure is reported as PERMISSION_DENIED without the detail message, which is
        // only logged.
        if (!hasPermissions) {
            Log.e(TAG, "权限检查失败: $permissionError")
            return Pair(NetworkAvailability.PERMISSION_DENIED, null)
        }

        // The service is fetched outside any try block, unlike in getNetworkInfo.
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

        // A missing telephony service is reported as UNKNOWN_ERROR, the same reason as a missing
        // context.
        if (telephonyManager == null) {
            Log.e(TAG, "无法获取 TelephonyManager 服务")
            return Pair( NetworkAvailability.UNKNOWN_ERROR, null)
        }

        // 3. ✈️ 优先检查飞行模式（最根本的限制）
        if (isAirplaneModeOn(context)) {
            // Checked before the SIM state, so airplane mode outranks every SIM-related reason.
            Log.w(TAG, "设备处于飞行模式")
            return Pair(NetworkAvailability.AIRPLANE_MODE, null)
        }

        // 4. 📱 检查 SIM 卡状态
        val simState = telephonyManager.simState
        // SIM_STATE_READY, and any state not listed below, fall through to the data and
        // registration checks.
        when (simState) {
            TelephonyManager.SIM_STATE_ABSENT -> {
                Log.w(TAG, "未插入SIM卡")
                return Pair(NetworkAvailability.NO_SIM, null)
            }

            TelephonyManager.SIM_STATE_UNKNOWN,
            TelephonyManager.SIM_STATE_PIN_REQUIRED,
            TelephonyManager.SIM_STATE_PUK_REQUIRED,
            TelephonyManager.SIM_STATE_NETWORK_LOCKED -> {
                Log.w(TAG, "SIM卡未就绪，状态: ${getSimStateString(simState)}")
                return Pair(NetworkAvailability.SIM_NOT_READY, null)
            }

            else -> {
                // SIM卡就绪或其他状态，继续其他检查
            }
        }

        // 5. 检查移动数据开关
        if (!isMobileDataEnabled(telephonyManager)) {
            // A false reading is reported as DATA_DISABLED. Errors cannot reach here, because
            // isMobileDataEnabled turns them into true.
            Log.w(TAG, "移动数据已关闭")
            return Pair( NetworkAvailability.DATA_DISABLED, null)
        }

        // 6. 检查注册状态（通过 networkOperator 判断）
        val networkOperator = telephonyManager.networkOperator
        // Only emptiness is checked here. getOperatorCode later also requires at least 5
        // characters and can fall back to simOperator, so a short code passes this check but can
        // still fail later.
        if (networkOperator.isNullOrEmpty()) {
            Log.w(TAG, "未注册到网络（无网络运营商信息）")
            return Pair( NetworkAvailability.NOT_REGISTERED, null)
        }

        // 7. 尝试获取网络信息
        val networkInfo = getNetworkInfo()

        // getNetworkInfo repeats the context and permission checks, and any null from it maps to
        // NO_SIGNAL. That covers missing signal data as well as a rejected operator code, an
        // unrecognised cell type or a caught exception. For example, a registered network whose
        // operator string is "460" ends as NO_SIGNAL.
        return if (networkInfo != null) {
            Log.d(TAG, "网络可用，成功获取信号信息")
            Pair( NetworkAvailability.AVAILABLE, networkInfo)
        } else {
            Log.w(TAG, "已注册网络但无法获取信号，可能是无信号或信号极弱")
            Pair(NetworkAvailability.NO_SIGNAL, null)
        }
    }
}
