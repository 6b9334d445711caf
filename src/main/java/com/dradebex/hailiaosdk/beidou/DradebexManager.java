/*
 * Gives apps a single object for controlling a Beidou handset and receiving its messages. Almost
 * every method passes its arguments and callback unchanged to the DradebexHandler singleton, so
 * results arrive through those callbacks rather than through return values. Once setHlOnMsgReceive
 * registers the manager as the handler's message listener, user messages and Tobulu logic results
 * go to hlOnMsgReceive, and raw card messages go to hlOnCustomMsgReceive.
 */
package com.dradebex.hailiaosdk.beidou;

import android.location.Location;

import com.dradebex.hailiaosdk.constant.MsgType;
import com.dradebex.hailiaosdk.dto.CardMessageDto;
import com.dradebex.hailiaosdk.dto.TobuluLogicDto;
import com.dradebex.hailiaosdk.entity.UserMessage;
import com.dradebex.hailiaosdk.dradebexListner.HlBindByNetCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlBindByRdCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlClearTrailCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlCommonNetCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlConnectCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlGetBeidouTimeCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlGetCardInfoCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlGetLoactionUploadParamsCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlGetLocationCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlGetMachineInfoCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlGetTrailCacheCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlGetTrailCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlGetTrailCatalogCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlGetVersionCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlOnCustomMsgReceive;
import com.dradebex.hailiaosdk.dradebexListner.HlOnMsgReceive;
import com.dradebex.hailiaosdk.dradebexListner.HlRdStatusCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlSendMessageCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlSetLocationUploadParamsCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlSetSoundSwitchCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlSetTrailParamsCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlSetUserIdCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlTobuluLogicCallBack;

/**
 * Public facade. Each call forwards to DradebexHandler.getInstance(), and incoming Beidou messages
 * are routed back to the listeners held here.
 */
public class DradebexManager implements DradebexHandler.OnBeidouMessageReceiveListner, DradebexHandler.OnCustomMessageReceiveListner {
    /**
     * Receives both user messages and Tobulu logic results. It is set by setHlOnMsgReceive.
     */
    private HlOnMsgReceive hlOnMsgReceive;
    /**
     * Receives raw CardMessageDto messages. onBeidouMsgReceive skips delivery while this field is
     * null.
     */
    private HlOnCustomMsgReceive hlOnCustomMsgReceive;
    private static DradebexManager dradebexManager;

    /**
     * The constructor is private, so getDradebexManager is the only way to get an instance.
     */
    private DradebexManager() {
    }

    /**
     * The method is static and synchronized, so it locks the class, and concurrent first calls
     * still create just one instance.
     */
    public synchronized static DradebexManager getDradebexManager() {
        if (dradebexManager == null) {
            dradebexManager = new DradebexManager();
        }
        return dradebexManager;
    }

    /**
     * 版本检测
     */
    public void checkVersion(HlGetVersionCallBack hlGetVersionCallBack) {
        DradebexHandler.getInstance().checkVersion(hlGetVersionCallBack);
    }

    /**
     * 清除手持机轨迹记录
     */
    public void clearTrail(HlClearTrailCallback hlClearTrailCallback) {
        DradebexHandler.getInstance().clearTrail(hlClearTrailCallback);
    }

    /**
     * 连接蓝牙
     */
    public synchronized void connectBle(String address, HlConnectCallBack hlConnectCallBack) {
       // Only the address and the callback come from the caller. The handler's two other
       // parameters are passed as null.
       DradebexHandler.getInstance().connectBle(address, null, null, hlConnectCallBack);
    }

    /**
     * 断开蓝牙链接
     */
    public void disconnectBle(){
        DradebexHandler.getInstance().disconnectBle();
    }

    /**
     * 获取手持机当前北斗时间
     */
    public void getBeidouTime(HlGetBeidouTimeCallBack hlGetBeidouTimeCallBack) {
        DradebexHandler.getInstance().getBeidouTime(hlGetBeidouTimeCallBack);
    }

