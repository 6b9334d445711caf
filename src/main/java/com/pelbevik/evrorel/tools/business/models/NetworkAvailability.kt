package com.pelbevik.evrorel.tools.business.models

/**
 * 移动网络可用性状态
 */
enum class NetworkAvailability {
    /** 缺少权限 */
    PERMISSION_DENIED,
    /** 飞行模式已开启 */
    AIRPLANE_MODE,
    /** 移动数据未开启 */
    DATA_DISABLED,
    /** 设备无 SIM 卡 */
    NO_SIM,
    /** SIM 卡未就绪 */
    SIM_NOT_READY,
    /** 未知错误 */
    UNKNOWN_ERROR,
    /** 网络可用 */
    AVAILABLE,
    /** 网络未注册 */
    NOT_REGISTERED,
    /** 无网络信号 */
    NO_SIGNAL
}
