/*
 * Declares the callbacks through which events from a Bluetooth-connected Beidou device reach the
 * app: connection and disconnection, module, version and card info, text messages and receipts,
 * positions and satellites, trail and cache data, sound, vibration and button settings, and device
 * errors. Data-bearing replies arrive as DTOs or strings. Acknowledgement-style replies carry only
 * a boolean success flag; several events come in pairs, where the second ("2") variant reports
 * whether a command was accepted and the first carries the returned data.
 */
package com.dradebex.hailiaosdk.listener;

import com.dradebex.hailiaosdk.constant.YDIType;
import com.dradebex.hailiaosdk.dto.CardFkxxDto;
import com.dradebex.hailiaosdk.dto.CardGlzkDto;
import com.dradebex.hailiaosdk.dto.CardInfoDto;
import com.dradebex.hailiaosdk.dto.CardLocationDto;
import com.dradebex.hailiaosdk.dto.CardMessageDto;
import com.dradebex.hailiaosdk.dto.CardZdxxDto;
import com.dradebex.hailiaosdk.dto.GpsSatelliteDto;
import com.dradebex.hailiaosdk.dto.TrailCacheDto;
import com.dradebex.hailiaosdk.dto.TrailCatalogDto;
import com.dradebex.hailiaosdk.dto.TrailParamsDto;

/**
 * Every method is abstract with no default, so an implementer must supply all of them, even as
 * empty bodies, and adding a method here breaks each existing implementation.
 */
public interface BDBLEListener {

    //连接成功
    void onConnectBleSuccess();

    //断开连接成功
    void onDisConnectBleSuccess();

    //导航卡检测模块回调
    void onBeidouCheckModuleReceived(int binlogVersion, int csVersion,int mp5);

    //导航卡版本回调
    void onBeidouVersionReceived(String versionName);

    //导航卡简单参数回调
    void onBeidouParams1Received(String params1);

    //导航卡传输卡信息回调
    void onBeidouCardInfoReceived(CardInfoDto cardInfoDto);

    //导航卡传信息回调
    void onBeidouSjxxReceived(String params1);

    //导航卡传函数结果回调
    void onBeidouCwxxReceived(String params1);

    //导航卡连续数据传送回调
    void onBeidouLzReceived(String params1);

    //发射轨迹数据回调
    void onBeidouLocationReceived(TrailParamsDto trailParamsDto);

    //发送轨迹数参数的动回调
    void onBeidouLocationReceived2(boolean isSuccess);

    //开始发送位置信息
    void onBeidouStartUpLoadLocationReceived(boolean isSuccess);

    //结束发送位置信息
    void onBeidouStopUpLoadLocationReceived(boolean isSuccess);

    //开启应急发射
    void onBeidouStartEmSosReceived(boolean isSuccess);

    //结束应急发射
    void onBeidouStopEmSosReceived(boolean isSuccess);

    //设置参数
    void onBeidouSetModuleReceived(boolean isSuccess);

    //设置轨迹参数
    void onBeidouSetTrailParamsReceived(boolean isSuccess);

    //二进制接口回复 使用密码重启 关机 升级
    void onBeidouCloseReceived(boolean isSuccess);

    //开启SOS
    void onBeidouOpenSosReceived(boolean isSuccess);

    //回传SOS数据
    void onBeidouSOSReceived(String from, String location);

    //开启SOS
    void onBeidouSOSReceived2(boolean isSuccess);

    //更新h3号
    void onH3UseridAndServerNumberReceived(String userid, String maincardid);

    //更新h3用户id
    void onBeidouUserIdReceived(String userid);

    //更新h3用户id
    void onBeidouUserIdReceived2(boolean isSuccess);

    //回传短信息
    void onBeidouCardMessageReceived(CardMessageDto cardMessageDto);

    //回传通讯卡回执
    void onBeidouFkxxReceived(CardFkxxDto cardFkxxDto);

    //接收到位置并且provider是GPS
    void onTrailReceived(CardLocationDto cardLocationDto);

    //应急发射的回调
    void onYDIReceived(YDIType ydiType, boolean isOk);

    //温度和气压回调
    void onTemperateAndPressureReceived(String ydiType);

    //卫星信息回调
    void onGpsSatelliteInfoReceived(GpsSatelliteDto gpsSatelliteDto);

    //设置蓝牙返回
    void onBeidouBleSetResultReceived(boolean isOk);

    //北斗卫星高轨 我的卡信息
    void onBeidouCardGlzkReceived(CardGlzkDto cardGlzkDto);

    //收到按键模式
    void onAnjianModeReceived(String mode);

    //收到轨迹数量
    void onBeidouTrailQuantityReceived(TrailCacheDto trailCacheDto);

    //收到蓝牙测试数据
    void onBleTestReceived(String data);

    /**
     * Delivers a stored-trail catalogue already parsed into a TrailCatalogDto.
     */
    void onBeidouCatalogReceived(TrailCatalogDto trailCatalogDto);

    //回传删除缓存短信收到
    void onDeleteCacheMessageReceived(boolean isOk);

    //回传删除轨迹收到
    void onDeleteTrailReceived(boolean isOk);

    //收到终端信息
    void onBeidouCardZdxxReceived(CardZdxxDto cardZdxxDto);

    //收到缓存数量
    void onBeidouCacheQuantityReceived(String data);

    //获取音频，开关的值
    void onSoundSwitchReceived(boolean POWERONOFF,boolean SOSONOFF,boolean ALARMONOFF,boolean MMSONOFF,boolean FIRSTMMSONOFF,boolean WARNINGONOFF,boolean LOGINONOFF,boolean ONLINEONOFF,boolean TXSONOFF,boolean BDGPSSTATEONOFF);

    //获取音量的值
    void onSoundVolumeReceived(String data);

    //获取h3中心的升级进度返回
    void onH3LevelUpFeedBack(boolean isSuccess);

    //震动设置返回
    void onVibrationReceived(boolean isSuccess);

    //定位信息返回
    void onBeidouCardLocationReceived(CardLocationDto cardLocationDto);

    //设备报错返回
    void onBeidouErrorReceived(String type, String value);

}