    /*
      获取手持机卡信息
     */
    public void getCardInfo(HlGetCardInfoCallBack hlGetCardInfoCallBack) {
        DradebexHandler.getInstance().getCardInfo(hlGetCardInfoCallBack);
    }

    /**
     * 获取信息确认码
     */
    public void getCheckCode(String mobilePhoneNumber, HlCommonNetCallback hlGetCheckCodeCallBack) {
       DradebexHandler.getInstance().getCheckCode(mobilePhoneNumber, hlGetCheckCodeCallBack);
    }

    /**
    * 获取手持机当前位置
     */
    public void getLocationInfo(int method, HlGetLocationCallBack hlGetLocationCallBack) {
        // Forwards to getGPSLocation. The method value is passed through unchanged, and the
        // handler decides what it means.
        DradebexHandler.getInstance().getGPSLocation(method, hlGetLocationCallBack);
    }

    /**
     * 获取手持轨迹上传参数
     */
    public void getLocationUploadParams(HlGetLoactionUploadParamsCallback hlGetLoactionUploadParamsCallback) {
        DradebexHandler.getInstance().getLocationUploadParams(hlGetLoactionUploadParamsCallback);
    }

    /**
     * 获取制定手持机基本信息
     */
    public void getMachineInfo(HlGetMachineInfoCallBack hlGetMachineInfoCallBack) {
        DradebexHandler.getInstance().getMachineInfo(hlGetMachineInfoCallBack);
    }

    /**
     * 获取指定用户历史轨迹信息
     */
    public void getTrail(String start, String end, String sn, HlGetTrailCallback hlGetTrailCallback) {
        DradebexHandler.getInstance().getTrail(start, end, sn, hlGetTrailCallback);
    }

    /**
     * 获取手持机轨迹缓存数量
     */
    public void getTrailCache(HlGetTrailCacheCallback hlGetTrailCacheCallback) {
        DradebexHandler.getInstance().getTrailCache(hlGetTrailCacheCallback);
    }

    /**
     * 获取指定日期手持机轨迹编号目录
     */
    public void getTrailCatalog(String date, HlGetTrailCatalogCallback hlGetTrailCatalogCallback) {
        DradebexHandler.getInstance().getTrailCatalog(date, hlGetTrailCatalogCallback);
    }


    /**
     * sdk初始化是否成功
     */
    public synchronized boolean isSdkInitComplete() {
        // Initialization counts as complete once the handler has a delayHandler. No other state is
        // checked.
        return DradebexHandler.getInstance().delayHandler != null;
    }

    /**
     * Returns the handler's verdict on whether the given user id and card numbers call for binding
     * again.
     */
    public boolean needRebind(String userId, String serverCardNumber, String cardNumber) {
        return DradebexHandler.getInstance().needRebind(userId, serverCardNumber, cardNumber);
    }

    @Override
    public void onBeidouMsgReceive(CardMessageDto cardMessageDto) {
        // This listener is optional. When none is set, raw card messages are dropped.
        if (hlOnCustomMsgReceive != null) {
            hlOnCustomMsgReceive.onBeidouMsgReceive(cardMessageDto);
        }
    }

    @Override
    public void onMsgReceive(UserMessage userMessage) {
        // There is no null check here. Delivery relies on setHlOnMsgReceive, which stores the
        // listener before it registers this object, so the field is already set when the handler
        // first calls back.
        hlOnMsgReceive.onMsgReceived(userMessage);
    }

    @Override
    public void onTobuluLogicReceived(TobuluLogicDto tobuluLogicDto) {
        // Goes to the same listener as user messages, so one HlOnMsgReceive handles both kinds.
        hlOnMsgReceive.onTobuluLogicReceived(tobuluLogicDto);
    }

    /**
     * 向北斗发送信息
     */

