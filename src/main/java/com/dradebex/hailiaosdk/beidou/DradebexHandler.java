/*
 * Bridges the app and a Bluetooth-linked Beidou terminal. Request methods send commands through
 * the static BDBLEHandler, or through HandsetBusiness when InitialDtoMachineInfo reports an L600,
 * and the BDBLEListener callbacks hand each reply to the callback that the request stored in a
 * field. Timeouts run on delayHandler's own looper thread and test flags that the reply callbacks
 * set. Message sends work in two stages: 4000 ms for a successful Fkxx reply, then the rest of
 * cardFreq for a receipt. Non-null pending results such as sendMsgResult, mLoginReceiptDto and
 * cardFkxxDto block a second send, and account operations go to an HTTP server through AsyncTask.
 */
package com.dradebex.hailiaosdk.beidou;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dradebex.hailiaosdk.AgentListener;
import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.constant.BdSignalType;
import com.dradebex.hailiaosdk.constant.DataStatusType;
import com.dradebex.hailiaosdk.constant.FkxxType;
import com.dradebex.hailiaosdk.constant.FkxxType21;
import com.dradebex.hailiaosdk.constant.DradebexDataType;
import com.dradebex.hailiaosdk.constant.IOType;
import com.dradebex.hailiaosdk.constant.MsgType;
import com.dradebex.hailiaosdk.constant.RdDeliverResult;
import com.dradebex.hailiaosdk.constant.RdLaunchResult;
import com.dradebex.hailiaosdk.constant.YDIType;
import com.dradebex.hailiaosdk.dao.UserMessageDao;
import com.dradebex.hailiaosdk.dto.CardFkxxDto;
import com.dradebex.hailiaosdk.dto.CardGlzkDto;
import com.dradebex.hailiaosdk.dto.CardInfoDto;
import com.dradebex.hailiaosdk.dto.CardLocationDto;
import com.dradebex.hailiaosdk.dto.CardMessageDto;
import com.dradebex.hailiaosdk.dto.CardZdxxDto;
import com.dradebex.hailiaosdk.dto.ChatReceiptDto;
import com.dradebex.hailiaosdk.dto.GpsSatelliteDto;
import com.dradebex.hailiaosdk.dto.InitialDtoMachineInfo;
import com.dradebex.hailiaosdk.dto.LoginReceiptDto;
import com.dradebex.hailiaosdk.dto.SendMsgResult;
import com.dradebex.hailiaosdk.dto.TobuluLogicDto;
import com.dradebex.hailiaosdk.dto.TrailCacheDto;
import com.dradebex.hailiaosdk.dto.TrailCatalogDto;
import com.dradebex.hailiaosdk.dto.TrailParamsDto;
import com.dradebex.hailiaosdk.entity.CacheRecentMsgId;
import com.dradebex.hailiaosdk.entity.LostMessage;
import com.dradebex.hailiaosdk.entity.UserMessage;
import com.dradebex.hailiaosdk.fragment.BDBLEHandler;
import com.dradebex.hailiaosdk.dradebexListner.HlBindByNetCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlBindByRdCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlChangeSosCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlClearTrailCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlCommonNetCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlConnectCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlDisconnectCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlGetBeidouTimeCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlGetCardInfoCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlGetLoactionUploadParamsCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlGetLocationCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlGetMachineInfoCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlGetTrailCacheCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlGetTrailCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlGetTrailCatalogCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlGetVersionCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlRdStatusCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlSendCustomCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlSendMessageCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlSendSubmitCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlSetLocationUploadParamsCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlSetSoundSwitchCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlSetTrailParamsCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlSetUserIdCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlStartLocationUploadCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlStopLocationUploadCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlTobuluLogicCallBack;
import com.dradebex.hailiaosdk.listener.BDBLEListener;
import com.dradebex.hailiaosdk.service.DradebexService;
import com.dradebex.hailiaosdk.util.BaseHandler;
import com.dradebex.hailiaosdk.util.BdCommonMethod;
import com.dradebex.hailiaosdk.util.CommonMethod;
import com.dradebex.hailiaosdk.util.DradebexMethod;
import com.dradebex.hailiaosdk.util.LogUtils;
import com.dradebex.hailiaosdk.util.MD5;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BDBLEListener, so the single instance receives the replies parsed by bdbleHandler.
 * connectBle and connectL600 pass the static dradebexHandler as that listener, not this, so the
 * instance in use must be the one returned by getInstance.
 */
public class DradebexHandler implements BDBLEListener{

    /**
     * Result strings passed to the clear-trail, location-upload and trail-parameter callbacks when
     * the terminal reports success or failure.
     */
    private final String SUCCESS = "SUCCESS";
    private final String FAILED = "FAIL";
    private final int WAITTIME = 4000;
    private final String SOURCE = "YOUR_SOURCE_ID";

    /**
     * Time the last receipt-type card message was handled. It starts far in the past, so the first
     * receipt after start-up is never caught by the 29-second window in
     * onBeidouCardMessageReceived.
     */
    private Calendar lastDataTime = BdCommonMethod.StringToCalendar("2000-01-01 00:00:00");
    /**
     * A non-null value means a bind over Beidou is in flight. sendBindRequestByBeidou refuses with
     * FREQ while it is set, and the bind receipt or one of the two bind timers clears it.
     */
    LoginReceiptDto mLoginReceiptDto;
    CardZdxxDto machineInfo;
    CardInfoDto cardInfo;
    String beidouTime;
    /**
     * Used only as an in-flight marker for sendCustomMsg. It is non-null from a send until the
     * Fkxx check fails or cardFreq seconds have passed, and a second custom send is refused in
     * that time.
     */
    CardFkxxDto cardFkxxDto;
    /**
     * Pending outcome of sendBeidouMsg. onBeidouFkxxReceived presets it to FAIL_TIMEOUT, a
     * matching receipt overwrites it, and whichever of the receipt handler or the late timer
     * reports it then sets it back to null.
     */
    SendMsgResult sendMsgResult;
    /**
     * Pending outcome of sendTobuluLogicMsg. While it is non-null, onBeidouCardMessageReceived
     * delivers any user-message receipt to the logic callback rather than to the plain message
     * callback.
     */
    SendMsgResult sendLogicResult;

    /**
     * Phone used for binding. Both bind paths store it, and bindCardSuccess and the login receipt
     * later copy it into MainApp.
     */
    private String userPhone;
    /**
     * Id actually written to the terminal by setUserIdAndServerNumber, after any substitution.
     * onH3UseridAndServerNumberReceived compares the terminal's echo against this value.
     */
    private String mUserPhone;

    /**
     * Each request stores its callback in one of these fields, overwriting the previous one. The
     * matching listener method reports through the field, so only the most recent caller of a
     * given request hears the reply.
     */
    private HlGetVersionCallBack mhlGetVersionCallBack;
    private HlGetMachineInfoCallBack mhlGetMachineInfoCallBack;
    private HlGetBeidouTimeCallBack mhlGetBeidouTimeCallBack;
    private HlGetCardInfoCallBack mhlGetCardInfoCallBack;
    private HlBindByRdCallBack mhlBindByRdCallBack;
    private HlSendMessageCallBack mhlSendMessageCallBack;
    private HlSetUserIdCallBack mHlSetUserIdCallBack;
    private HlConnectCallBack mhlConnectCallBack;
    private HlGetLocationCallBack mhlGetLocationCallBack;
    private HlDisconnectCallBack mhlDisconnectCallBack;
    private HlSendSubmitCallBack mhlSendSubmitCallBack;
    private HlSendCustomCallBack mHlSendCustomCallBack;
    private HlTobuluLogicCallBack mhlTobuluLogicCallBack;
    private HlClearTrailCallback mHlClearTrailCallback;
    private HlSetTrailParamsCallback mhlSetTrailParamsCallback;
    private HlGetTrailCallback mHlGetTrailCallback;
    private HlGetTrailCacheCallback mHlGetTrailCacheCallback;
    private HlGetTrailCatalogCallback mHlGetTrailCatalogCallback;
    private HlSetLocationUploadParamsCallback mhlSetLocationUploadParamsCallback;
    private HlGetLoactionUploadParamsCallback mHlGetLoactionUploadParamsCallback;
    private HlStartLocationUploadCallback mHlStartLocationUploadCallback;
    private HlStopLocationUploadCallback mHlStopLocationUploadCallback;
    private HlChangeSosCallBack mhlChangeSosCallBack;
    private HlSetSoundSwitchCallback mhlSetSoundSwitchCallback;
    private HlRdStatusCallback mHlRdStatusCallback;

    /**
     * 初始化各项命令获取标志位
     */
    private boolean isBleConnectNormal = false;
    private boolean isSubmiting = false;
    private boolean isChangeSosing = false;
    /**
     * Set to true by either login receipt. The second bind timer reports OVERTIME only while it is
     * still false.
     */
    private boolean isBinding = false;
    private boolean versionGetted = false;
    private boolean idSetted = false;
    private boolean cardInfoGetted = false;
    private boolean machineInfoGetted = false;
    private boolean beidouTimeGetted = false;
    /**
     * Set to true when a user-message receipt arrives. The late timers in sendBeidouMsg and
     * sendTobuluLogicMsg reset it and then skip their report if a receipt has since set it,
     * because the receipt handler has already answered.
     */
    private boolean isMsgSending = false;
    /**
     * Written by onBeidouFkxxReceived and read by the 4000 ms checks of every send method. Each
     * send clears it before posting its check, so a reply to an earlier send cannot count for this
     * one.
     */
    private boolean beidouFkxxSuccess = false;
    /**
     * Server number that setLocationUpload sends to the terminal. It keeps this default until
     * setUserIdAndServerNumber receives a non-empty serverNumber.
     */
    private String mServerNumber = "0237457";
    /**
     * Wait value taken from a failed Fkxx reply. sendBeidouMsg clears it before each send and
     * reports it together with RESTRAIN.
     */
    private int mBDWaitTime;  //北斗卡返回的发送频度时差
    /**
     * Card send interval in seconds, refreshed by onBeidouCardInfoReceived. The second-stage
     * timers wait cardFreq * 1000 - 4000 ms, so with 62 the receipt check runs 58000 ms after the
     * first check, 62 s after the send.
     */
    private int cardFreq = 62; //北斗卡频度时长 设定默认值
    private String machineVersion = "";
    private OnBeidouMessageReceiveListner onBeidouMessageReceiveListner;
    private OnCustomMessageReceiveListner onCustomMessageReceiveListner;
    /**
     * Handler bound to the looper thread started in the constructor. All timeouts and the delayed
     * setSosParams call run on that thread, not on the thread that issued the request.
     */
    public Handler delayHandler;

    /**
     * 北斗卡底层通讯实例
     */
    public static BDBLEHandler bdbleHandler = null;

    /**
     * Lazily created singleton. Its value is also handed to BDBLEHandler as the listener for
     * terminal replies.
     */
    private static com.dradebex.hailiaosdk.beidou.DradebexHandler dradebexHandler = null;
    String sign;

