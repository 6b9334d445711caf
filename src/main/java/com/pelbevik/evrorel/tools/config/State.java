/*
 * Gathers app-wide constants: GPS and Bluetooth states as nested annotation types, command and
 * result codes, PIN strings, timeouts, retry counts and the UUIDs of BLE services and
 * characteristics. Each state is its own bit (GPS 1, 2, 4, 8; Bluetooth 1 and 1 << 10 through 1 <<
 * 16), so states can be OR-ed into one int and tested with &, e.g. STATE_CONNECTED |
 * STATE_RECONNECTING = 4096 + 65536 = 69632. The GPS_MODE_* fields hold ids from
 * MainHandler.generateId() rather than fixed numbers.
 */
package com.pelbevik.evrorel.tools.config;

import app.util.MainHandler;

import java.util.UUID;

/**
 * 常用状态定义
 */
public interface State {
    /**
     * GPS 状态定义
     */
    @interface Gps {
        //GPS初始化中
        int STATE_GPS_INITED = 1;
        //定位中
        int STATE_GET_POSITIONING_DATA = 1 << 1;
        //定位失败
        int STATE_POSITIONING_FAILED = 1 << 2;
        //定位成功
        int STATE_POSITIONING_SUCCESS = 1 << 3;
    }

    /**
     * Command codes are plain sequential ints, not bit flags, so compare them with == rather than
     * masking.
     */
    int COMMAND_READ = 1;
    int COMMAND_WRITE = 2;
    int COMMAND_NOTIFY = 3;
    int COMMAND_SYNC = 13;
    /**
     * A method call rather than a literal, so GPS_MODE_B and the other GPS_MODE_* fields aren't
     * compile-time constants: they can't be switch case labels, and reading one triggers State's
     * initialization, which calls generateId in declaration order B, A, G, D, C, E, F, H, I.
     */
    int GPS_MODE_B = MainHandler.generateId();

    int RESULT_UNKNOWN_ERROR = 999;

    /**
     * 蓝牙状态定义
     */
    @interface Bluetooth {
        /**
         * 断开连接
         */
        int STATE_DISCONNECTED = 1;
        /**
         * 绑定中
         */
        int STATE_BINDING = 1 << 10;
        /**
         * 连接中
         */
        int STATE_CONNECTING = 1 << 11;
        /**
         * 已连接
         */
        int STATE_CONNECTED = 1 << 12;
        /**
         * 断开中
         */
        int STATE_DISCONNECTING = 1 << 13;
        /**
         * 连接失败
         */
        int STATE_CONNECTION_FAILED = 1 << 14;
        /**
         * 手动断开连接
         */
        int STATE_MANUAL_DISCONNECTED = 1 << 15;
        /**
         * 重连中
         */
        int STATE_RECONNECTING = 1 << 16;
    }


    /**
     * 默认密码
     */
    String DEFAULT_PIN = "1234";
    /**
     * 备选密码
     */
    String FALLBACK_PIN = "0000";

    int RESULT_CODE_385 = 385;
    int RESULT_CODE_386 = 386;
    int RESULT_CODE_998 = 998;

    int GPS_MODE_A = MainHandler.generateId();

    int FRAME_SIZE_35 = 35;

    int RETRY_COUNT_15 = 15;

    int GPS_MODE_G = MainHandler.generateId();
    int GPS_MODE_D = MainHandler.generateId();

    /**
     * 未知设备名称 -未知设备-
     */
    String UNKNOWN_DEVICE_NAME = "-未知设备-";

    int PACKET_TYPE_2 = 2;

    int PACKET_TYPE_5 = 5;

    /**
     * 600 * 1000L = 600000 ms, ten minutes; the L keeps the multiplication in long.
     */
    long CONNECT_TIMEOUT_MS = 600 * 1000L;

    int MAX_RETRY_COUNT = 10;
    int GPS_MODE_C = MainHandler.generateId();

