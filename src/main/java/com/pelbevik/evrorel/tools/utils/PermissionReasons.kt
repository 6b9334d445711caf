/*
 * Holds the explanation texts shown to the user when each runtime permission is requested:
 * location, camera, microphone, contacts, activity recognition, Bluetooth, storage and
 * notifications. Each text is loaded through ResourceUtil when the companion object is first
 * initialised. Most are fixed string resources. A few choose between two resources depending on
 * the device's SDK level, the app's targetSdkVersion, or how PermissionUtil's Bluetooth and
 * location permission lists relate. Because the values are computed once, later changes in those
 * inputs or in resources are not reflected, except where a var field is reassigned.
 */
package com.pelbevik.evrorel.tools.utils

import android.os.Build
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil
import app.util.AppContext as AppContextHolder
import com.evrorel.utils.ResourceUtil

/**
 * Has no instance members; all texts live in the companion object.
 */
class PermissionReasons {
    /**
     * The properties are initialised in declaration order on first access to any of them, so every
     * lookup below runs at that moment, including the PermissionUtil and AppContextHolder reads.
     */
    companion object {
        /**
         * 定位权限原因
         */
        //轨迹记录/运动功能需要
        val LocateReasonRecord: String = ResourceUtil.getString(R.string.permissionutilext_1701866227168_0)

        /**
         * Reason used for navigation.
         */
        val LocateReasonNav: String = ResourceUtil.getString(R.string.permissionutilext_nav)

        /**
         * Reason used for showing the map.
         */
        val LocateReasonShowMap: String = ResourceUtil.getString(R.string.permissionutilext_1701866227168_1)

        val LocateReasonTackPicture: String = ResourceUtil.getString(R.string.permissionutilext_1701866227168_2)

        //具体功能需要
        val LocateReasonFunctionNeed: String = ResourceUtil.getString(R.string.permissionutilext_1701866227168_3)

        //拍照打水印
        val LocateReasonTackPictureWatermark: String = ResourceUtil.getString(R.string.permissionutilext_tack_picture_watermark)

        //开启后台定位
        val BackgroundLocateReason: String = ResourceUtil.getString(R.string.permissionutilext_1701866227168_4)

        //拍照打水印定位
        val LocateReasonMatchSign: String = ResourceUtil.getString(R.string.permissionutilext_1701866227168_5)

        //调试定位模拟需要
        val LocateReasonTest: String = ResourceUtil.getString(R.string.permissionutilext_1701866227168_6)

        //安全守护功能需要使用
        val SafetyGuardianFunctionNeed: String = ResourceUtil.getString(R.string.permissionutilext_1701866227168_8)

        //解析照片/视频的定位信息
        val MediaLocationReasonMedia: String = ResourceUtil.getString(R.string.permissionutilext_1701866227169_7)

        /**
         * 摄像头权限原因
         */
        val CameraReasonMatchSign: String = ResourceUtil.getString(R.string.permissionutilext_1701866227169_8)

        /**
         * Reason used for scanning.
         */
        val CameraReasonScan: String = ResourceUtil.getString(R.string.permissionutilext_1701866227169_9)

        val CameraReasonRecordPic: String = ResourceUtil.getString(R.string.permissionutilext_1701866227169_10)

        /**
         * Its resource key follows a different numbering from the neighbouring camera texts, so
         * look it up by name rather than by sequence.
         */
        val CameraReasonRecordVideo: String = ResourceUtil.getString(R.string.permissionutilext_1701866227170_10)

        //用户认证需要使用
        val CameraReasonIdentity: String = ResourceUtil.getString(R.string.permissionutilext_1701866227169_26)

        /**
         * 麦克风权限原因
         */
        //录音功能需要使用
        val AudioReasonRecordAudio: String = ResourceUtil.getString(R.string.permissionutilext_1701866227169_11)

        /**
         * 读取通讯录权限原因
         */
        //添加好友功能需要使用
        val ContactsReasonAddFriends: String = ResourceUtil.getString(R.string.permissionutilext_1701866227169_12)

        /**
         * 获取运动权限权限原因
         */
        //运动步数记录功能需要使用
        val ActivityRecognitionReasonStep: String = ResourceUtil.getString(R.string.permissionutilext_1701866227169_13)

        /**
         * 蓝牙权限原因
         */
        //搜索附近的设备
        val BTReasonScan: String = ResourceUtil.getString(
            if (PermissionUtil.accurateLocationPermissions.get(0) == PermissionUtil.getBluetoothScanPermission())
                R.string.permissionutilext_1701866227169_14
            else
                R.string.permissionutilext_1701866227169_15
        )

        //功能需要使用连接附近的设备
        val BTReasonAll: String = if (PermissionUtil.bluetoothPermissions.contains(PermissionUtil.accurateLocationPermissions.get(0))) {
            // Chosen when PermissionUtil.bluetoothPermissions contains the first entry of
            // accurateLocationPermissions.
            ResourceUtil.getString(R.string.permissionutilext_1701866227169_16)
        } else {
            // Chosen when that location permission is not among the Bluetooth permissions.
            ResourceUtil.getString(R.string.permissionutilext_1701866227169_17)
        }

        /**
         * 地图选点
         * 麦克风
         * 存储权限原因
         */
        //录音时需要 标记位置需要
        val StorageReasonTransfer: String = ResourceUtil.getString(R.string.permissionutilext_1701866227169_18)

        /**
         * 存储权限原因
         */
        //加载缓存数据需要
        @JvmField
        var StorageReasonLoadMedias: String =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//Android 11及以上
                // VERSION_CODES.R is API 30. The field is a mutable @JvmField, so Java callers see
                // a static field that can be overwritten at runtime.
                ResourceUtil.getString(R.string.permissionutilext_1701866227170_19)
            } else {//Android 10及以下
                // API 29 and below.
                ResourceUtil.getString(R.string.permissionutilext_1701866227170_20)
            }

        /**
         * A fixed text with no version check, unlike the field above.
         */
        val StorageReasonLoadOnlySomeMedias: String = ResourceUtil.getString(R.string.permissionutilext_1701866227170_21)

        //照片 视频  录音等需要存储权限
        @JvmField
        var StorageReasonLoadAudio: String = if (AppContextHolder.context.applicationInfo.targetSdkVersion >= 33) {//当前app的targetSdkVersion大于等于33时
            // Depends on the app's own targetSdkVersion (33 or more), not on the device's SDK
            // level, and it is read through AppContextHolder's context during initialisation.
            ResourceUtil.getString(R.string.permissionutilext_1701866227170_22)
        } else {
            // Used when targetSdkVersion is 32 or lower; like the field above, callers may
            // reassign it.
            ResourceUtil.getString(R.string.permissionutilext_1701866227170_23)
        }

        /**
         * 通知权限原因
         */
        //获取和处理通知栏消息需要使用。
        val NotificationReasonAll: String = ResourceUtil.getString(R.string.permissionutilext_1701866227170_24)
    }
}