    /**
     * Starts a dedicated looper thread and builds delayHandler on it. Every timeout below runs on
     * that thread, not the UI thread. The constructor waits until delayHandler has been created
     * on that thread.
     */
    protected DradebexHandler() {
        final CountDownLatch ready = new CountDownLatch(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                delayHandler = new Handler();
                ready.countDown();
                Looper.loop();
            }
        }).start();
        try {
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The first call creates the instance, and its constructor blocks until the looper thread has
     * built delayHandler. Later calls return the same object.
     */
    public static com.dradebex.hailiaosdk.beidou.DradebexHandler getInstance() {
        if (dradebexHandler == null) {
            dradebexHandler = new com.dradebex.hailiaosdk.beidou.DradebexHandler();
        }

        return dradebexHandler;
    }

    /**
     * A connect attempt goes through three outcomes: onConnectBleSuccess sets isBleConnectNormal,
     * a failed initialize reports at once, or the 2000 ms timer reports a timeout and tears the
     * link down through disConnectBle.
     */
    public synchronized void connectBle(String address, String name, String secret, HlConnectCallBack hlConnectCallBack) {
        if (isBleConnectNormal) {
            hlConnectCallBack.onFailed("请先断开连接");
            return;
        }
        // A non-null bdbleHandler means an earlier attempt is still pending, and this call then
        // returns without calling the callback. disConnectBle sets the field back to null, which
        // allows the next attempt.
        if (bdbleHandler != null) {
            return;
        }

        mhlConnectCallBack = hlConnectCallBack;
        bdbleHandler = new BDBLEHandler(MainApp.mContext, dradebexHandler);
        // The handler is only kept if initialize succeeds. On failure the field is cleared at once
        // so that the guard above does not block a retry.
        if (bdbleHandler.initialize()) {
            bdbleHandler.connectDevice(address);
        }
        else {
            isBleConnectNormal = false;
            hlConnectCallBack.onFailed("蓝牙初始化失败，请重试");
            bdbleHandler = null;
            return;
        }
        // Posted only after connectDevice, on the looper thread. If no success callback has
        // arrived within 2000 ms, the timer reports failure and calls disConnectBle, which also
        // frees bdbleHandler for another attempt.
        delayHandler.postDelayed(new Runnable() {
            public void run() {
                if (!isBleConnectNormal && hlConnectCallBack != null) {
                    hlConnectCallBack.onFailed("超时请重试");
                    disConnectBle();
                }
            }
        }, 2000);
    }

    /**
     * Builds the BLE handler for the L600 path with the caller's context and sets
     * BaseHandler.BDProtocol to 4. It returns initialize's result and does not call connectDevice
     * or store a connect callback.
     */
    public boolean connectL600( Context cxt) {
        bdbleHandler = new BDBLEHandler(cxt, dradebexHandler);
        BaseHandler.BDProtocol=4;
        String protocol = "" + BaseHandler.BDProtocol;
        String handler = "" + dradebexHandler.toString();
        boolean d=bdbleHandler.initialize();

        return d;
    }

    /**
     * Resets every cached reply, pending result and flag so a later connection starts clean.
     * cardFreq also goes back to its default of 62.
     */
    public void disConnectBle() {
        versionGetted = false;
        machineInfo = null;
        cardInfo = null;
        beidouTime = null;
        isSubmiting = false;
        isChangeSosing = false;
        cardInfoGetted = false;
        machineInfoGetted = false;
        beidouTimeGetted = false;
        beidouFkxxSuccess = false;
        cardFreq = 62;

        sendMsgResult = null;
        sendLogicResult = null;

        mLoginReceiptDto = null;

        if (DradebexService.getInstance() != null) DradebexService.getInstance().isBeidouConnectNormal = false;

        try {
            // isBleConnectNormal is cleared before onDisConnectBleSuccess is called, so that
            // method's own check does not call back into disConnectBle. It still tells the connect
            // callback and resets MainApp's link state.
            if (bdbleHandler != null) {
                bdbleHandler.disconnect();
                if (isBleConnectNormal) {
                    isBleConnectNormal = false;
                    onDisConnectBleSuccess();
                }
                // Clearing the handler is what lets connectBle accept a new attempt. It is skipped
                // if disconnect throws, and only the connected flag is cleared then.
                bdbleHandler = null;
            }
        } catch (Exception e) {
            isBleConnectNormal = false;
        }
    }

    /**
     * disConnectBle catches exceptions from the BLE layer itself, so this outer catch only covers
     * failures outside that block. It reports them through the stored connect callback.
     */
    public void disconnectBle() {
        try {
            this.disConnectBle();
        } catch (Exception e) {
            mhlConnectCallBack.onFailed("断开连接失败");
        }
    }

    /**
     * Shared by every send. It returns false without sending while MainApp's sentWaitSec countdown
     * is non-zero or the signal is rated BDSIGNAL_BAD. Otherwise it returns true once the message
     * has gone to HandsetBusiness or to bdbleHandler.
     */
    boolean sendCardMessage(CardMessageDto msg) {
        String waitSec = "" + MainApp.getInstance().sentWaitSec;
        String signal = "" + MainApp.getInstance().isBeidouSignCanSend();
        String l600 = "" + InitialDtoMachineInfo.getInstance().isL600();

        if (MainApp.getInstance().sentWaitSec != 0 ) {
            return false;
        }
        if (MainApp.getInstance().isBeidouSignCanSend() == BdSignalType.BDSIGNAL_BAD) {
            return false;
        }
        if (MainApp.getInstance().isBeidouSignCanSend() != BdSignalType.BDSIGNAL_BAD) {
        }
        // On an L600 the message goes through HandsetBusiness as hex, and success does not depend
        // on bdbleHandler.
        if(InitialDtoMachineInfo.getInstance().isL600()){
            HandsetBusiness.getInstance().sendHEXMsg(msg);
            return true;
        }
        else {
            if (bdbleHandler != null) {
                try {
                    bdbleHandler.sendCardMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    public void getTemperateAndPressure() {
        if (bdbleHandler != null) {
            try {
                bdbleHandler.getTemperateAndPressure();
            } catch (Exception e) {

            }
        }
    }

    public Calendar getLastDataTimeForBeat() {
        if (bdbleHandler != null) {
            return bdbleHandler.lastDataTimeForBeat;
        }
        return Calendar.getInstance();
    }

    /**
     * Rates beam strength from the ten bs values. Any value of 2 or more gives GOOD. With all
     * values below 2, a value of 1 gives WEAK and otherwise the result is BAD: for example
     * 1,0,0,... gives WEAK, all zeros give BAD, and 3,0,... gives GOOD. Any exception, such as a
     * null msg, is rated BAD.
     */
    private BdSignalType isBeidouSignCanSend(CardGlzkDto msg) {
        try {
            if (msg.getBs1() < 2 && msg.getBs2() < 2 && msg.getBs3() < 2 && msg.getBs4() < 2 && msg.getBs5() < 2 && msg.getBs6() < 2 && msg.getBs7() < 2 && msg.getBs8() < 2 && msg.getBs9() < 2 && msg.getBs10() < 2) {
                if (msg.getBs1() == 1 || msg.getBs2() == 1 || msg.getBs3() == 1 || msg.getBs4() == 1 || msg.getBs5() == 1 || msg.getBs6() == 1 || msg.getBs7() == 1 || msg.getBs8() == 1 || msg.getBs9() == 1 || msg.getBs10() == 1)
                    return BdSignalType.BDSIGNAL_WEAK;

                return BdSignalType.BDSIGNAL_BAD;
            }
            return BdSignalType.BDSIGNAL_GOOD;
        } catch (Exception e) {
            Log.e("DradebexHandler", e.getMessage());
            return BdSignalType.BDSIGNAL_BAD;
        }
    }

    /**
     * Sends a logic message with the same two-stage timing as sendBeidouMsg. The outcome arrives
     * through onWaitingForReceipt and then onSendCallBack, or through onFailed.
     */
    public void sendTobuluLogicMsg(final MsgType msgType, final String content, final HlTobuluLogicCallBack hlTobuluLogicCallBack) {
        // A non-null sendLogicResult means a logic send is still waiting for its receipt or its
        // timers.
        if (sendLogicResult != null) {
            hlTobuluLogicCallBack.onFailed("失败，频度未到");
            return;
        }

        CardMessageDto tobuluLogicMsg = DradebexMethod.getInstance().castTobuluLogicToCardMessageDto(msgType, content);

        if (bdbleHandler != null) {
            try {
                this.sendCardMessage(tobuluLogicMsg);
            } catch (Exception e) {
                hlTobuluLogicCallBack.onFailed(e.getMessage());
                return;
            }
        }
        else {
            hlTobuluLogicCallBack.onFailed("请先初始化蓝牙");
            return;
        }

        // Cleared after the send and before the check is posted. Only an Fkxx success reported
        // within the next 4000 ms lets the check pass.
        beidouFkxxSuccess = false;

        // Stage one: with no successful Fkxx within 4000 ms, the send is reported as suppressed
        // and the slot is freed. On success, onBeidouFkxxReceived has already preset
        // sendLogicResult to FAIL_TIMEOUT, so if no receipt comes the late timer delivers that
        // preset result through onSendCallBack.
        delayHandler.postDelayed(new Runnable() {
            public void run() {
                if (!beidouFkxxSuccess) {
                    hlTobuluLogicCallBack.onFailed("终端发送抑制,请确保终端有信号且频度没被占用");
                    sendLogicResult = null;
                } else {
                    hlTobuluLogicCallBack.onWaitingForReceipt("已发送，等待回执...");

                    isMsgSending = false;
                    // Stage two runs cardFreq * 1000 - 4000 ms later, for example 58000 ms with a
                    // cardFreq of 62. If a receipt came first, isMsgSending is true and the
                    // receipt handler has already reported and cleared the slot, so nothing more
                    // happens here.
                    delayHandler.postDelayed(new Runnable() {
                        public void run() {
                            if (!isMsgSending) {
                                if (sendLogicResult != null) {
                                    hlTobuluLogicCallBack.onSendCallBack(sendLogicResult);
                                    sendLogicResult = null;
                                } else {
                                    hlTobuluLogicCallBack.onFailed("超时请重试");
                                }
                            }
                        }
                    }, (cardFreq) * 1000 - 4000);
                }
            }
        }, 4000);

        // The pending result is created only after the timers are posted. They first read it 4000
        // ms later.
        mhlTobuluLogicCallBack = hlTobuluLogicCallBack;
        sendLogicResult = null;
        sendLogicResult = new SendMsgResult();
    }

    /**
     * Fire-and-forget variant with no callback and no timers. It still goes through
     * sendCardMessage's wait and signal checks.
     */
    public void sendLogin(String userPhone, String authCode) {
        CardMessageDto loginMsg = DradebexMethod.getInstance().castLoginToCardMessageDto(userPhone, authCode, MainApp.getInstance().getAuthCode());
        getInstance().sendCardMessage(loginMsg);
    }

    /**
     * Binds over the Beidou link. The login receipt, handled in onBeidouCardMessageReceived,
     * reports success or NOTACTIVE. The timers report RESTRAIN after 4000 ms without a successful
     * Fkxx, or OVERTIME when no receipt has arrived by the end of cardFreq.
     */
    public void sendBindRequestByBeidou(final String muserPhone, final String authCode, final HlBindByRdCallBack hlBindByRdCallBack) {
        if (mLoginReceiptDto != null) {
            hlBindByRdCallBack.onFailed(RdLaunchResult.FREQ);
            return;
        }

        CardMessageDto loginMsg = DradebexMethod.getInstance().castLoginToCardMessageDto(muserPhone, authCode, MainApp.getInstance().getAuthCode());

        if (bdbleHandler != null) {
            try {
                this.sendCardMessage(loginMsg);
            } catch (Exception e) {
                e.printStackTrace();
                hlBindByRdCallBack.onFailed(RdLaunchResult.FAILUNKNOWN);
                return;
            }
        } else {
            hlBindByRdCallBack.onFailed(RdLaunchResult.BLEDISCONNECTED);
            return;
        }

        beidouFkxxSuccess = false;
        // The second-stage check reports OVERTIME only if neither login receipt has set isBinding
        // and mLoginReceiptDto is still pending. Both receipt paths clear mLoginReceiptDto, so a
        // reply that has already been handled is not reported twice.
        delayHandler.postDelayed(new Runnable() {
            public void run() {
                if (!beidouFkxxSuccess) {
                    hlBindByRdCallBack.onFailed(RdLaunchResult.RESTRAIN);
                    mLoginReceiptDto = null;
                } else {
                    isBinding = false;
                    delayHandler.postDelayed(new Runnable() {
                        public void run() {
                            if (!isBinding && mLoginReceiptDto != null) {
                                hlBindByRdCallBack.onFailed(RdLaunchResult.OVERTIME);
                                mLoginReceiptDto = null;
                            }
                        }
                    }, (cardFreq) * 1000 - 4000);
                }
            }
        }, 4000);

        // Setting mLoginReceiptDto marks the bind as in flight, and userPhone is the value the
        // login receipt later stores in MainApp.
        mhlBindByRdCallBack = hlBindByRdCallBack;
        mLoginReceiptDto = null;
        mLoginReceiptDto = new LoginReceiptDto();
        this.userPhone = muserPhone;
    }

    /**
     * Stores the phone from the last bind request and the card number MainApp last learned from
     * card info or Zdxx replies. needRebind compares against these two values.
     */
    private void bindCardSuccess() {
        MainApp.getInstance().setUserphone(userPhone);
        MainApp.getInstance().setLastCardNumber(MainApp.getInstance().userCardNumber);
    }

    /**
     * Each of these wrappers converts its arguments with DradebexMethod and sends the result
     * through sendCardMessage on the singleton. There is no callback, and the boolean result is
     * not passed on.
     */
    public void sendGetUnReadMessage(String mubeidouCardNumber, String messageid) {
        CardMessageDto getOneUnReadMessageMsg = DradebexMethod.getInstance().castGetUnReadMessageToCardMessageDto(mubeidouCardNumber, messageid);
        getInstance().sendCardMessage(getOneUnReadMessageMsg);
    }

    public void sendGetOneUnReadMessage(String mubeidouCardNumber) {
        CardMessageDto getOneUnReadMessageMsg = DradebexMethod.getInstance().castGetOneUnReadMessageToCardMessageDto(mubeidouCardNumber);
        getInstance().sendCardMessage(getOneUnReadMessageMsg);
    }

    public void sendSetName(String encodeStr) {
        CardMessageDto changeNameMsg = DradebexMethod.getInstance().castChangeNameToCardMessageDto(encodeStr);
        getInstance().sendCardMessage(changeNameMsg);
    }

    /**
     * Sends the SOS contact change to the HTTP server off the main thread. changeSos returns null
     * on any network failure, and onPostExecute then reports failure with a null argument.
     */
    public void sendChangeSOSRequest(final String muserCardNumber, final String sosName1, final String Name2, final String Name3, final String sosmob1, final String sosmob2, final String sosmob3, final HlChangeSosCallBack hlChangeSosCallBack) {
        new AsyncTask<Void, Void, String>() {
            protected String doInBackground(Void... params) {
                return changeSos(muserCardNumber, sosName1,Name2,Name3,sosmob1,sosmob2,sosmob3);
            }

            protected void onPostExecute(String res) {
                if (res == null) {
                    hlChangeSosCallBack.onChangeSosFailed(res);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        // The server's status field decides the outcome: only "OK" counts as
                        // success, and the raw response text goes to the callback in both cases.
                        if (jsonObject.getString("status").equals("OK"))
                            hlChangeSosCallBack.onChangeSosSuccess(res);
                        else
                            hlChangeSosCallBack.onChangeSosFailed(res);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute((Void[]) null);
    }

    public void sendChangeLocationFreq(int freq) {
        CardMessageDto changeLocationFreqMsg = DradebexMethod.getInstance().castChangeLocationFreqToCardMessageDto(freq);
        getInstance().sendCardMessage(changeLocationFreqMsg);
    }

    public void sendSuggestion(String content) {
        CardMessageDto suggestionMsg = DradebexMethod.getInstance().castPostSuggestionToCardMessageDto(content);
        getInstance().sendCardMessage(suggestionMsg);
    }

    public void sendUserMessage(UserMessage userMessage) {
        CardMessageDto userMessageMsg = DradebexMethod.getInstance().castUserMessageToCardMessageDto(userMessage);
        getInstance().sendCardMessage(userMessageMsg);
    }

    /**
     * A still-pending callback makes this call return silently. The pending slot is cleared by the
     * reply, by the 4000 ms timeout, or at once when the request fails immediately.
     */
    public void setUserIdAndServerNumber(final String muserPhone, final String serverNumber, final HlSetUserIdCallBack hlSetUserIdCallBack) {
        if (mHlSetUserIdCallBack != null) return;
        mHlSetUserIdCallBack = hlSetUserIdCallBack;
        this.idSetted = false;
        if (bdbleHandler != null) {
            try {
                String sUserPhone = muserPhone;
                // A non-empty serverNumber replaces the stored one, and later calls to
                // setLocationUpload reuse it.
                if (serverNumber != null && !serverNumber.equals("")) this.mServerNumber = serverNumber;
                // An all-zero phone is written to the terminal as the fixed id shown. mUserPhone
                // records the substituted id, so the comparison in
                // onH3UseridAndServerNumberReceived checks against what was actually written.
                if ("00000000000".equals(muserPhone)) {
                    bdbleHandler.setUserIdAndServerNumber("09987654321", this.mServerNumber, true);
                    sUserPhone = "09987654321";
                }
                else
                    bdbleHandler.setUserIdAndServerNumber(muserPhone, this.mServerNumber, true);
                this.mUserPhone = sUserPhone;
            } catch (Exception e) {
                this.mUserPhone = null;
                e.printStackTrace();
                mHlSetUserIdCallBack = null;
                hlSetUserIdCallBack.onFailed("未知异常");
                System.out.println(e.getMessage());
            }
        }
        else {
            mHlSetUserIdCallBack = null;
            hlSetUserIdCallBack.onFailed("请先初始化蓝牙");
        }

        // Also posted after an immediate failure. The slot was already cleared in that case, so
        // the identity check keeps the timer from reporting a second time; it reports only while
        // this call's callback still holds the slot.
        delayHandler.postDelayed(new Runnable() {
            public void run() {
                if (!idSetted) {
                    if (hlSetUserIdCallBack != null && mHlSetUserIdCallBack == hlSetUserIdCallBack) {
                        mHlSetUserIdCallBack = null;
                        hlSetUserIdCallBack.onFailed("超时请重试");
                        idSetted = false;
                    }
                }
            }
        }, 4000);
    }

    /**
     * With aSet false the terminal is only queried, and onBeidouCheckModuleReceived reports
     * whether rdStatus equals 1. With aSet true the requested state is recorded in setRdOpen
     * before setModule, and onBeidouSetModuleReceived reports that recorded value.
     */
    public void setRdOpen(boolean aSet, boolean open, HlRdStatusCallback hlRdStatusCallback) {
        mHlRdStatusCallback = hlRdStatusCallback;
        if (bdbleHandler != null) {
            if (!aSet) {
                try {
                    bdbleHandler.checkModule();
                } catch (Exception e) {
                    hlRdStatusCallback.onFailed("未知异常" + e.getMessage());
                }
            } else {
                if (open) {
                    try {
                        setRdOpen = true;
                        bdbleHandler.setModule("1", "1", "1");
                    } catch (Exception e) {
                        hlRdStatusCallback.onFailed("未知异常" + e.getMessage());
                    }
                } else {
                    try {
                        setRdOpen = false;
                        bdbleHandler.setModule("0", "1", "1");
                    } catch (Exception e) {
                        hlRdStatusCallback.onFailed("未知异常" + e.getMessage());
                    }
                }
            }
        } else {
            hlRdStatusCallback.onFailed("请先初始化蓝牙");
        }
    }

    /**
     * Requested state for the last setModule call, read by onBeidouSetModuleReceived when the
     * terminal confirms.
     */
    private boolean setRdOpen = false;

    /**
     * A null response becomes code 1000. Result code "000" is success, and any other code is
     * passed through with its message. Malformed JSON is reported like a null response.
     */
    public void getCheckCode(final String muserPhone, final HlCommonNetCallback callback) {
        new AsyncTask<Void, Void, String>() {
            protected String doInBackground(Void... params) {
                // Calls the private one-argument getCheckCode, which performs the HTTP GET. This
                // outer method has two parameters.
                return getCheckCode(muserPhone);
            }

            protected void onPostExecute(String res) {
                if (res == null) {
                    callback.onFailed("1000", "网络异常");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        if ("000".equals(jsonObject.getString("result_code")))
                            callback.onSuccess(jsonObject.getString("result_msg"));
                        else
                            callback.onFailed(jsonObject.getString("result_code"), jsonObject.getString("result_msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailed("1000", "网络异常");
                    }
                }
            }
        }.execute((Void[]) null);
    }

    /**
     * Binds over the HTTP server instead of the Beidou link. The auth code is read on the calling
     * thread before the task starts, and userPhone is stored at once so that bindCardSuccess can
     * save it on success.
     */
    public void sendBindRequest(final String muserName, final String msmsCode, final String mubeidouCardNumber, final HlBindByNetCallBack hlBindByRdCallBack) {
        final String pwd = MainApp.getInstance().getAuthCode();
        this.userPhone = muserName;
        new AsyncTask<Void, Void, String>() {
            protected String doInBackground(Void... params) {
                return loginByAuthCode(muserName, msmsCode, pwd, mubeidouCardNumber);
            }

            protected void onPostExecute(String res) {
                if (res == null) {
                    hlBindByRdCallBack.onFailed("1000", "网络异常");
                } else {
                    try {
                        LoginReceiptDto loginReceiptDto = new LoginReceiptDto();
                        JSONObject jsonObject = new JSONObject(res);
                        // Only a status of "OK" counts as a bound card. Any other status goes to
                        // onFailed with the server's status and message.
                        if (jsonObject.getString("status").equals("OK")) {
                            loginReceiptDto.setSuccess(true);
                            bindCardSuccess();
                            loginReceiptDto.setMessage("成功绑定终端");
                            hlBindByRdCallBack.onSuccess(loginReceiptDto);
                        } else {
                            hlBindByRdCallBack.onFailed(jsonObject.getString("status"), jsonObject.getString("message"));
                            loginReceiptDto.setSuccess(false);
                            loginReceiptDto.setMessage(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hlBindByRdCallBack.onFailed("1000", "网络异常");
                    }
                }
            }
        }.execute((Void[]) null);
    }

    /**
     * The callback stays registered after the reply. Later location and satellite reports also go
     * to it through onBeidouCardLocationReceived and onGpsSatelliteInfoReceived, until another
     * call replaces it.
     */
    public void getGPSLocation(int getCacheGPS, HlGetLocationCallBack hlGetLocationCallBack) {
        mhlGetLocationCallBack = hlGetLocationCallBack;
        if (bdbleHandler != null) {
            try {
                bdbleHandler.getGPSLocation(getCacheGPS);
            } catch (Exception e) {
                mhlGetLocationCallBack.onFailed("未知异常");
            }
        } else {
            mhlGetLocationCallBack.onFailed("请先初始化蓝牙");
        }
    }

    /**
     * Submits user details to the HTTP server through sendSubmit. A null response reports failure
     * with a null argument.
     */
    public void submitInfo(final String muserName, final String mIDCard, final String mphone, final HlSendSubmitCallBack hlSendSubmitCallBack) {
        new AsyncTask<Void, Void, String>() {
            protected String doInBackground(Void... params) {
                return sendSubmit(muserName, mIDCard, mphone);
            }

            protected void onPostExecute(String res) {
                if (res == null) {
                    hlSendSubmitCallBack.onSubmitFailed(res);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        if (jsonObject.getString("status").equals("OK")) {
                            String message = jsonObject.getString("message");
                            // A success status that carries this particular already-registered
                            // message is reported as a failure, with a shortened text.
                            if ("该手机已注册，无需再创建海聊账号".equals(message))
                                hlSendSubmitCallBack.onSubmitFailed("该手机已注册，无需再创建账号");
                            else
                                hlSendSubmitCallBack.onSubmitSuccess(res);
                        } else {
                            hlSendSubmitCallBack.onSubmitFailed(res);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute((Void[]) null);
    }

    /**
     * Sends raw content to a receiver. It succeeds as soon as a successful Fkxx reply is seen and
     * does not wait for a receipt, and cardFkxxDto blocks further custom sends until cardFreq
     * seconds have passed.
     */
    public void sendCustomMsg(final String receiver, final String content, final HlSendCustomCallBack hlSendCustomCallBack) {
        // Content longer than 78 characters is refused before anything is sent.
        if (content.length() > 78) {
            hlSendCustomCallBack.onFailed("失败，发送字数不能超过78字节");
            return;
        }
        if (cardFkxxDto != null) {
            hlSendCustomCallBack.onFailed("失败，频度未到");
            return;
        }

        CardMessageDto customMsg = DradebexMethod.getInstance().castCustomToCardMessageDto(receiver, content);

        // On an L600 the message goes through HandsetBusiness without the sentWaitSec and signal
        // checks made in sendCardMessage.
        if(InitialDtoMachineInfo.getInstance().isL600()){
            HandsetBusiness.getInstance().sendHEXMsg(customMsg);
        }
        else {
            if (bdbleHandler != null) {
                try {
                    this.sendCardMessage(customMsg);
                } catch (Exception e) {
                    hlSendCustomCallBack.onFailed(e.getMessage());
                    return;
                }
            } else {
                hlSendCustomCallBack.onFailed("请先初始化蓝牙");
                return;
            }
        }

        beidouFkxxSuccess = false;
        // After 4000 ms without a successful Fkxx, the callback hears failure and the slot is
        // freed at once. On success it hears onSuccess, and the slot is freed after a further
        // cardFreq * 1000 - 4000 ms, 62 s after the send with the default cardFreq.
        delayHandler.postDelayed(new Runnable() {
            public void run() {
                if (!beidouFkxxSuccess) {
                    hlSendCustomCallBack.onFailed("终端发送抑制,请确保终端有信号且频度没被占用");
                    cardFkxxDto = null;
                } else {
                    hlSendCustomCallBack.onSuccess("发送成功");
                    delayHandler.postDelayed(new Runnable() {
                        public void run() {
                            if (cardFkxxDto != null) cardFkxxDto = null;
                        }
                    }, (cardFreq) * 1000 - 4000);
                }
            }
        }, 4000);

        // The marker is set only after the timers are posted. They first look at it 4000 ms later.
        mHlSendCustomCallBack = hlSendCustomCallBack;
        cardFkxxDto = null;
        cardFkxxDto = new CardFkxxDto();
    }

    /**
     * Byte-array form of the custom send. The 78 limit here counts bytes, and the flow is
     * otherwise the same as the String form.
     */
    public void sendCustomMsg(final String receiver, final byte[] content, final HlSendCustomCallBack hlSendCustomCallBack) {
        if (content.length > 78) {
            hlSendCustomCallBack.onFailed("失败，发送字数不能超过78字节");
            return;
        }
        if (cardFkxxDto != null) {
            hlSendCustomCallBack.onFailed("失败，频度未到");
            return;
        }

        CardMessageDto customMsg = DradebexMethod.getInstance().castCustomToCardMessageDto(receiver, content);

        if(InitialDtoMachineInfo.getInstance().isL600()){
            HandsetBusiness.getInstance().sendHEXMsg(customMsg);
        }
        else {
            if (bdbleHandler != null) {
                try {
                    this.sendCardMessage(customMsg);
                } catch (Exception e) {
                    hlSendCustomCallBack.onFailed(e.getMessage());
                    return;
                }
            } else {
                hlSendCustomCallBack.onFailed("请先初始化蓝牙");
                return;
            }
        }

        beidouFkxxSuccess = false;
        delayHandler.postDelayed(new Runnable() {
            public void run() {
                if (!beidouFkxxSuccess) {
                    hlSendCustomCallBack.onFailed("终端发送抑制,请确保终端有信号且频度没被占用");
                    cardFkxxDto = null;
                } else {
                    hlSendCustomCallBack.onSuccess("发送成功");
                    delayHandler.postDelayed(new Runnable() {
                        public void run() {
                            if (cardFkxxDto != null) cardFkxxDto = null;
                        }
                    }, (cardFreq) * 1000 - 4000);
                }
            }
        }, 4000);

        mHlSendCustomCallBack = hlSendCustomCallBack;
        cardFkxxDto = null;
        cardFkxxDto = new CardFkxxDto();
    }

    /**
     * Stores the listener that receives decoded user messages and logic messages from
     * onBeidouCardMessageReceived.
     */
    public void setOnBeidouMessageReceived(OnBeidouMessageReceiveListner onBeidouMessageReceiveListner) {
        this.onBeidouMessageReceiveListner = onBeidouMessageReceiveListner;
    }

    /**
     * While this listener is set, onBeidouCardMessageReceived passes every card message to it
     * untouched and does no decoding, receipt handling or agent notification.
     */
    public void setOnCustomMessageReceiveListner(OnCustomMessageReceiveListner onCustomMessageReceiveListner) {
        this.onCustomMessageReceiveListner = onCustomMessageReceiveListner;
    }

    /**
     * The version request goes out 1000 ms after the call, on the looper thread, and a 4000 ms
     * timeout starts only after it has been sent. Without a version reply the callback fails about
     * 5 s after the call.
     */
    public void checkVersion(final HlGetVersionCallBack hlgetVersionCallback) {
        mhlGetVersionCallBack = hlgetVersionCallback;
        versionGetted = false;
        if (bdbleHandler != null) {
            // The null check on bdbleHandler happens now, but the request is sent a second later.
            // If the handler has gone by then, the exception is reported as a lost connection.
            delayHandler.postDelayed(new Runnable() {
                public void run() {

                    try {
                        bdbleHandler.checkVersion();
                    } catch (Exception e) {
                        hlgetVersionCallback.onFailed("连接断开了");
                        return;
                    }
                    delayHandler.postDelayed(new Runnable() {
                        public void run() {
                            if (!versionGetted) {
                                if (hlgetVersionCallback != null) {
                                    hlgetVersionCallback.onFailed("超时请重试");
                                    versionGetted = false;
                                }
                            }
                        }
                    }, 4000);
                }
            }, 1000);
        } else {
            hlgetVersionCallback.onFailed("请先初始化蓝牙");
        }
    }

    /**
     * Clears the cached card info before asking, so cardInfoGetted can only become true from a
     * reply to this request. onBeidouCardInfoReceived also refreshes cardFreq, which sets the
     * timing of later sends.
     */
    public void getCardInfo(final HlGetCardInfoCallBack getCardInfoCallBack) {
        cardInfo = null;
        cardInfoGetted = false;
        mhlGetCardInfoCallBack = getCardInfoCallBack;
        // L600 devices answer through HandsetBusiness's checkICXX. Other devices answer through
        // bdbleHandler's checkCardInfo2.
        if(InitialDtoMachineInfo.getInstance().isL600()){
            HandsetBusiness.getInstance().checkICXX();
        }
        else
        {
            if (bdbleHandler != null) {
                try {
                    bdbleHandler.checkCardInfo2();
                } catch (Exception e) {
                    getCardInfoCallBack.onFailed("未知异常");
                }
            } else {
                getCardInfoCallBack.onFailed("请先初始化蓝牙");
            }
        }
        delayHandler.postDelayed(new Runnable() {
            public void run() {
                if (!cardInfoGetted) {
                    if (getCardInfoCallBack != null) {
                        getCardInfoCallBack.onFailed("超时请重试");
                    }
                }
            }
        }, 4000);
    }

    /**
     * Uses a 3000 ms timeout, shorter than the other requests. onBeidouSjxxReceived sets
     * beidouTimeGetted and passes the time string on.
     */
    public void getBeidouTime(final HlGetBeidouTimeCallBack getBeidouTimeCallBack) {
        beidouTime = null;
        beidouTimeGetted = false;
        mhlGetBeidouTimeCallBack = getBeidouTimeCallBack;
        if (bdbleHandler != null) {
            try {
                bdbleHandler.checksjsc2(0);
            } catch (Exception e) {
                getBeidouTimeCallBack.onFailed("未知异常");
            }
        } else {
            getBeidouTimeCallBack.onFailed("请先初始化蓝牙");
        }
        delayHandler.postDelayed(new Runnable() {
            public void run() {
                if (!beidouTimeGetted) {
                    if (getBeidouTimeCallBack != null) {
                        getBeidouTimeCallBack.onFailed("超时请重试");
                    }
                }
            }
        }, 3000);
    }

    /**
     * onBeidouCardZdxxReceived adds the beam rating, caches the result and updates MainApp's
     * signal levels before calling back.
     */
    public void getMachineInfo(final HlGetMachineInfoCallBack getMachineInfoCallBack) {
        mhlGetMachineInfoCallBack = getMachineInfoCallBack;

        if(InitialDtoMachineInfo.getInstance().isL600()){
            HandsetBusiness.getInstance().checkXTZJ();
        }
        else {
            if (bdbleHandler != null) {
                try {
                    // The flags are reset before the request is issued, so a fast reply is not
                    // overwritten.
                    machineInfoGetted = false;
                    machineInfo = null;
                    bdbleHandler.checkCardZdxx2();
                } catch (Exception e) {
                    machineInfoGetted = false;
                    machineInfo = null;
                    getMachineInfoCallBack.onFailed("未知异常");
                }
            } else {
                machineInfoGetted = false;
                getMachineInfoCallBack.onFailed("请先初始化蓝牙");
            }
        }
        delayHandler.postDelayed(new Runnable() {
            public void run() {
                if (!machineInfoGetted) {
                    // The identity check limits the timeout report to the request whose callback
                    // is still registered, so the timer of an older request stays quiet after a
                    // newer call.
                    if (getMachineInfoCallBack != null && getMachineInfoCallBack == mhlGetMachineInfoCallBack) {
                        getMachineInfoCallBack.onFailed("超时请重试");
                    }
                }
            }
        }, 4000);
    }

    /**
     * The reply arrives in onBeidouLocationReceived as the upload interval string and the current
     * uploading flag.
     */
    public void getLocationUploadParams(HlGetLoactionUploadParamsCallback hlGetLoactionUploadParamsCallback) {
        mHlGetLoactionUploadParamsCallback = hlGetLoactionUploadParamsCallback;
        if (bdbleHandler != null) {
            try {
                bdbleHandler.checkLocationUploadParams2();
            } catch (Exception e) {
                hlGetLoactionUploadParamsCallback.onFailed("未知异常");
            }
        } else {
            hlGetLoactionUploadParamsCallback.onFailed("请先初始化蓝牙");
        }
    }

    /**
     * Sends the stored mServerNumber together with the interval and upload flag.
     * onBeidouLocationReceived2 reports the terminal's answer.
     */
    public void setLocationUpload(final int freq, final boolean upload, HlSetLocationUploadParamsCallback hlSetLocationUploadParamsCallback) {
        mhlSetLocationUploadParamsCallback = hlSetLocationUploadParamsCallback;
        if (bdbleHandler != null) {
            try {
                bdbleHandler.setLocationUploadParams2(mServerNumber, String.valueOf(freq), "4", false, upload);
            } catch (Exception e) {
                hlSetLocationUploadParamsCallback.onFailed("未知异常");
            }
        } else {
            hlSetLocationUploadParamsCallback.onFailed("请先初始化蓝牙");
        }
    }

    /**
     * onBeidouStartUpLoadLocationReceived reports the outcome as SUCCESS or FAILED.
     */
    public void startLocationUpload(HlStartLocationUploadCallback hlStartLocationUploadCallback) {
        mHlStartLocationUploadCallback = hlStartLocationUploadCallback;
        if (bdbleHandler != null) {
            try {
                bdbleHandler.startUpLoadLocation();
            } catch (Exception e) {
                hlStartLocationUploadCallback.onFailed("未知异常" + e.getMessage());
            }
        } else {
            hlStartLocationUploadCallback.onFailed("请先初始化蓝牙");
        }
    }

    /**
     * onBeidouStopUpLoadLocationReceived reports the outcome as SUCCESS or FAILED.
     */
    public void stopLocationUpload(HlStopLocationUploadCallback hlStopLocationUploadCallback) {
        mHlStopLocationUploadCallback = hlStopLocationUploadCallback;
        if (bdbleHandler != null) {
            try {
                bdbleHandler.stopUpLoadLocation();
            } catch (Exception e) {
                hlStopLocationUploadCallback.onFailed("未知异常" + e.getMessage());
            }
        } else {
            hlStopLocationUploadCallback.onFailed("请先初始化蓝牙");
        }
    }

    /**
     * Requests stored track points starting at trailDate. The card number is sent with four
     * leading zeros, and trailEndDate is kept so onTrailReceived can recognise the last point.
     */
    public void getTrail(String mubeidouCardNumber, String trailDate, String trailEndDate, HlGetTrailCallback hlGetTrailCallback) {
        mHlGetTrailCallback = hlGetTrailCallback;
        if (bdbleHandler != null) {
            try {
                bdbleHandler.getTrailH3("0000" + mubeidouCardNumber, trailDate);
                mTrailEndTime = trailEndDate;
            } catch (Exception e) {
                hlGetTrailCallback.onFailed("未知异常" + e.getMessage());
            }
        } else {
            hlGetTrailCallback.onFailed("请先初始化蓝牙");
        }
    }

    /**
     * Compared with each received point's getTimeHex, so it must be in that same form for the end
     * of a track to be detected.
     */
    private String mTrailEndTime;

    /**
     * onBeidouCatalogReceived passes the terminal's catalog to this callback.
     */
    public void getTrailCatalog(String mCoordinate, HlGetTrailCatalogCallback hlGetTrailCatalogCallback) {
        mHlGetTrailCatalogCallback = hlGetTrailCatalogCallback;
        if (bdbleHandler != null) {
            try {
                bdbleHandler.getTrailCatalog(mCoordinate);
            } catch (Exception e) {
                hlGetTrailCatalogCallback.onFailed("未知异常" + e.getMessage());
            }
        } else {
            hlGetTrailCatalogCallback.onFailed("请先初始化蓝牙");
        }
    }

    /**
     * Asks for the amount of cached track data. onBeidouTrailQuantityReceived delivers it as a
     * TrailCacheDto.
     */
    public void getTrailCache(HlGetTrailCacheCallback hlGetTrailCacheCallback) {
        mHlGetTrailCacheCallback = hlGetTrailCacheCallback;
        if (bdbleHandler != null) {
            try {
                bdbleHandler.getTrailQuantityH3();
            } catch (Exception e) {
                hlGetTrailCacheCallback.onFailed("未知异常" + e.getMessage());
            }
        } else {
            hlGetTrailCacheCallback.onFailed("请先初始化蓝牙");
        }
    }

    /**
     * Deletes stored track data using the fixed all-zero argument. onDeleteTrailReceived reports
     * SUCCESS or FAILED.
     */
    public void clearTrail(HlClearTrailCallback hlClearTrailCallback) {
        mHlClearTrailCallback = hlClearTrailCallback;
        if (bdbleHandler != null) {
            try {
                bdbleHandler.deleteTrail("00000000000");
            } catch (Exception e) {
                hlClearTrailCallback.onFailed("未知异常" + e.getMessage());
            }
        } else {
            hlClearTrailCallback.onFailed("请先初始化蓝牙");
        }
    }

    /**
     * The meter flag only changes the second argument, "1" for true and "0" for false. The
     * interval is passed as its decimal string.
     */
    public void setTrailParams(int interval, boolean meter, HlSetTrailParamsCallback hlSetTrailParamsCallback) {
        mhlSetTrailParamsCallback = hlSetTrailParamsCallback;
        if (bdbleHandler != null) {
            try {
                if (meter) {
                    bdbleHandler.setTrailParamsH3(String.valueOf(interval), "1", "0");
                } else {
                    bdbleHandler.setTrailParamsH3(String.valueOf(interval), "0", "0");
                }
            } catch (Exception e) {
                hlSetTrailParamsCallback.onFailed("未知异常");
            }
        } else {
            hlSetTrailParamsCallback.onFailed("请先初始化蓝牙");
        }
    }

    /**
     * This method and the ones below up to setSosParams send a single command without a callback
     * or timeout, and any exception is swallowed, so the caller cannot tell whether the command
     * went out.
     */
    public void setLocationParams(String interval, String mode) {
        if (bdbleHandler != null) {
            try {
                bdbleHandler.setLocationUploadParams(interval, mode);
            } catch (Exception e) {

            }
        }
    }

    public void checkZdxx() {
        if (bdbleHandler != null) {
            try {
                bdbleHandler.checkCardZdxx();
            } catch (Exception e) {

            }
        }
    }

    public void checkUserId() {
        if (bdbleHandler != null) {
            try {
                bdbleHandler.checkUserIdParams();
            } catch (Exception e) {

            }
        }
    }

    public void checksjsc(int mode) {
        if (bdbleHandler != null) {
            try {
                bdbleHandler.checksjsc(mode);
            } catch (Exception e) {

            }
        }
    }

    public void sendCardLocation() {
        if (bdbleHandler != null) {
            try {
                bdbleHandler.sendCardLocation();
            } catch (Exception e) {

            }
        }
    }

    public void setUserId(String id) {
        if (bdbleHandler != null) {
            try {
                bdbleHandler.setUserId(id);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Also called 500 ms after a successful login receipt, with the server card number and SOS
     * interval from that receipt.
     */
    public void setSosParams(String sosNumber, String freq) {
        if (bdbleHandler != null) {
            try {
                bdbleHandler.setSosParams(sosNumber, freq);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Sends eleven flags: all zero when off, all one when on with allOn, otherwise only the first
     * set. onSoundSwitchReceived reports "ON" or "OFF" from totalOn alone.
     */
    public void setSoundSwitch(boolean on, boolean allOn, HlSetSoundSwitchCallback hlSetSoundSwitchCallback) {
        mhlSetSoundSwitchCallback = hlSetSoundSwitchCallback;
        if (bdbleHandler != null) {
            try {
                if (!on) {
                    bdbleHandler.checkYuyin("0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0");
                } else {
                    if (allOn) {
                        bdbleHandler.checkYuyin("1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1");
                    } else {
                        bdbleHandler.checkYuyin("1", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0");
                    }
                }
            } catch (Exception e) {
                hlSetSoundSwitchCallback.onFailed("未知异常");
            }
        } else {
            hlSetSoundSwitchCallback.onFailed("请先初始化蓝牙");
        }
    }

    /**
     * Card info request without a callback. Its reply still goes to onBeidouCardInfoReceived,
     * which updates MainApp and cardFreq.
     */
    public void checkCardInfo() {
        if (bdbleHandler != null) {
            try {
                bdbleHandler.checkCardInfo();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Stamps the message as an outgoing queued message and saves it through UserMessageDao before
     * sending. The id of the saved message is what the receipt is matched against later.
     */
    private void startSendUserMessage(UserMessage userMessage) {
        userMessage.setSendTime(CommonMethod.CalendarToString(null, null));
        userMessage.setCreatedTime(CommonMethod.CalendarToString(null, null));
        userMessage.setAdmin(MainApp.getInstance().getUserphone());
        userMessage.setIoType(IOType.OUT);
        userMessage.setDataStatusType(DataStatusType.QUEUE);

        UserMessage msg = UserMessageDao.getInstance().saveUserMessage(userMessage);

        // onBeidouFkxxReceived copies this id into sendMsgResult as the latest message id, and a
        // receipt is accepted only if it carries the same id.
        msgId = msg.getMsgId();

        getInstance().sendUserMessage(msg);
    }

    int msgId = 0;

    /**
     * Sends a chat message with the two-stage timing. onLaunchResult reports FREQ, OUTOFLENGTH,
     * BLEDISCONNECTED, FAILUNKNOWN, RESTRAIN, OVERTIME or SUCCESS, and onSendCallBack delivers the
     * final SendMsgResult.
     */
    public void sendBeidouMsg(MsgType msgType, String dest, Location location, String content, final HlSendMessageCallBack hlSendMessageCallBack) {
        // A running send-wait countdown refuses the message, and onLaunchResult carries the
        // seconds still left.
        if (MainApp.getInstance().sentWaitSec != 0) {
            hlSendMessageCallBack.onLaunchResult(RdLaunchResult.FREQ, MainApp.getInstance().sentWaitSec);
            return;
        }

        UserMessage userMessage = new UserMessage();
        userMessage.setContent(content);
        userMessage.setChatTo(dest);
        userMessage.setMsgType(msgType);
        userMessage.setMsgId(MainApp.getAutoIncreaseMsgID());
        if (location != null) {
            userMessage.setLatitude(location.getLatitude());
            userMessage.setLongitude(location.getLongitude());
            userMessage.setAltitude(location.getAltitude());
            userMessage.setDirection(location.getBearing());
            userMessage.setSpeed(location.getSpeed());
            userMessage.setSendLocation("true");
            // The limit applies to the content's hex string: 96 characters when a location travels
            // with it, 124 without. Content that converts to 110 hex characters passes without a
            // location and is refused with one.
            if (BdCommonMethod.castHanziStringToHexString(content).length() > 96) {
                hlSendMessageCallBack.onLaunchResult(RdLaunchResult.OUTOFLENGTH, MainApp.getInstance().sentWaitSec);
                return;
            }
        } else {
            userMessage.setSendLocation("false");
            if (BdCommonMethod.castHanziStringToHexString(content).length() > 124) {
                hlSendMessageCallBack.onLaunchResult(RdLaunchResult.OUTOFLENGTH, MainApp.getInstance().sentWaitSec);
                return;
            }
        }

        // startSendUserMessage drops sendCardMessage's boolean. When that call declines, no Fkxx
        // arrives and the 4000 ms check reports RESTRAIN.
        if (bdbleHandler != null) {
            try {
                this.startSendUserMessage(userMessage);
            } catch (Exception e) {
                hlSendMessageCallBack.onLaunchResult(RdLaunchResult.FAILUNKNOWN, MainApp.getInstance().sentWaitSec);
                return;
            }
        } else {
            hlSendMessageCallBack.onLaunchResult(RdLaunchResult.BLEDISCONNECTED, MainApp.getInstance().sentWaitSec);
            return;
        }

        // Both values are cleared so that only a reply to this send can set them. RESTRAIN then
        // carries 0 unless a failed Fkxx supplied a wait time.
        beidouFkxxSuccess = false;
        mBDWaitTime = 0;

        // After 4000 ms the launch result is reported, RESTRAIN or SUCCESS. On success the second
        // timer covers the rest of the card interval and waits for the receipt.
        delayHandler.postDelayed(new Runnable() {
            public void run() {
                if (!beidouFkxxSuccess) {
                    //终端发送抑制,请确保终端有信号且频度没被占用
                    hlSendMessageCallBack.onLaunchResult(RdLaunchResult.RESTRAIN, mBDWaitTime);
                    sendMsgResult = null;
                } else {
                    hlSendMessageCallBack.onLaunchResult(RdLaunchResult.SUCCESS, MainApp.getInstance().sentWaitSec);

                    isMsgSending = false;

                    // When no receipt has arrived, the result preset by onBeidouFkxxReceived,
                    // normally FAIL_TIMEOUT, is delivered with its wait time set to 0. If the slot
                    // was already cleared, OVERTIME is reported through onLaunchResult instead.
                    delayHandler.postDelayed(new Runnable() {
                        public void run() {
                            if (!isMsgSending) {
                                if (sendMsgResult != null) {
                                    sendMsgResult.setWaitTime(0);
                                    hlSendMessageCallBack.onSendCallBack(sendMsgResult);
                                    sendMsgResult = null;
                                } else {
                                    hlSendMessageCallBack.onLaunchResult(RdLaunchResult.OVERTIME, MainApp.getInstance().sentWaitSec);
                                }
                            }
                        }
                    }, (cardFreq) * 1000 - 4000);
                }
            }
        }, 4000);

        // Created after the timers are posted. onBeidouFkxxReceived and the receipt handler fill
        // it in before either timer reads it.
        mhlSendMessageCallBack = hlSendMessageCallBack;
        sendMsgResult = null;
        sendMsgResult = new SendMsgResult();
    }

    /**
     * Receives the messages decoded in onBeidouCardMessageReceived: user messages and logic
     * messages.
     */
    public interface OnBeidouMessageReceiveListner {
        void onMsgReceive(UserMessage msg);

        void onTobuluLogicReceived(TobuluLogicDto msg);
    }

    /**
     * Receives raw card messages. Setting it turns off all other handling in
     * onBeidouCardMessageReceived.
     */
    public interface OnCustomMessageReceiveListner {
        void onBeidouMsgReceive(CardMessageDto msg);
    }

    /**
     * Static and shared by the whole process. Each entry is notified of user messages, receipts,
     * Fkxx replies, Zdxx updates and the other events fanned out below.
     */
    public static List<AgentListener> agentListeners = new ArrayList<>();

    /**
     * The connected flag is set only while a connect callback is stored, so a success with no
     * pending connectBle leaves isBleConnectNormal false.
     */
    @Override
    public void onConnectBleSuccess() {
        if (mhlConnectCallBack != null) {
            mhlConnectCallBack.onConnectSuccess("连接成功");
            isBleConnectNormal = true;
        }
    }

    /**
     * Marks the version as received before calling back, so the 4000 ms timer in checkVersion
     * stays quiet.
     */
    @Override
    public void onBeidouVersionReceived(String machineVersion) {
        versionGetted = true;
        this.machineVersion = machineVersion;
        mhlGetVersionCallBack.onSuccess(machineVersion);
    }

    @Override
    public void onBeidouParams1Received(String msg) {

    }

    @Override
    public void onBeidouLzReceived(String lz) {

    }

    /**
     * When the link drops while marked connected, disConnectBle runs first. Its nested call back
     * into this method tells the connect callback and nulls it, so the check below is skipped on
     * return and onDisconnect fires once.
     */
    @Override
    public void onDisConnectBleSuccess() {
        if (isBleConnectNormal) {
            disConnectBle();
        }
        if (mhlConnectCallBack != null) {
            mhlConnectCallBack.onDisconnect("连接已断开");
            mhlConnectCallBack = null;
        }

        MainApp.getInstance().isBeidouConnectNormal = false;
        MainApp.getInstance().gl1 = 0;
        MainApp.getInstance().gl2 = 0;
        MainApp.getInstance().gl3 = 0;
    }

    @Override
    public void onBleTestReceived(String msg) {

    }

    @Override
    public void onAnjianModeReceived(String mode) {

    }

    @Override
    public void onSoundVolumeReceived(String volume) {

    }

    @Override
    public void onVibrationReceived(boolean whetherOn) {

    }

    @Override
    public void onBeidouCloseReceived(boolean whetherSuccess) {

    }

    @Override
    public void onBeidouOpenSosReceived(boolean whetherSuccess) {

    }

    @Override
    public void onBeidouStartEmSosReceived(boolean whetherSuccess) {

    }

    @Override
    public void onBeidouStopEmSosReceived(boolean whetherSuccess) {

    }

    @Override
    public void onBeidouCwxxReceived(String data) {

    }

    @Override
    public void onBeidouSOSReceived(String title, String data) {

    }

    @Override
    public void onBeidouSOSReceived2(boolean whetherSuccess) {

    }

    @Override
    public void onBeidouErrorReceived(String type, String value) {

    }

    /**
     * idSetted is set even when no call is pending, which stops a timer that is still running.
     */
    @Override
    public void onH3UseridAndServerNumberReceived(String userid, String serverNumber) {
        idSetted = true;
        if (mHlSetUserIdCallBack == null) return;
        HlSetUserIdCallBack hlSetUserIdCallBack = mHlSetUserIdCallBack;
        mHlSetUserIdCallBack = null;
        // The first four characters of the echoed id are skipped before the comparison. An echo of
        // "000009987654321" becomes "09987654321" and matches when the caller passed the all-zero
        // phone.
        if (userid.substring(4).equals(mUserPhone)) {
            hlSetUserIdCallBack.onSuccess("设置id成功");
        } else {
            hlSetUserIdCallBack.onFailed("绑定失败,请先解绑:" + userid.substring(4));
        }
    }

    /**
     * The terminal's user id goes only to the agent listeners. No stored request callback is
     * involved.
     */
    @Override
    public void onBeidouUserIdReceived(String userId) {
        for (AgentListener agentListener : agentListeners) {
            agentListener.onReceiveBeidouUserId(userId);
        }
    }

    @Override
    public void onBeidouUserIdReceived2(boolean whetherSuccess) {

    }

    @Override
    public void onYDIReceived(YDIType ydi, boolean whetherOn) {
    }

    @Override
    public void onSoundSwitchReceived(boolean totalOn, boolean kaijikasuo, boolean buwendian, boolean shoucizhuji, boolean tongxundian, boolean jinji, boolean cuowutishi, boolean zhengchangfankui, boolean sos, boolean gaojingdian) {
        if (totalOn) {
            mhlSetSoundSwitchCallback.onSuccess("ON");
        } else {
            mhlSetSoundSwitchCallback.onSuccess("OFF");
        }
    }

    /**
     * The time is cached and beidouTimeGetted is set before the callback, so the timer in
     * getBeidouTime sees the reply.
     */
    @Override
    public void onBeidouSjxxReceived(String data) {
        beidouTime = data;
        beidouTimeGetted = true;
        if (mhlGetBeidouTimeCallBack != null) mhlGetBeidouTimeCallBack.onSuccess(data);
    }

    @Override
    public void onDeleteTrailReceived(boolean whetherSuccess) {
        if (whetherSuccess) {
            mHlClearTrailCallback.onSuccess(SUCCESS);
        } else {
            mHlClearTrailCallback.onFailed(FAILED);
        }
    }

    /**
     * When a point's time equals the stored end time, the last trail configuration is requested
     * and onTrailLocationReceivedOver fires. That final point is then still delivered through
     * onTrailLocationGet after the over signal.
     */
    @Override
    public void onTrailReceived(CardLocationDto cardLocationDto) {
        if (cardLocationDto.getTimeHex().equals(mTrailEndTime)) {
            bdbleHandler.getLastTrailConfig();
            mHlGetTrailCallback.onTrailLocationReceivedOver(SUCCESS);
        }
        mHlGetTrailCallback.onTrailLocationGet(cardLocationDto);
    }

    @Override
    public void onTemperateAndPressureReceived(String data) {
        for (AgentListener agentListener : agentListeners) {
            agentListener.onTemperateAndPressureReceived(data);
        }
    }

    @Override
    public void onDeleteCacheMessageReceived(boolean whetherSuccess) {

    }

    @Override
    public void onH3LevelUpFeedBack(boolean whetherSuccess) {

    }

    /**
     * Reports the state recorded by setRdOpen when the setModule request was made.
     */
    @Override
    public void onBeidouSetModuleReceived(boolean whetherSuccess) {
        if (mHlRdStatusCallback != null) mHlRdStatusCallback.onSuccess(setRdOpen);
    }

    /**
     * A query reply reports the module as open only when rdStatus equals 1.
     */
    @Override
    public void onBeidouCheckModuleReceived(int rdStatus, int status2, int status3) {
        if (mHlRdStatusCallback != null) {
            mHlRdStatusCallback.onSuccess(rdStatus == 1);
        }
    }

    @Override
    public void onBeidouTrailQuantityReceived(TrailCacheDto msg) {
        mHlGetTrailCacheCallback.onTrailCacheGet(msg);
    }

    @Override
    public void onBeidouCatalogReceived(TrailCatalogDto msg) {
        mHlGetTrailCatalogCallback.onTrailCatalogGet(msg);
    }

    /**
     * Card messages are routed in three ways: to the raw listener if one is set, as decoded user
     * or logic messages, or as server receipts. Receipts update the pending send, bind and result
     * fields that the timers of the send methods read.
     */
    @Override
    public void onBeidouCardMessageReceived(CardMessageDto msg) {
        // Returning here skips all receipt handling, so the in-flight markers are then cleared
        // only by their timers.
        if (onCustomMessageReceiveListner != null) {
            onCustomMessageReceiveListner.onBeidouMsgReceive(msg);
            return;
        }

        // A message that cannot be decoded is printed and dropped without notifying anyone.
        DradebexDataType dataType = DradebexMethod.getInstance().getDradebexDataType(msg);
        if (dataType == DradebexDataType.USERMESSAGE) {
            UserMessage userMessage = null;
            try {
                userMessage = DradebexMethod.getInstance().castCardMessageDtoToUserMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (userMessage == null) return;

            if (onBeidouMessageReceiveListner != null) onBeidouMessageReceiveListner.onMsgReceive(userMessage);

            for (AgentListener agentListener : agentListeners) {
                agentListener.onReceiveUserMessage(userMessage);
            }
        } else if (dataType == DradebexDataType.TOBULU_LOGIC) {
            TobuluLogicDto tobuluLogicDto = null;
            try {
                tobuluLogicDto = DradebexMethod.getInstance().castCardMessageDtoToTobuluLogicDto(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (tobuluLogicDto == null) return;

            if (onBeidouMessageReceiveListner != null) onBeidouMessageReceiveListner.onTobuluLogicReceived(tobuluLogicDto);
        } else {
            // 距上次数据不超过29秒时只更新时间，不处理回执
            if (CommonMethod.CompareTimeToMillions(lastDataTime, Calendar.getInstance()) <= 29000) {
                // Receipts within 29000 ms of the last handled data are dropped, and the time is
                // refreshed. With receipts at 0 s, 10 s and 35 s, only the first is handled: the
                // second moves the mark to 10 s, which puts the third 25 s later, inside the
                // window.
                lastDataTime = Calendar.getInstance();
                return;
            }
            // isBinding is set first, so the OVERTIME timer in sendBindRequestByBeidou stays quiet
            // whatever the outcome. On success the phone saved by the bind request goes into
            // MainApp.
            if (dataType == DradebexDataType.LOGIN_RECEIPT) {
                isBinding = true;

                final LoginReceiptDto finalLoginReceiptDto = DradebexMethod.getInstance().castCardMessageDtoToLoginReceiptDto(msg);

                if (finalLoginReceiptDto.isSuccess()) {
                    final String muserPhone = userPhone;
                    MainApp.getInstance().setUsername(muserPhone);
                    MainApp.getInstance().setUserphone(muserPhone);
                    MainApp.getInstance().setLastCardNumber(MainApp.getInstance().userCardNumber);

                    // The SOS parameters from the receipt are written to the terminal 500 ms later
                    // on the looper thread, not inside this callback.
                    delayHandler.postDelayed(new Runnable() {
                        public void run() {
                            setSosParams(finalLoginReceiptDto.getServerCardNumber(), String.valueOf(finalLoginReceiptDto.getSosFreq()));
                        }
                    }, 500);

                    MainApp.getInstance().setServerCardNumber(finalLoginReceiptDto.getServerCardNumber());
                    mhlBindByRdCallBack.onSuccess(finalLoginReceiptDto);

                    mLoginReceiptDto = null;
                } else {
                    mhlBindByRdCallBack.onFailed(RdLaunchResult.NOTACTIVE);
                    mLoginReceiptDto = null;
                }
                for (AgentListener agentListener : agentListeners) {
                    agentListener.onReceiveLoginreceipt(finalLoginReceiptDto);
                }
            }

            // Same handling as the login receipt, except that bindCardSuccess stores the phone and
            // card and the message text is set here.
            if (dataType == DradebexDataType.LOGINBYAUTH_RECEIPT) {
                isBinding = true;

                LoginReceiptDto loginReceiptDto = DradebexMethod.getInstance().castCardMessageDtoToLoginByAuthReceiptDto(msg);
                if (loginReceiptDto.isSuccess()) {
                    loginReceiptDto.setMessage("成功绑定终端");
                    bindCardSuccess();

                    mhlBindByRdCallBack.onSuccess(loginReceiptDto);
                    mLoginReceiptDto = null;
                } else {
                    mhlBindByRdCallBack.onFailed(RdLaunchResult.NOTACTIVE);
                    mLoginReceiptDto = null;
                }
                for (AgentListener agentListener : agentListeners) {
                    agentListener.onReceiveLoginreceipt(loginReceiptDto);
                }
            }

            if (dataType == DradebexDataType.CHANGENAME_RECEIPT) {
                String name = DradebexMethod.getInstance().castCardMessageDtoToChangeNameResult(msg);
                for (AgentListener agentListener : agentListeners) {
                    agentListener.onReceiveChangeNameResult(name);
                }
            }

            if (dataType == DradebexDataType.CHANGESOS_RECEIPT) {
                boolean res = DradebexMethod.getInstance().castCardMessageDtoToChangeSosResult(msg);
                for (AgentListener agentListener : agentListeners) {
                    agentListener.onReceiveChangeSOSResult(res);
                }
            }

            if (dataType == DradebexDataType.SUGGESTION_RECEIPT) {
                boolean res = DradebexMethod.getInstance().castCardMessageDtoToSuggestionResult(msg);
                for (AgentListener agentListener : agentListeners) {
                    agentListener.onReceivePostSuggestionResutl(res, "系统错误");
                }
            }

            // isMsgSending is set first, so the second-stage timers of both send methods skip
            // their report.
            if (dataType == DradebexDataType.USERMESSAGE_RECEIPT) {
                isMsgSending = true;
                if (sendMsgResult != null) {
                    // Default outcome for a user-message send. It stays if the receipt carries
                    // none of the statuses mapped below.
                    sendMsgResult.setSendResult(RdDeliverResult.FAIL_UNKNOW);
                    sendMsgResult.setDescription("解析回执");
                }
                ChatReceiptDto chatReceiptDto = DradebexMethod.getInstance().castCardMessageDtoToReceiptToChatReceiptDto(msg);

                // While a logic send is pending, the receipt is treated as that send's answer:
                // SUCCESS status means success and anything else means failure. The plain message
                // result is left untouched in that case.
                if (sendLogicResult != null) {
                    if (chatReceiptDto.getUserMessage().getDataStatusType() == DataStatusType.SUCCESS) {
                        sendLogicResult.setSendResult(RdDeliverResult.SUCCESS);
                        sendLogicResult.setDescription("成功发送");
                    } else {
                        sendLogicResult.setSendResult(RdDeliverResult.FAIL_UNKNOW);
                        sendLogicResult.setDescription("服务器返回结果：" + "失败");
                    }

                    mhlTobuluLogicCallBack.onSendCallBack(sendLogicResult);
                    sendLogicResult = null;
                } else {
                    // Only a receipt whose message id equals the id recorded at Fkxx success is
                    // used. It updates MainApp's balance and server card number and maps the
                    // status.
                    if (chatReceiptDto != null && sendMsgResult != null && chatReceiptDto.getUserMessage().getMsgId() == sendMsgResult.getLastestMsgId()) {
                        MainApp.getInstance().setBalance(chatReceiptDto.getBalance());
                        if (sendMsgResult != null)
                            sendMsgResult.setBalance(chatReceiptDto.getBalance());
                        MainApp.getInstance().setServerCardNumber(chatReceiptDto.getServerCardNumber());

                        // Each DataStatusType below maps to the RdDeliverResult of the same name.
                        if (chatReceiptDto.getUserMessage().getDataStatusType() == DataStatusType.SUCCESS) {
                            if (sendMsgResult != null) {
                                sendMsgResult.setSendResult(RdDeliverResult.SUCCESS);
                                sendMsgResult.setDescription("成功发送");
                            }
                            if (sendLogicResult != null) {
                                sendLogicResult.setSendResult(RdDeliverResult.SUCCESS);
                                sendLogicResult.setDescription("成功发送");
                            }
                        } else if (chatReceiptDto.getUserMessage().getDataStatusType() == DataStatusType.FAIL_TIMEOUT) {
                            if (sendMsgResult != null) {
                                sendMsgResult.setSendResult(RdDeliverResult.FAIL_TIMEOUT);
                                sendMsgResult.setDescription("发送超时");
                            }
                        } else if (chatReceiptDto.getUserMessage().getDataStatusType() == DataStatusType.FAIL_UNKNOW) {
                            if (sendMsgResult != null) {
                                sendMsgResult.setSendResult(RdDeliverResult.FAIL_UNKNOW);
                                sendMsgResult.setDescription("发送失败，未知错误");
                            }
                        } else if (chatReceiptDto.getUserMessage().getDataStatusType() == DataStatusType.FAIL_NOBALANCE) {
                            if (sendMsgResult != null) {
                                sendMsgResult.setSendResult(RdDeliverResult.FAIL_NOBALANCE);
                                sendMsgResult.setDescription("发送失败，余额不足");
                            }
                        } else if (chatReceiptDto.getUserMessage().getDataStatusType() == DataStatusType.FAIL_NOHLUSER) {
                            if (sendMsgResult != null) {
                                sendMsgResult.setSendResult(RdDeliverResult.FAIL_NOHLUSER);
                                sendMsgResult.setDescription("发送失败，对方未注册为海聊用户");
                            }
                        } else if (chatReceiptDto.getUserMessage().getDataStatusType() == DataStatusType.FAIL_NOWECHAT) {
                            if (sendMsgResult != null) {
                                sendMsgResult.setSendResult(RdDeliverResult.FAIL_NOWECHAT);
                                sendMsgResult.setDescription("发送失败，对方未绑定海聊微信公众号");
                            }
                        } else if (chatReceiptDto.getUserMessage().getDataStatusType() == DataStatusType.FAIL_SYSTEMERROR) {
                            if (sendMsgResult != null) {
                                sendMsgResult.setSendResult(RdDeliverResult.FAIL_SYSTEMERROR);
                                sendMsgResult.setDescription("发送失败，系统维护");
                            }
                        } else if (chatReceiptDto.getUserMessage().getDataStatusType() == DataStatusType.FAIL_ENTERPRISESYSTEMEXPIRE) {
                            if (sendMsgResult != null) {
                                sendMsgResult.setSendResult(RdDeliverResult.FAIL_ENTERPRISESYSTEMEXPIRE);
                                sendMsgResult.setDescription(RdDeliverResult.FAIL_ENTERPRISESYSTEMEXPIRE.str());
                            }
                        } else if (chatReceiptDto.getUserMessage().getDataStatusType() == DataStatusType.FAIL_ENTERPRISEDEVICEEXPIRE) {
                            if (sendMsgResult != null) {
                                sendMsgResult.setSendResult(RdDeliverResult.FAIL_ENTERPRISEDEVICEEXPIRE);
                                sendMsgResult.setDescription(RdDeliverResult.FAIL_ENTERPRISEDEVICEEXPIRE.str());
                            }
                        } else if (chatReceiptDto.getUserMessage().getDataStatusType() == DataStatusType.FAIL_ENTERPRISEDEVICEERROR) {
                            if (sendMsgResult != null) {
                                sendMsgResult.setSendResult(RdDeliverResult.FAIL_ENTERPRISEDEVICEERROR);
                                sendMsgResult.setDescription(RdDeliverResult.FAIL_ENTERPRISEDEVICEERROR.str());
                            }
                        }

                        // The result is delivered once and cleared here, and the cleared slot
                        // keeps the late timer from reporting again.
                        if (sendMsgResult != null) {
                            mhlSendMessageCallBack.onSendCallBack(sendMsgResult);
                            sendMsgResult = null;
                        }

                        for (AgentListener agentListener : agentListeners) {
                            agentListener.onReceiveUserMessageReceipt(chatReceiptDto.getUserMessage());
                        }
                    }
                }
            }

            // This receipt ends a pending chat send as FAIL_NOTBINDED.
            if (dataType == DradebexDataType.UNBIND_RECEIPT) {
                if (sendMsgResult != null) {
                    sendMsgResult.setSendResult(RdDeliverResult.FAIL_NOTBINDED);
                    sendMsgResult.setDescription("发送失败，该卡未绑定账号");
                    mhlSendMessageCallBack.onSendCallBack(sendMsgResult);
                    sendMsgResult = null;
                }
            }

            if (dataType == DradebexDataType.CHANGELOCATION_RECEIPT) {
                int freq = DradebexMethod.getInstance().castCardMessageDtoToLocationCommitResult(msg);

                for (AgentListener agentListener : agentListeners) {
                    agentListener.onReceiveChangeLocationFreqResult(freq);
                }
            }
            // Updated after any receipt that passed the window check, so the next 29 seconds start
            // from here.
            lastDataTime = Calendar.getInstance();
        }
    }

    /**
     * Fkxx is the terminal's verdict on a send. Its success flag is what the 4000 ms checks in
     * every send method read, and on success it starts MainApp's send-wait countdown.
     */
    @Override
    public void onBeidouFkxxReceived(CardFkxxDto msg) {
        // Records the card's send interval as the wait time. The late timer in sendBeidouMsg sets
        // it back to 0 before delivery.
        if (cardInfo != null && sendMsgResult != null)
            sendMsgResult.setWaitTime(cardInfo.getSendFreq());

        // Either form of success counts. startNewSentWaitSecTimer starts the countdown that
        // sendCardMessage and sendBeidouMsg check.
        if (msg.getFkxxType() == FkxxType.SUCCESS || msg.getFkxxType21() == FkxxType21.SUCCESS) {
            MainApp.getInstance().startNewSentWaitSecTimer();

            // Pending results are preset to FAIL_TIMEOUT, so the late timer has a timeout result
            // to deliver if no receipt arrives. The message id recorded here is what the receipt
            // must match.
            if (sendMsgResult != null) {
                sendMsgResult.setLastestMsgId(msgId);
                sendMsgResult.setSendResult(RdDeliverResult.FAIL_TIMEOUT);
                sendMsgResult.setDescription("等待回执超时...");
            }
            if (sendLogicResult != null) {
                sendLogicResult.setSendResult(RdDeliverResult.FAIL_TIMEOUT);
                sendLogicResult.setDescription("等待回执超时...");
            }
            beidouFkxxSuccess = true;
        } else {
            beidouFkxxSuccess = false;
            // The wait time from the failure reply is parsed as an integer. A value of "45" makes
            // sendBeidouMsg report RESTRAIN with 45.
            mBDWaitTime = Integer.parseInt(msg.getFreqTime());
            if (sendMsgResult != null) sendMsgResult.setDescription("发送失败，请重试");
        }

        for (AgentListener agentListener : agentListeners) {
            agentListener.onReceiveBeidouFkxx(msg);
        }
    }

    @Override
    public void onBeidouCacheQuantityReceived(String num) {

    }

    /**
     * Answer to getLocationUploadParams: the upload interval as a string and whether uploading is
     * active.
     */
    @Override
    public void onBeidouLocationReceived(TrailParamsDto trailConfigMsg) {
        mHlGetLoactionUploadParamsCallback.onSuccess(String.valueOf(trailConfigMsg.getLocationUploadFreq()), trailConfigMsg.isLocationUploading());
    }

    @Override
    public void onBeidouCardGlzkReceived(CardGlzkDto msg) {

    }

    /**
     * Updates MainApp's send interval, card number and card type as well as the local cache.
     */
    @Override
    public void onBeidouCardInfoReceived(CardInfoDto msg) {
        MainApp.getInstance().sendFreq = msg.getSendFreq();
        MainApp.getInstance().userCardNumber = msg.getCardNumber();
        MainApp.getInstance().cardType = msg.getCardType();
        // From here on, the second-stage timers wait sendFreq * 1000 - 4000 ms. A sendFreq of 60
        // gives 56000 ms.
        cardFreq = msg.getSendFreq();

        cardInfo = msg;
        cardInfoGetted = true;
        this.mhlGetCardInfoCallBack.onSuccess(msg);
    }

    /**
     * Replies that arrive before any getGPSLocation call are dropped.
     */
    @Override
    public void onBeidouCardLocationReceived(CardLocationDto msg) {
        if (mhlGetLocationCallBack == null) return;
        mhlGetLocationCallBack.onGpsLocationGet(msg);
    }

    @Override
    public void onGpsSatelliteInfoReceived(GpsSatelliteDto msg) {
        if (mhlGetLocationCallBack == null) return;
        mhlGetLocationCallBack.onGpsSatelliteInfoGet(msg);
    }

    /**
     * The beam rating is added before caching and callbacks, so every consumer sees it.
     */
    @Override
    public void onBeidouCardZdxxReceived(CardZdxxDto msg) {
        msg.setBeamStatus(isBeidouSignCanSend(msg.getCardGlzkDto()));

        machineInfo = msg;
        machineInfoGetted = true;
        this.mhlGetMachineInfoCallBack.onSuccess(msg);
        MainApp.getInstance().lastGlUpdateTime = Calendar.getInstance();

        for (AgentListener agentListener : agentListeners) {
            agentListener.onReceiveBeidouZdxx(msg);
        }

        MainApp.getInstance().userCardNumber = msg.getCardNumber();

        // Each gl value is the larger of a pair of bs values; bs1 = 2 and bs2 = 4 give gl1 = 4.
        // Protocol "4.0" fills three levels, any other protocol five.
        if (msg.getProtocalType().equals("4.0")) {
            MainApp.getInstance().gl1 = msg.getCardGlzkDto().getBs1() > msg.getCardGlzkDto().getBs2() ? msg.getCardGlzkDto().getBs1() : msg.getCardGlzkDto().getBs2();
            MainApp.getInstance().gl2 = msg.getCardGlzkDto().getBs3() > msg.getCardGlzkDto().getBs4() ? msg.getCardGlzkDto().getBs3() : msg.getCardGlzkDto().getBs4();
            MainApp.getInstance().gl3 = msg.getCardGlzkDto().getBs5() > msg.getCardGlzkDto().getBs6() ? msg.getCardGlzkDto().getBs5() : msg.getCardGlzkDto().getBs6();
        } else {
            MainApp.getInstance().gl1 = msg.getCardGlzkDto().getBs1() > msg.getCardGlzkDto().getBs2() ? msg.getCardGlzkDto().getBs1() : msg.getCardGlzkDto().getBs2();
            MainApp.getInstance().gl2 = msg.getCardGlzkDto().getBs3() > msg.getCardGlzkDto().getBs4() ? msg.getCardGlzkDto().getBs3() : msg.getCardGlzkDto().getBs4();
            MainApp.getInstance().gl3 = msg.getCardGlzkDto().getBs5() > msg.getCardGlzkDto().getBs6() ? msg.getCardGlzkDto().getBs5() : msg.getCardGlzkDto().getBs6();
            MainApp.getInstance().gl4 = msg.getCardGlzkDto().getBs7() > msg.getCardGlzkDto().getBs8() ? msg.getCardGlzkDto().getBs7() : msg.getCardGlzkDto().getBs8();
            MainApp.getInstance().gl5 = msg.getCardGlzkDto().getBs9() > msg.getCardGlzkDto().getBs10() ? msg.getCardGlzkDto().getBs9() : msg.getCardGlzkDto().getBs10();
        }
    }

    private static final String apiServerUrl = "https://portal.example/";
    private static final String TAG = "DradebexHandler";

    /**
     * Posts the params form-encoded as UTF-8. It returns the body on HTTP 200; any other status or
     * exception returns null, which callers treat as a network failure.
     */
    private String doPost(List<NameValuePair> params, String url) throws Exception {
        String result = null;
        HttpClient httpclient = null;
        try {
            httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);

            httppost.setEntity(new UrlEncodedFormEntity(params, "utf8"));
            HttpResponse response = httpclient.execute(httppost);

            if (response.getStatusLine().getStatusCode() == 200) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                StringBuffer sb = new StringBuffer();
                String line = null;
                // Lines are joined without separators, so a multi-line body reaches the JSON
                // parser as one line.
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }
                rd.close();
                result = sb.toString();
                return result;
            } else {
                System.out.println(response.getStatusLine().getStatusCode());
                return null;
            }
        } catch (Exception e) {
            System.out.println(CommonMethod.getTrace(e));
            return null;
        } finally {
            // The connection manager is shut down on every path, including early returns and
            // exceptions.
            if (httpclient != null) httpclient.getConnectionManager().shutdown();
        }
    }

    /**
     * Waits up to 30 s to connect and 30 s to read. Only the first line of a 200 response is
     * returned, and any other status or an IOException gives null.
     */
    protected String doGet(String url) {
        BufferedReader br = null;
        try {
            final URL locationUrl = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) locationUrl.openConnection();
            urlConnection.setConnectTimeout(30 * 1000);
            urlConnection.setReadTimeout(30 * 1000);
            urlConnection.setRequestMethod("GET");
            if (urlConnection.getResponseCode() == 200) {
                InputStream inputStream = urlConnection.getInputStream();
                br = new BufferedReader(new InputStreamReader(inputStream));
                return br.readLine();
            } else {
                LogUtils.e("doGet--" + urlConnection.getResponseCode());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Appends the params as a query string and URL-encodes each value. With a=1 and b="x y" the
     * result is url?a=1&b=x+y. A null value is appended as the text "null".
     */
    protected String doGet(List<NameValuePair> params, String url) {
        String currentURL = null;
        currentURL = url + "?";
        for (int i = 0; i < params.size(); i++) {
            NameValuePair p = params.get(i);
            String value = p.getValue();
            if (value != null) {
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            currentURL += p.getName() + "=" + value;
            if (i < params.size() - 1) currentURL += "&";
        }

        return doGet(currentURL);
    }

    /**
     * Sends the bind form to sdkCardBinding under apiServerUrl. The raw response or null goes back
     * to sendBindRequest.
     */
    public String loginByAuthCode(String username, String smsCode, String authCode, String cardNumber) {
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("username", username));
            params.add(new BasicNameValuePair("smsCode", smsCode));
            params.add(new BasicNameValuePair("authCode", authCode));
            params.add(new BasicNameValuePair("cardNumber", cardNumber));

            String postUrl = apiServerUrl + "sdkCardBinding";
            return doPost(params, postUrl);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Returns true when a rebind is needed: the old phone is missing or differs from the new one,
     * or the stored last card number is missing or differs from luserCardNumber.
     */
    public boolean needRebind(String luserPhone, String newUserPhone, String luserCardNumber) {
        String s = MainApp.getInstance().getUserphone() + "," + MainApp.getInstance().getLastCardNumber();

        return (luserPhone == null || !luserPhone.equals(newUserPhone) ||
                MainApp.getInstance().getLastCardNumber() == null ||
                !MainApp.getInstance().getLastCardNumber().equals(luserCardNumber));
    }

    /**
     * The phone goes as the only query parameter. getCheckCode's callback form parses the returned
     * line as JSON.
     */
    private String getCheckCode(String userphone) {
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("phone", userphone));

            String postUrl = "https://codes.example" + "/sdkSmsCode";
            return doGet(params, postUrl);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }

    }

    /**
     * The auth code enters only the MD5 sign, never the form. The signed text lists IDCard, key,
     * phone, source and username in that order with unencoded values, and source is the same fixed
     * value sent in the form.
     */
    public String sendSubmit(String username, String IDCard, String phone) {
        try {
            String tmp = "IDCard="
                    + IDCard
                    + "&key="
                    + MainApp.getInstance()
                    .getAuthCode()
                    + "&" + "phone="
                    + phone
                    + "&source=YOUR_SOURCE_ID&username="
                    + username;
            // sign is an instance field shared by sendSubmit and changeSos, and each call
            // overwrites it.
            sign = MD5.parseStrToMd5L32(tmp);

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("IDCard", IDCard));
            params.add(new BasicNameValuePair("phone", phone));
            params.add(new BasicNameValuePair("username", username));
            params.add(new BasicNameValuePair("source", "YOUR_SOURCE_ID"));
            params.add(new BasicNameValuePair("sign", sign));

            String postUrl = apiServerUrl + "submitInfo";
            return doPost(params, postUrl);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * The sign covers only the auth code and username. The SOS names and numbers are sent in the
     * form but are not part of the signed text.
     */
    public String changeSos(String username, String sosname1, String sosname2, String sosname3, String sosmob1, String sosmob2, String sosmob3) {
        try {
            String tmp = "key="
                    + MainApp.getInstance()
                    .getAuthCode()
                    + "&" + "username="
                    + username;
            sign = MD5.parseStrToMd5L32(tmp);

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("sosName1", sosname1));
            params.add(new BasicNameValuePair("sosName2", sosname2));
            params.add(new BasicNameValuePair("sosName3", sosname3));
            params.add(new BasicNameValuePair("sosMob1", sosmob1));
            params.add(new BasicNameValuePair("sosMob2", sosmob2));
            params.add(new BasicNameValuePair("sosMob3", sosmob3));
            params.add(new BasicNameValuePair("username", username));
            params.add(new BasicNameValuePair("sign", sign));
            String postUrl = apiServerUrl + "changeSosForSdk";
            return doPost(params, postUrl);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    @Override
    public void onBeidouBleSetResultReceived(boolean success) {

    }

    /**
     * These four replies report to the callback stored by the matching request: start and stop
     * upload, trail parameters, and location upload settings.
     */
    @Override
    public void onBeidouStartUpLoadLocationReceived(boolean success) {
        if (success) {
            mHlStartLocationUploadCallback.onSuccess(SUCCESS);
        } else {
            mHlStartLocationUploadCallback.onFailed(FAILED);
        }
    }

    @Override
    public void onBeidouStopUpLoadLocationReceived(boolean success) {
        if (success) {
            mHlStopLocationUploadCallback.onSuccess(SUCCESS);
        } else {
            mHlStopLocationUploadCallback.onFailed(FAILED);
        }
    }

    @Override
    public void onBeidouSetTrailParamsReceived(boolean success) {
        if (success) {
            mhlSetTrailParamsCallback.onSuccess(SUCCESS);
        } else {
            mhlSetTrailParamsCallback.onFailed(FAILED);
        }
    }

    @Override
    public void onBeidouLocationReceived2(boolean success) {
        if (success) {
            mhlSetLocationUploadParamsCallback.onSuccess(SUCCESS);
        } else {
            mhlSetLocationUploadParamsCallback.onFailed(FAILED);
        }
    }

    /**
     * These overloads return sendCardMessage's result. False means the send-wait countdown was
     * running, the signal was rated bad, no BLE handler existed, or the send threw.
     */
    public boolean sendGetUnReadMessage() {
        CardMessageDto getOneUnReadMessageMsg = DradebexMethod.getInstance().castGetUnReadMessageToCardMessageDto();
        return getInstance().sendCardMessage(getOneUnReadMessageMsg);
    }

    public boolean sendGetUnReadMessage(CacheRecentMsgId mostRecentId) {
        CardMessageDto getOneUnReadMessageMsg = DradebexMethod.getInstance().castGetUnReadMessageToCardMessageDto(mostRecentId);
        return getInstance().sendCardMessage(getOneUnReadMessageMsg);
    }

    public boolean sendGetUnReadMessage(List<LostMessage> lostMessages) {
         CardMessageDto getOneUnReadMessageMsg = DradebexMethod.getInstance().castGetUnReadMessageToCardMessageDto(lostMessages);
        return getInstance().sendCardMessage(getOneUnReadMessageMsg);
    }
}
