/*
 * Powers up the device's Beidou module, connects to it and writes command bytes through BDService.
 * initHanset starts on the main thread and checks the beidou_power_on system setting. If the
 * module is off, it broadcasts a power-on request and then waits on a pool thread until the
 * setting turns nonzero before calling init. init connects through DradebexHandler.connectL600 and
 * starts BDService and LocationUploadService when BDService has no instance yet. Every write
 * returns silently when mbdService is null.
 */
package com.dradebex.hailiaosdk.beidou;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.dradebex.hailiaosdk.dto.CardMessageDto;
import com.dradebex.hailiaosdk.protocal.BdDevice40;
import com.dradebex.hailiaosdk.service.BDService;
import com.dradebex.hailiaosdk.service.LocationUploadService;
import com.dradebex.hailiaosdk.thread.AsyncPool;
import com.dradebex.hailiaosdk.thread.ExecuteTask;
import com.dradebex.hailiaosdk.thread.TaskListener;
import com.dradebex.hailiaosdk.util.BdCommonMethod;
import com.dradebex.hailiaosdk.util.LogUtils;
import com.dradebex.hailiaosdk.util.SendByteUtil;

import java.util.Arrays;

public class HandsetBusiness {
    private static HandsetBusiness handsetBusiness;
    /**
     * This field is static and is refreshed from BDService.getInstance() on every getInstance
     * call, so it picks up the service once the service has started.
     */
    private static BDService mbdService;
    private final String TAG = "HandsetBusiness";

    /**
     * The constructor is public, so instances other than the shared one can be made. Each one also
     * refreshes mbdService.
     */
    public HandsetBusiness() {
        mbdService = BDService.getInstance();
    }

    public static HandsetBusiness getInstance() {
        if (handsetBusiness == null) {
            handsetBusiness = new HandsetBusiness();
        }
        mbdService = BDService.getInstance();
        return handsetBusiness;
    }

    /**
     * Returns true once connectL600 succeeds, whether or not the services had to be started. The
     * services are started only when BDService has no instance yet.
     */
    private boolean init(Context context) {
        boolean connectSuccess = DradebexHandler.getInstance().connectL600(context);
        if (connectSuccess) {
            if (BDService.getInstance() == null) {
                Intent intent = new Intent(context, BDService.class);
                context.startService(intent);
                intent = new Intent(context, LocationUploadService.class);
                context.startService(intent);
            }
            return true;
        }
        return false;
    }

    public void checkICXX() {
        if (mbdService == null) {
            return;
        }
        mbdService.writeByteOut(SendByteUtil.OUT_ICCHECK_ICJC);
    }
    public void checkXTZJ() {
        if (mbdService == null) {
            return;
        }
        mbdService.writeByteOut(SendByteUtil.OUT_SYSTEM_XTZJ);
    }



    public void initHanset(final Context context) {
        // The power check and task creation run on the main thread, while the slow work goes to
        // AsyncPool.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!HandsetBusiness.getInstance().isRdOpen(context)) {
                    final ExecuteTask task = new ExecuteTask(new TaskListener() {
                        @Override
                        public void onComplete(Object obj) {
                            // onDo returns true only after the power-on loop ends, so init runs
                            // once the module reports that it is powered on.
                            Boolean bool = (Boolean) obj;
                            if (bool) {
                                HandsetBusiness.getInstance().init(context);
                            }
                        }
                    }) {
                        @Override
                        public Object onDo() {
                            // Sends the power-on broadcast and then polls isRdOpen until the
                            // setting becomes nonzero. The task does not finish before that
                            // happens.
                            HandsetBusiness.getInstance().setRdStatus(context, true);
                            // 等待北斗模块上电完成
                            while (!HandsetBusiness.getInstance().isRdOpen(context)) {
                            }
                            return true;
                        }
                    };
                    //从线程池构造1个线程来执行任务
                    AsyncPool.getInstance().addTask(task);
                } else {
                    // The module is already on, so the task connects straight away. Its null
                    // result is not used.
                    ExecuteTask task = new ExecuteTask() {
                        @Override
                        public Object onDo() {
                            HandsetBusiness.getInstance().init(context);
                            return null;
                        }
                    };
                    //从线程池构造1个线程来执行任务
                    AsyncPool.getInstance().addTask(task);
                }
            }
        });
    }

    /**
     * 查看北斗是否开启成功
     */
    public boolean isRdOpen(Context context) {
        // Reads beidou_power_on from the system settings. A missing setting counts as 0, which
        // means off.
        int state = android.provider.Settings.System.getInt(context.getContentResolver(),
                "beidou_power_on", 0);
        if (state != 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 发送十六进制测试数据
     */
    public void sendHEXMsg() {
        if (mbdService == null) {
            return;
        }
        // Writes a fixed hex sequence converted to bytes. Nothing in it is built from parameters.
        mbdService.writeByteOut(BdCommonMethod.castHexStringToByte("245458535100230000004603B25900880000101117012219570903383E234900999932"));
    }

    /**
     * Only broadcasts the request, with onoff set to on or off, and returns at once. Callers learn
     * the result through isRdOpen.
     */
    public void setRdStatus(Context context, boolean isRdOpen) {
        if (isRdOpen) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.bd_powerchange");
            intent.putExtra("onoff", "on");
            context.sendBroadcast(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.bd_powerchange");
            intent.putExtra("onoff", "off");
            context.sendBroadcast(intent);
        }
    }

    public void stop(Context context) {
        // Services are stopped only when BDService has an instance, which mirrors the start
        // condition in init.
        if (BDService.getInstance() != null) {
            Intent intent = new Intent(context, BDService.class);
            context.stopService(intent);
            intent = new Intent(context, LocationUploadService.class);
            context.stopService(intent);
        }
    }

    /**
     * 发送十六进制数据
     */
    public void sendHEXMsg(CardMessageDto cardMessageDto) {//发送北斗消息
        try {
            // Encoding happens before the null check, so a failure to encode is caught below even
            // when there is no service.
            String msg = BdDevice40.parseCardMessageDtoToHex(cardMessageDto);
            // These two logs print a fixed command constant, not the message being sent.
            LogUtils.d("测试发送", Arrays.toString(SendByteUtil.OUT_MESSAGE_TXSQ));
            LogUtils.d("测试发送", BdCommonMethod.castBytesToHexString(SendByteUtil.OUT_MESSAGE_TXSQ));
            if (mbdService == null) {
                return;
            }
            mbdService.writeByteOut(BdCommonMethod.castHexStringToByte(msg));
            LogUtils.d("测试发送", Arrays.toString(BdCommonMethod.castHexStringToByte(msg)));
        } catch (Exception e) {
            // Any exception is only printed. Callers get no failure signal, since the method
            // returns nothing.
            e.printStackTrace();
        }
    }

}