    /**
     * Same ten minutes as CONNECT_TIMEOUT_MS; the explicit public static final changes nothing,
     * since every interface field already has those modifiers.
     */
    public static final long SCAN_TIMEOUT_MS = 600 * 1000L;
    int GPS_MODE_E = MainHandler.generateId();
    int PACKET_TYPE_7 = 7;
    int GPS_MODE_F = MainHandler.generateId();
    /**
     * 串口
     */
    UUID SERIAL_PORT_SERVICE_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * 心率测量值
     */
    public static final UUID HEART_RATE_MEASUREMENT_UUID = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");

    /**
     * 用于 HM-10 模块
     */
    UUID HM10_SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    /**
     * 用于 HM-10 模块
     */
    UUID HM10_CHARACTERISTIC_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /**
     * 该值是固定的，与具体设备或制造商无关。用于启用通知功能
     */
    UUID CLIENT_CHARACTERISTIC_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Ids of the form 0000xxxx-0000-1000-8000-00805f9b34fb are 16-bit short ids placed in the
     * Bluetooth base UUID.
     */
    UUID FEE8_SERVICE_UUID = UUID.fromString("0000fee8-0000-1000-8000-00805f9b34fb");
    UUID DATA_SERVICE_UUID = UUID.fromString("000036f5-0000-1000-8000-00805f9b34fb");

    UUID DATA_CHARACTERISTIC_UUID = UUID.fromString("000036f6-0000-1000-8000-00805f9b34fb");

    /**
     * 警报级别
     */
    UUID ALERT_LEVEL_UUID = UUID.fromString("00002A06-0000-1000-8000-00805f9b34fb");

    /**
     * UUID.fromString reads hex without regard to case, so uppercase entries such as 2ABC equal
     * their lowercase spelling.
     */
    UUID CHAR_2ABC_UUID = UUID.fromString("00002ABC-0000-1000-8000-00805f9b34fb");

    UUID SERVICE_18A0_UUID = UUID.fromString("000018a0-0000-1000-8000-00805f9b34fb");

    UUID CHAR_2AA0_UUID = UUID.fromString("00002AA0-0000-1000-8000-00805f9b34fb");
    UUID CHAR_2AA1_UUID = UUID.fromString("00002AA1-0000-1000-8000-00805f9b34fb");
    /**
     * 发射功率服务
     */
    UUID TX_POWER_SERVICE_UUID = UUID.fromString("00001804-0000-1000-8000-00805f9b34fb");

    /**
     * 发射功率等级
     */
    UUID TX_POWER_LEVEL_UUID = UUID.fromString("00002A07-0000-1000-8000-00805f9b34fb");

    /**
     * 链路丢失服务
     */
    UUID LINK_LOSS_SERVICE_UUID = UUID.fromString("00001803-0000-1000-8000-00805f9b34fb");

    /**
     * 警报级别
     */
    UUID ALERT_LEVEL_UUID_ALT = UUID.fromString("00002A06-0000-1000-8000-00805f9b34fb");


    UUID CUSTOM_SERVICE_UUID = UUID.fromString("bef8d6c9-9c21-4c9e-b632-bd58c1009f9f");

    /**
     * Same value as CUSTOM_SERVICE_UUID, so the two compare equal and either one matches the same
     * service.
     */
    UUID CUSTOM_SERVICE_UUID_ALT = UUID.fromString("bef8d6c9-9c21-4c9e-b632-bd58c1009f9f");
    UUID FFF0_SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    UUID SERVICE_18F0_UUID = UUID.fromString("000018f0-0000-1000-8000-00805f9b34fb");

    UUID CUSTOM_CHARACTERISTIC_UUID = UUID.fromString("e7810a71-73ae-499d-8c15-faa9aef0c3f2");
    /**
     * Nordic UART服务，用于低功耗设备的串口通信。
     */
    UUID NORDIC_UART_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");

    /**
     * 设备信息服务，用于获取设备制造商、版本等信息
     */
    UUID DEVICE_INFORMATION_SERVICE_UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");

    /**
     * 心率服务
     */
    UUID HEART_RATE_SERVICE_UUID = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");

    /**
     * 电池服务
     */
    UUID BATTERY_SERVICE_UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    /**
     * The last two generated ids, drawn after all the other GPS_MODE_* fields.
     */
    int GPS_MODE_H = MainHandler.generateId();
    int GPS_MODE_I = MainHandler.generateId();
}
