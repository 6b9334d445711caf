/*
 * Gathers the listener types through which the device layer hands back results; interfaces nested
 * in an interface are implicitly public and static. Most simply extend one SDK listener without
 * adding methods, which gives callers of GpsDeviceApi names in this package. BindCallback extends
 * both the network and device bind listeners, so one object serves bindCard and bindCardByRd.
 * ScanCallback, CardLocationCallback, CommandResultCallback and DeviceStateCallback declare their
 * own methods instead.
 */
package com.pelbevik.evrorel.bluetooth.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import com.dradebex.hailiaosdk.dto.CardLocationDto;
import com.dradebex.hailiaosdk.dradebexListner.HlBindByNetCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlBindByRdCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlClearTrailCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlConnectCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlDisconnectCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlGetBeidouTimeCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlGetCardInfoCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlGetLoactionUploadParamsCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlGetLocationCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlGetMachineInfoCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlGetTrailCacheCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlGetTrailCatalogCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlGetVersionCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlOnMsgReceive;
import com.dradebex.hailiaosdk.dradebexListner.HlRdStatusCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlSendMessageCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlSendSubmitCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlSetLocationUploadParamsCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlSetSoundSwitchCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlSetTrailParamsCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlSetUserIdCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlStartLocationUploadCallback;
import com.dradebex.hailiaosdk.dradebexListner.HlStopLocationUploadCallback;

import java.util.List;

/**
 * 蓝牙设备回调接口
 */
public interface DeviceCallbacks {
    /**
     * 扫描设备回调
     */
    interface ScanCallback {
        void onStart();

        /**
         * Called with each android.bluetooth.le.ScanResult found during a scan.
         */
        void onResult(ScanResult result);

        /**
         * Reports a failed scan by numeric code.
         */
        void onError(int code);

        void onStop();
    }

    /**
     * 连接的时候
     */
    interface ConnectCallback extends HlConnectCallBack {
    }

    /**
     * Taken by GpsDeviceApi.setUserId.
     */
    interface SetUserIdCallback extends HlSetUserIdCallBack {
    }

    /**
     * Registered through GpsDeviceApi.registerMsgReceiveCallback to receive incoming messages.
     */
    interface MsgReceiveCallback extends HlOnMsgReceive {
    }

    /**
     * Registered through registerBeidouTimeCallback.
     */
    interface BeidouTimeCallback extends HlGetBeidouTimeCallBack {
    }

    interface LocationCallback extends HlGetLocationCallBack {
    }

    /**
     * Taken by setTrailParams along with the step and the stop flag.
     */
    interface SetTrailParamsCallback extends HlSetTrailParamsCallback {
    }

    /**
     * Taken by setLocationUploadParams.
     */
    interface SetLocationUploadParamsCallback extends HlSetLocationUploadParamsCallback {
    }

    /**
     * Taken by requestRdStatus.
     */
    interface RdStatusCallback extends HlRdStatusCallback {
    }

    interface LocationUploadParamsCallback extends HlGetLoactionUploadParamsCallback {
    }

    interface StartLocationUploadCallback extends HlStartLocationUploadCallback {
    }

    interface StopLocationUploadCallback extends HlStopLocationUploadCallback {
    }

    interface SoundSwitchCallback extends HlSetSoundSwitchCallback {
    }

    /**
     * Taken by both sendMessage and sendMessageWithoutLocation, so one implementation serves
     * either send path.
     */
    interface SendMessageCallback extends HlSendMessageCallBack {
    }

    interface SendSubmitCallback extends HlSendSubmitCallBack {
    }

    /**
     * 蓝牙绑卡回调
     */
    interface BindCallback extends HlBindByNetCallBack,HlBindByRdCallBack {
    }

    interface DisconnectCallback extends HlDisconnectCallBack {
    }

    /**
     * Registered through registerCardInfoCallback.
     */
    interface CardInfoCallback extends HlGetCardInfoCallBack {
    }

    interface CardLocationCallback {
        /**
         * Delivers the card positions found by GpsDeviceApi.queryCardLocations, together with a
         * mark value and a data string.
         */
        void onCardLocations(int mark, List<CardLocationDto> cards, String data);
        /**
         * Error path for the same query, carrying a code and a message.
         */
        void onCardError(int code, String message);
    }

    interface MachineInfoCallback extends HlGetMachineInfoCallBack {
    }

    interface VersionCallback extends HlGetVersionCallBack {
    }

    /**
     * Taken by requestTrailCatalog together with a bdnum.
     */
    interface TrailCatalogCallback extends HlGetTrailCatalogCallback {
    }

    interface TrailCacheCallback extends HlGetTrailCacheCallback {
    }

    interface ClearTrailCallback extends HlClearTrailCallback {
    }

    interface CommandResultCallback {
        /**
         * Both outcomes carry the callbackKey and any number of strings, including none.
         */
        void onCommandSuccess(int callbackKey, String... arg);

        void onCommandFailure(int callbackKey, String... arg);
    }

    /**
     * 设备的状态
     */
    interface DeviceStateCallback {
        /**
         * Each state change passes a mark, the BluetoothDevice involved and a data string.
         */
        void onConnected(int mark, BluetoothDevice device, String data);

        void onDisconnected(int mark, BluetoothDevice device, String data);

        void onStateError(int mark, BluetoothDevice device, String data);
    }
}