    public void sendBeidouMsg(MsgType msgType, String content, Location location, String serverNumber,
                              HlSendMessageCallBack hlSendMessageCallBack) {
        // Forwards the content, location and server number together with the message type. The
        // outcome arrives through hlSendMessageCallBack.
        DradebexHandler.getInstance().sendBeidouMsg(msgType, content,location,serverNumber, hlSendMessageCallBack);
    }

    /**
     * 通过北斗请求绑定云服务
     */
    public void sendBindRequestByBeidou(String serverNumber, String visitorNumber
            , HlBindByRdCallBack hlBindByRdCallBack) {
        // Sends the bind request over the Beidou link, and the result is reported to
        // hlBindByRdCallBack.
        DradebexHandler.getInstance().sendBindRequestByBeidou(serverNumber, visitorNumber, hlBindByRdCallBack);
    }

    /**
     * 通过网络请求绑定云服务
     */
    public void sendBindRequestByNet(String serverNumber, String userId, String serverCardNumber
            , HlBindByNetCallBack hlBindByNetCallBack) {
        // Binding over the network maps to the handler's sendBindRequest, not to a method named
        // after the network.
        DradebexHandler.getInstance().sendBindRequest(serverNumber, userId, serverCardNumber, hlBindByNetCallBack);
    }

    /**
     * 北斗侦测逻辑修改
     */
    public void sendTobuluLogicByBeidou(MsgType msgType, String cardNumber, HlTobuluLogicCallBack hlTobuluLogicCallBack) {
        // Forwards to sendTobuluLogicMsg. The outcome of the send comes back through
        // hlTobuluLogicCallBack, while Tobulu logic data received later reaches hlOnMsgReceive.
        DradebexHandler.getInstance().sendTobuluLogicMsg(msgType, cardNumber, hlTobuluLogicCallBack);
    }

    /**
     * 设置用户消息获取监听器
     */
    public void setHlOnMsgReceive(HlOnMsgReceive hlOnMsgReceive) {
        // The listener is stored first so that a message arriving right after registration finds
        // it.
        this.hlOnMsgReceive = hlOnMsgReceive;
        // Registers this manager with the handler, not the caller's listener. Calling again swaps
        // the stored listener and registers the same manager again.
        DradebexHandler.getInstance().setOnBeidouMessageReceived(this);
    }

    /**
     * 设置手持机轨迹上传参数
     */
    public void setLocationUploadParams(int rate, boolean set, HlSetLocationUploadParamsCallback hlSetLocationUploadParamsCallback) {
        DradebexHandler.getInstance().setLocationUpload(rate, set, hlSetLocationUploadParamsCallback);
    }

    /**
     * 设置北斗芯片开启状态
     */
    public void setRdOpen(boolean onOrOff, boolean set, HlRdStatusCallback hlRdStatusCallback) {
        DradebexHandler.getInstance().setRdOpen(onOrOff, set, hlRdStatusCallback);
    }

    /**
     * 设置手持机消息提示音状态
     */
    public void setSoundSwitch(boolean set, boolean msg, HlSetSoundSwitchCallback hlSetSoundSwitchCallback) {
        DradebexHandler.getInstance().setSoundSwitch(set, msg, hlSetSoundSwitchCallback);
    }

    /**
     * 设置数据记录间隔，逻辑开关
     */
    public void setTrailParams(int rate, boolean logicOpen, HlSetTrailParamsCallback hlSetTrailParamsCallback) {
        DradebexHandler.getInstance().setTrailParams(rate, logicOpen, hlSetTrailParamsCallback);
    }

    /**
     * 设置手持机服务终端卡号码
     */
    public void setUserIdAndServerNumber(String serverNumber, String userId, HlSetUserIdCallBack hlSetUserIdCallBack) {
        DradebexHandler.getInstance().setUserIdAndServerNumber(serverNumber, userId, hlSetUserIdCallBack);
    }
}
