package com.pelbevik.evrorel.bluetooth.device;

import android.bluetooth.BluetoothDevice;
import android.location.Location;

import com.dradebex.hailiaosdk.constant.MsgType;

/**
 * 蓝牙设备接口
 */
public interface GpsDeviceApi {

    /**
     * getName and getLocalName are separate members, so an implementation may return different
     * strings for the same device.
     */
    String getName();

    String getLocalName();

    String getAddress();

    /**
     * Returned as a plain int; this interface declares no constants for it, so each value's
     * meaning rests with the implementation.
     */
    int getState();

    String getFirmwareVersion();

    /**
     * The target device is passed per call, not held by the interface. The method returns nothing,
     * so the outcome is reported only through callbacks.
     */
    void connect(BluetoothDevice device);

    /**
     * Takes no callback, so this method reports no completion.
     */
    void close();

    /**
     * 设置用户id
     *
     * @param id 用户id
     * @param sm_callback 回调
     */
    void setUserId(String id, DeviceCallbacks.SetUserIdCallback sm_callback);

    /**
     * 发送带位置的报文
     *
     * @param type         消息类型
     * @param text         要发送的短消息的内容信息
     * @param location     位置
     * @param text_recv    收到该指令的用户联系方式
     * @param CbkData      回调
     */
    void sendMessage(MsgType type, String text, Location location, String text_recv,
                     DeviceCallbacks.SendMessageCallback CbkData);

    /**
     * Like sendMessage but with no location and no recipient. It takes the same callback type, so
     * one SendMessageCallback can serve both.
     */
    void sendMessageWithoutLocation(MsgType type, String text, DeviceCallbacks.SendMessageCallback CbkData);

    /**
     * 注册接收报文的回调
     * @param callback 回调
     */
    void registerMsgReceiveCallback(DeviceCallbacks.MsgReceiveCallback callback);

    /**
     * 注册获取北斗时间的回调
     * @param callback 回调
     */
    void registerBeidouTimeCallback(DeviceCallbacks.BeidouTimeCallback callback);

    /**
     * 设置行迹参数
     * @param step 步长
     * @param bStopUpFlag 是否停止记录
     * @param callback 回调
     */
    void setTrailParams(int step, boolean bStopUpFlag,
                        DeviceCallbacks.SetTrailParamsCallback callback);

    /**
     * 设置GPS位置上报参数
     * @param uiStep 上报步长
     * @param callback 回调
     */
    void setLocationUploadParams(int uiStep,
                                 DeviceCallbacks.SetLocationUploadParamsCallback callback);

    /**
     * 查询北斗卡的位置信息
     * @param bdnum 北斗号
     * @param uid 用户id
     * @param key   密钥
     * @param cbkparam 回调
     */
    void queryCardLocations(String bdnum, String uid, String key,
                            DeviceCallbacks.CardLocationCallback cbkparam);

    /**
     * 通过网络将北斗卡与VIP进行绑定
     * @param bdnum 北斗号
     * @param uid 绑定用户id
     * @param cbkparam 绑定回调
     */
    void bindCard(String bdnum, String uid, DeviceCallbacks.BindCallback cbkparam);

    /**
     * 通过设备将北斗卡与VIP进行绑定
     * @param bdnum 北斗号
     * @param uid 绑定用户id
     * @param key   密钥
     * @param cbkparam 绑定回调
     */
    void bindCardByRd(String bdnum, String uid, String key, DeviceCallbacks.BindCallback cbkparam);

    /**
     * 请求设备状态
     * @param first 是否需要状态
     * @param bReport 是否需要上报
     * @param callback 回调
     */
    void requestRdStatus(boolean first, boolean bReport, DeviceCallbacks.RdStatusCallback callback);

    /**
     * 设置提示音开关
     * @param bOpen 是否打开播放
     * @param vocie 打开设备蜂鸣器规律
     * @param callback 回调
     */
    void setSoundSwitch(boolean bOpen, boolean vocie, DeviceCallbacks.SoundSwitchCallback callback);

    /**
     * 侦听卫星定位的上报信息
     * @param callback 回调
     */
    void registerStartLocationUploadCallback(DeviceCallbacks.StartLocationUploadCallback callback);

    /**
     * 注册停止定位上报的回调
     * @param callback 回调
     */
    void registerStopLocationUploadCallback(DeviceCallbacks.StopLocationUploadCallback callback);

    /**
     * 注册获取北斗设备信息的回调
     * @param cbkparam 回调参数
     */
    void registerMachineInfoCallback(DeviceCallbacks.MachineInfoCallback cbkparam);

    /**
     * 注册获取北斗卡信息的回调
     * @param cbkparam  回调
     */
    void registerCardInfoCallback(DeviceCallbacks.CardInfoCallback cbkparam);


    /**
     * 注册获取位置上报参数的回调
     * @param callback 回调参数
     */
    void registerLocationUploadParamsCallback(DeviceCallbacks.LocationUploadParamsCallback callback);

    /**
     * 注册北斗收发岛设备版本号的回调
     * @param callback 回调参数
     */
    void registerVersionCallback(DeviceCallbacks.VersionCallback callback);

    /**
     * 获取行迹目录
     * @param bdnum 北斗号
     * @param tblcbkparam 回调参数
     */
    void requestTrailCatalog(String bdnum, DeviceCallbacks.TrailCatalogCallback tblcbkparam);

    /**
     * 注册获取行迹缓存信息的回调
     * @param callback 回调参数
     */
    void registerTrailCacheCallback(DeviceCallbacks.TrailCacheCallback callback);

    /**
     * 注册清除行迹的回调
     * @param callback 回调参数
     */
    void registerClearTrailCallback(DeviceCallbacks.ClearTrailCallback callback);

    /**
     * 将当前设备切换到指定频道
     *  @param lchno 频道号
     *
     */
    void selectChannel(int lchno);
}
