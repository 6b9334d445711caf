/*
 * Turns a Bluetooth LE link into a packet stream. A GATT client connects by address, finds a write
 * characteristic and a notify characteristic, and enables notifications. The inherited connected
 * flag and main-thread callbacks report connection changes. Each notification is appended to a
 * shared hex buffer, and receiveData cuts one framed packet from its front, checks it and posts it
 * to the main thread. In protocol 4 packets carry a length field and a check code; in protocol 2
 * they end at 0D0A. Outgoing data goes on a background thread in 20-byte writes, each waiting for
 * the previous write's callback.
 */
package com.dradebex.hailiaosdk.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dradebex.hailiaosdk.listener.BDBLEListener;
import com.dradebex.hailiaosdk.util.BaseHandler;
import com.dradebex.hailiaosdk.util.BdCommonMethod;
import com.dradebex.hailiaosdk.util.CommonMethod;
import com.dradebex.hailiaosdk.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙通信类
 * <p>
 * 使用说明：
 * <p>
 * 初始化 initialize();
 * <p>
 * 连接设备 connectDevice(address)；
 * <p>
 * 监听所连接设备的动作与事件 setBDBLEListner(bdbleListener)
 * <p>
 * 断开设备 disconnect();
 */
public class BDBLEHandler extends BaseHandler {

    /**
     * Notify characteristic picked during service discovery; WriteValue also writes to it when no
     * write characteristic was found.
     */
    public BluetoothGattCharacteristic mNotifyCharacteristic;
    private static final String TAG = BDBLEHandler.class.getSimpleName();
    /**
     * A discovered characteristic with either of these two UUIDs gets notifications enabled and
     * marks the link connected.
     */
    private final static String UUID_H2_DATA = "0000ffe1-0000-1000-8000-00805f9b34fb";
    private final static String UUID_H3_DATA_NOTIFY = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
    private String bleAddress;
    /**
     * Write target chosen in displayGattServices. If several characteristics qualify, the last one
     * in discovery order is kept.
     */
    BluetoothGattCharacteristic gattCharacteristicWriteH3;

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    /**
     * True while one GATT write is waiting for onCharacteristicWrite. The send thread polls it to
     * keep one write in flight.
     */
    private boolean isSending = false;
    /**
     * True while a send thread is writing a buffer, so a later send thread waits before it starts.
     */
    private boolean isThreadSending = false;
    private final Object sendLock = new Object();
    int i = 0;

    /**
     * Receive buffer as uppercase-style hex text, two characters per byte. receiveData appends to
     * it and consumes at most one packet per notification; the rest waits for the next one.
     */
    String dataHex = "";
    /**
     * Last short-message packet passed on and the time it arrived, used to drop the same packet
     * repeated within 2000 ms.
     */
    private String lastDataHex = "";
    private Calendar lastDataTime = Calendar.getInstance();

    private Context mContext;

    // Implements callback methods for GATT events that the app cares about. For example,connection change and services discovered.
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int oldStatus, int NewStates) {
            // Starts service discovery once connected. A disconnect is reported only if discovery
            // had already set the connected flag, so a link that drops before a notify
            // characteristic was found posts nothing.
            LogUtils.e(TAG, "oldStatus=" + oldStatus + " NewStates=" + NewStates);
            if (NewStates == BluetoothProfile.STATE_CONNECTED) {
                // 连接成功后会回调onServicesDiscovered
                mBluetoothGatt.discoverServices();

            } else if (NewStates == BluetoothProfile.STATE_DISCONNECTED) {
                // Clears both send flags so a send thread stuck polling can finish, and posts the
                // disconnect callback to the main looper because this callback runs on a Bluetooth
                // binder thread.
                if (mConnected) {
                    isSending = false;
                    isThreadSending = false;
                    mConnected = false;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // 断开连接成功
                            BDBLEHandler.this.onDisConnectBleSuccess();
                        }
                    });
                }

            }
        }


        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Runs on the Bluetooth callback thread. receiveData is synchronized, so notifications
            // are parsed one at a time.
            receiveData(characteristic);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogUtils.i(TAG, "onServicesDiscovered received: " + status);
                displayGattServices(gatt.getServices());// 代码解析GATT服务
            } else {
                LogUtils.i(TAG, "onServicesDiscovered fail: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            LogUtils.i(TAG, "onCharacteristicRead");
            LogUtils.i(TAG, characteristic.getUuid().toString());
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The write finished, whatever its status, so the send thread may issue its next
            // chunk.
            isSending = false;
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        }

    };

    public BDBLEHandler(Context context, BDBLEListener listner) {
        super(listner);
        this.mContext = context;
    }

    // 获取服务列表
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        // Visits every characteristic of every service. A characteristic whose properties string
        // is exactly Write becomes the write target. One with a known notify UUID gets
        // notifications enabled and posts onConnectBleSuccess, so a device exposing both UUIDs
        // posts it twice.
        if (gattServices == null)
            return;

        // 搜索连接设备所支持的service
        for (BluetoothGattService gattService : gattServices) {
            List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                if (getPorperties(mContext, gattCharacteristic).equals("Write")) {
                    this.gattCharacteristicWriteH3 = gattCharacteristic;
                }
                if (gattCharacteristic.getUuid().toString().equals(UUID_H2_DATA) || (gattCharacteristic.getUuid().toString().equals(UUID_H3_DATA_NOTIFY))) {
                    setCharacteristicNotification(gattCharacteristic, true);
                    mNotifyCharacteristic = gattCharacteristic;//初始化UUID成功
                    mConnected = true;
                    // Restarts the inherited heartbeat timestamp at the moment the link counts as
                    // connected.
                    lastDataTimeForBeat = Calendar.getInstance();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            BDBLEHandler.this.onConnectBleSuccess();
                        }
                    });
                }
            }
        }
    }

    // 获取Characteristic 的属性
    public static String getPorperties(Context context, BluetoothGattCharacteristic characteristic) {
        // Builds a label from the property bits in the fixed order Read, Write, Notify, joined by
        // ' & '. For example READ|NOTIFY gives 'Read & Notify', and WRITE_NO_RESPONSE alone gives
        // 'Write'. INDICATE is labelled Notify too. With none of these bits the result is null.
        String read = null;
        String write = null;
        String notify = null;
        if (getGattCharacteristicsPropertices(characteristic.getProperties(), BluetoothGattCharacteristic.PROPERTY_READ)) {
            read = "Read";
        }
        if (getGattCharacteristicsPropertices(characteristic.getProperties(), BluetoothGattCharacteristic.PROPERTY_WRITE) |
                getGattCharacteristicsPropertices(characteristic.getProperties(), BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) {
            write = "Write";
        }
        if (getGattCharacteristicsPropertices(characteristic.getProperties(), BluetoothGattCharacteristic.PROPERTY_NOTIFY)) {
            notify = "Notify";
        }
        if (getGattCharacteristicsPropertices(characteristic.getProperties(), BluetoothGattCharacteristic.PROPERTY_INDICATE)) {
            notify = "Notify";
        }
        String result;
        if (read != null) {
            result = write != null ? read + " & " + write : read;
            if (notify != null) {
                result = result + " & " + notify;
            }
        } else if (write != null) {
            result = write;
            if (notify != null) {
                result = result + " & " + notify;
            }
        } else {
            result = notify;
        }
        return result;
    }

    /**
     * True only when every bit of akey is set in property. For example property 0x12 with key 0x10
     * gives true, and with key 0x08 gives false.
     */
    public static boolean getGattCharacteristicsPropertices(int property, int akey) {
        if ((property & akey) == akey) {
            return true;
        } else return false;
    }

    /**
     * Starts bonding through the device's createBond method, looked up by reflection. Any failure
     * is only logged.
     */
    private void pairDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass().getMethod("createBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            Log.e("pairDevice()", e.getMessage());
        }
    }

    /**
     * Processes at most one packet per call. After a packet is cut off, leftover hex stays in
     * dataHex until the next notification arrives.
     */
    private synchronized void receiveData(BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        if (data != null && data.length > 0) {
            String bufStr = BdCommonMethod.castBytesToHexString(data);
            dataHex += bufStr;


            // 测试数据
            if (bufStr.contains("A5A5A5A5A5")) {
                // A notification containing the test marker clears the whole buffer, earlier
                // partial data included, and only this notification goes to the listener.
                dataHex = "";
                bdbleListener.onBleTestReceived(bufStr);
            } else {
                // Buffers under 14 hex characters (7 bytes) or over 1024 (512 bytes) are discarded
                // whole. A packet must reach 7 bytes within the accumulated data to survive.
                if (dataHex.length() < 14 || dataHex.length() > 1024) {
                    // 异常包
                    dataHex = "";
                } else {
                    // Searches only even positions, so 24 is matched on a byte boundary. For
                    // "024224" the odd match at 1 is skipped and 4 is returned.
                    int startIndex = evenIndexOf(dataHex, "24");
                    try {
                        if (startIndex != 0) {//当起始位不为16进制位24时，去除24之前的数据
                            if (startIndex == -1) {
                                dataHex = "";
                                return;
                            } else {
                                dataHex = dataHex.substring(startIndex);
                            }
                            // This runs only when the buffer did not already start at 24. If the
                            // first five bytes decode to fewer than five characters, one byte is
                            // dropped and the method waits for the next notification. If fewer
                            // than ten characters remain, substring throws, the catch below drops
                            // one byte and the method waits for more data.
                            String resolve3 = dataHex.substring(0, 10);//截取五个字符长度的开头
                            resolve3 = BdCommonMethod.castHexStringToHanziString(resolve3);
                            if (resolve3.length() < 5) {
                                dataHex = dataHex.substring(2);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        Log.e("收到错误协议-不包含协议头", dataHex);
                        dataHex = dataHex.substring(2);
                        e.printStackTrace();
                    }

                    // After trimming, at least the 6-byte header and the 2-byte length field must
                    // be present.
                    if (dataHex.length() < 14) {
                        return;
                    }
                    // The first 6 bytes of the packet are compared below against known header byte
                    // runs.
                    String resolve = dataHex.substring(0, 12);//截取包头用于判断类型
                    // In protocol 4 every packet goes through this length-framed path. Otherwise
                    // only the listed headers do, and other data falls to the protocol 2 branch or
                    // stays buffered.
                    if (BaseHandler.BDProtocol == 4 || resolve.contains("2456455258") || resolve.contains("24474A5858") || resolve.contains("244750474A") || resolve.contains("24474A4D4C") || resolve.contains("$BDHCI")) {
                        // 4.0协议第6、7字节为长度
                        String length16 = dataHex.substring(10, 14);//将长度位截取出来
                        // Length counts whole bytes, check byte included. For example a field of
                        // 000D gives 13, so the packet needs 26 hex characters in the buffer.
                        int length = Integer.valueOf(BdCommonMethod.castHexStringToDcmString(length16));//长度字段转换成10进制
                        {
                            LogUtils.e("4.0protocol", dataHex);
                            try {
                                // Each known header has a fixed length or an allowed range. Any
                                // header not in this chain, or a length outside its rule, reaches
                                // the catch below.
                                if (resolve.indexOf("2449435858") != -1) {//长度异常,值触发异常
                                    if (length != 22) {
                                        throw new Exception("收到的北斗卡信息长度字段不正确，正确值为22，当前为" + length);
                                    }
                                } else if (resolve.indexOf("2442545858") != -1) {
                                    if (length != 13) {
                                        throw new Exception("收到的蓝牙信息长度字段不正确，正确值为13，当前为" + length);
                                    }
                                } else if (resolve.indexOf("245A585A54") != -1) {
                                    if (length != 12) {
                                        throw new Exception("收到的关机执行信息长度字段不正确，正确值为12，当前为" + length);
                                    }
                                } else if (resolve.indexOf("24464B5858") != -1) {
                                    if (length != 16) {
                                        throw new Exception("收到的反馈信息长度字段不正确，正确值为16，当前为" + length);
                                    }
                                } else if (resolve.indexOf("24474C5A4B") != -1) {
                                    if (length != 17) {
                                        throw new Exception("收到的功率状况信息长度字段不正确，正确值为17，当前为" + length);
                                    }
                                } else if (resolve.indexOf("2444575858") != -1) {
                                    if (length != 31) {
                                        throw new Exception("收到的定位信息长度字段不正确，正确值为31，当前为" + length);
                                    }
                                } else if (resolve.indexOf("2454585858") != -1) {
                                    if ((length > 230 || length < 20)) {
                                        throw new Exception("收到的短报文信息长度字段不正确，范围应该是20~230，当前为" + length);
                                    }
                                } else if (resolve.indexOf("2451445858") != -1) {
                                    if ((length != 12)) {
                                        throw new Exception("收到的启动SOS反馈长度字段不正确，正确值是12，当前为" + length);
                                    }
                                } else if (resolve.indexOf("2449445858") != -1) {
                                    if (length != 16) {
                                        throw new Exception("收到的用户ID信息长度字段不正确，正确值是16，当前为" + length);
                                    }
                                } else if (resolve.indexOf("24484D5858") != -1) {
                                    if (length != 16) {
                                        throw new Exception("收到的SOS参数信息长度字段不正确，正确值是16，当前为" + length);
                                    }
                                } else if (resolve.indexOf("2456455258") != -1) {
                                    if ((length < 11 || length > 80)) {
                                        throw new Exception("收到的硬件版本参数信息长度字段不正确，范围应该是11~80，当前为" + length);
                                    }
                                } else if (resolve.indexOf("245A445858") != -1) {
                                    if (length != 23) {
                                        throw new Exception("收到的终端信息长度字段不正确，正确值是23，当前为" + length);
                                    }
                                } else if (resolve.indexOf("24575A4353") != -1) {
                                    if (length != 16) {
                                        throw new Exception("收到的位置上报参数信息长度字段不正确，正确值是16，当前为" + length);
                                    }
                                } else if (resolve.indexOf("2443575858") != -1) {
                                    if (length != 13) {
                                        throw new Exception("收到的错误信息长度字段不正确，正确值是13，当前为" + length);
                                    }
                                } else if (resolve.indexOf("244C5A5858") != -1) {
                                    if (length != 15) {
                                        throw new Exception("收到的零值信息长度字段不正确，正确值是15，当前为" + length);
                                    }
                                } else if (resolve.indexOf("24534A5858") != -1) {
                                    if (length != 18) {
                                        throw new Exception("收到的时间信息长度字段不正确，正确值是13，当前为" + length);
                                    }
                                } else if (resolve.indexOf("2450315858") != -1) {
                                    if ((length > 230 || length < 11)) {
                                        throw new Exception("收到的错误信息长度字段不正确，正确值是11~230，当前为" + length);
                                    }
                                } else if (resolve.indexOf("24474A5858") != -1) {
                                    if (length != 28) {
                                        throw new Exception("收到的H3轨迹信息长度字段不正确，正确值是28，当前为" + length);
                                    }
                                } else if (resolve.indexOf("244750474A") != -1) {
                                    if (length != 36 && length != 28) {
                                        throw new Exception("收到的H3gps位置长度字段不正确，正确值是36，当前为" + length);
                                    }
                                } else if (resolve.indexOf("24474A4D4C") != -1) {
                                    if (length != 29) {
                                        throw new Exception("收到的H3轨迹目录信息长度字段不正确，正确值是29，当前为" + length);
                                    }
                                } else if (resolve.indexOf("244244484349") != -1) {
                                    if (length != 13) {
                                        throw new Exception("收到的已存短消息id数目信息长度字段不正确，正确值是13，当前为" + length);
                                    }
                                } else {
                                    throw new Exception("收到未知类型的数据：" + dataHex);
                                }
                            } catch (Exception e) {
                                // The listener gets the untrimmed buffer. Then 5 bytes are dropped
                                // so the next call searches for a later 24.
                                onErrorMessageReceivered(dataHex, e.getMessage());
                                dataHex = dataHex.substring(10);//直接去除包头，因为错误必须符合包头才能触发错误
                                return;
                            }
                            String intactDataHex;
                            // When the packet is still incomplete, nothing is consumed and the
                            // method waits for more notifications.
                            if (length <= dataHex.length() / 2) {

                                intactDataHex = dataHex.substring(0, length * 2);
                                LogUtils.e("接收完全", dataHex);
                                //校验码验证
                                try {
                                    // Checksum input is every byte but the last. For length 13
                                    // that is 24 of the 26 hex characters. The packet passes only
                                    // when getCheckCode's returned string equals the whole packet.
                                    String checkSum16 = dataHex.substring(0, (length - 1) * 2);//计算校验码值
                                    String checkSumString = BdCommonMethod.getCheckCode(checkSum16);
                                    if (!intactDataHex.equals(checkSumString)) {
                                        throw new Exception("收到的协议信息校验和不正确");
                                    }
                                } catch (Exception e) {
                                    // Unlike the length error above, the listener here gets the
                                    // buffer after its first 5 bytes are removed.
                                    dataHex = dataHex.substring(10);
                                    onErrorMessageReceivered(dataHex, e.getMessage());
                                    return;
                                }

                                LogUtils.e("截取的", intactDataHex);
                                // Consumes exactly this packet, so any following bytes start the
                                // next parse.
                                dataHex = dataHex.substring(length * 2);

                                // The repeat window runs from the last accepted short-message
                                // packet. lastDataTime is updated only for that header, so other
                                // packets never reset it.
                                long betweenTime = CommonMethod.CompareTimeToMillions(lastDataTime, Calendar.getInstance());
                                if (resolve.contains("2454585858")) {//短报文数据重传或后续数据下载，会重复只收到一次，需要过滤
                                    if (intactDataHex.equals(lastDataHex) && betweenTime < 2000) {
                                        dataHex = "";
                                        return;
                                    } else {
                                        lastDataTime = Calendar.getInstance();
                                        lastDataHex = intactDataHex;
                                    }
                                }

                                // Listener delivery happens on the main looper, not on the
                                // Bluetooth thread.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        BDBLEHandler.this.onMessageReceivered(intactDataHex);
                                    }
                                });

                            } else {
                                return;
                            }
                        }

                    } else if (BaseHandler.BDProtocol == 2) {
                        // Protocol 2 frames end with 0D0A instead of using a length field.
                        LogUtils.e("2.1protocol", dataHex);
                        try {
                            // 短报文信息：若缓冲区后面还有短报文包头，从该包头开始
                            if (resolve.contains("244244545852")) {
                                String restDataHex = dataHex.substring(12);
                                int nextIndex = restDataHex.indexOf("244244545852");
                                if (nextIndex != -1) {
                                    dataHex = restDataHex.substring(nextIndex);
                                }
                            }
                            if (BdCommonMethod.has0D0A(dataHex) && evenIndexOf(dataHex, "0D0A") != -1) {
                                // The packet runs through the terminator. For example 0D0A at
                                // index 40 gives 44 hex characters, that is 22 bytes.
                                int length = evenIndexOf(dataHex, "0D0A") + 4;
                                String intactDataHex = dataHex.substring(0, length);
                                LogUtils.e(TAG, "dataHex:" + dataHex + "截取的：" + intactDataHex);
                                if (resolve.contains("244244545852")) {
                                    // A short message is checked as text. The two characters after
                                    // '*' are compared with a checksum of everything before '*'.
                                    // H3 devices use CRC8; others use getCheckSum.
                                    String intactHanziDataHex = BdCommonMethod.castHexStringToHanziString(intactDataHex);
                                    String noCheckSumStr = intactHanziDataHex.substring(0, intactHanziDataHex.indexOf("*"));
                                    String checkSum = intactHanziDataHex.substring(intactHanziDataHex.indexOf("*") + 1, intactHanziDataHex.indexOf("*") + 3);
                                    String resultCheck;
                                    if (mDradebexProtocalType == DradebexProtocalType.DRADEBEX_PROTOCAL_H3) {
                                        resultCheck = BdCommonMethod.getCRC8Checksum(noCheckSumStr);
                                    } else {
                                        resultCheck = BdCommonMethod.getCheckSum(noCheckSumStr);
                                    }

                                    if (resultCheck.equals(checkSum)) {
                                        //没问题
                                        saveFile("\n原始短报文:" + intactHanziDataHex);
                                    } else {
                                        throw new Exception("收到的短报文协议不正确，校验和不对");
                                    }
                                }

                                // The packet is consumed before the repeat filter runs, so a
                                // repeated packet is removed from the buffer before the rest is
                                // cleared.
                                dataHex = dataHex.substring(length);
                                long betweenTime = CommonMethod.CompareTimeToMillions(lastDataTime, Calendar.getInstance());
                                if (resolve.contains("244244545852")) {//短报文数据重传或后续数据下载，会重复只收到一次，需要过滤
                                    if (intactDataHex.equals(lastDataHex) && betweenTime < 2000) {
                                        dataHex = "";
                                        return;
                                    } else {
                                        lastDataTime = Calendar.getInstance();
                                        lastDataHex = intactDataHex;
                                    }
                                }

                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        BDBLEHandler.this.onMessageReceivered(intactDataHex);
                                    }
                                });

                            }
                        } catch (Exception e) {
                            // Any failure in this branch, a checksum mismatch included, discards
                            // the whole buffer.
                            onErrorMessageReceivered(dataHex, e.getMessage());
                            dataHex = "";
                            return;
                        }
                    }

                }
            }

        }
    }

    public static void saveFile(String str) {
    }

    /**
     * Returns the first index of pattern that falls on a byte boundary of a hex string, or -1 when
     * every match is at an odd position.
     */
    private static int evenIndexOf(String s, String pattern) {
        int index = s.indexOf(pattern);
        while (index != -1 && index % 2 != 0) {
            index = s.indexOf(pattern, index + 1);
        }
        return index;
    }

    public static void saveH3LogFile(String str) {
        // Appends text to H3LOG.txt, in external storage when it is mounted and in the download
        // cache directory otherwise. Parent directories and the file are created on first use, and
        // errors are only printed.
        String sdcardPath = "";
        boolean sdpresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdpresent) {
            sdcardPath = Environment.getExternalStorageDirectory().toString() + File.separator + "H3LOG.txt";
        } else {
            sdcardPath = Environment.getDownloadCacheDirectory().toString() + File.separator + "H3LOG.txt";
        }

        try {
            File filePath = new File(sdcardPath);
            if (!filePath.exists()) {
                File father = new File(filePath.getParent());
                father.mkdirs();
                filePath.createNewFile();
            }

            FileOutputStream output = new FileOutputStream(filePath, true);// 追加
            try {
                output.write(str.getBytes());
            } finally {
                output.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过MAC地址连接设备
     *
     * @param address
     */
    public void connectDevice(final String address) {
        // Runs on a new thread and returns at once. It stops silently when initialize has not set
        // the adapter or the address is null, and any exception is swallowed. An existing GATT
        // client is closed first, so only one connection object is held. autoConnect is false, so
        // this is a direct connection attempt.
        new Thread() {
            @Override
            public void run() {
                try {
                    if ((mBluetoothAdapter == null) || (address == null)) {
                        return;
                    } else {
                        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                        bleAddress = address;
                        if (device == null) {
                            return;
                        }
                        if (mBluetoothGatt != null) {
                            mBluetoothGatt.close();
                            mBluetoothGatt = null;
                        }
                        mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
                    }
                } catch (Exception e) {

                }
            }
        }.start();

    }

    @Override
    public void disconnect() {
        // Synchronized on this handler. It waits 20 ms between disconnect and close, then drops
        // the client so a later connectDevice starts fresh.
        synchronized (this) {
            if ((mBluetoothAdapter == null) || (mBluetoothGatt == null)) {
                return;
            }
            mBluetoothGatt.disconnect();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    public void clearCharactersitic() {
        // Forgets both characteristics. displayGattServices sets them again on the next service
        // discovery.
        gattCharacteristicWriteH3 = null;
        mNotifyCharacteristic = null;
    }

    public boolean initialize() {
        // The system manager is fetched once, but the adapter is read again on every call.
        // connectDevice needs this to have returned true first.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                return false;
            }
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            return false;
        }
        return true;
    }

    public void setBDBLEListner(BDBLEListener listner) {
        bdbleListener = listner;
    }

    public void WriteValue(byte[] value) {
        // A false return from writeCharacteristic means no callback will come, so isSending is
        // cleared here to keep the send thread from waiting forever.
        if (gattCharacteristicWriteH3 != null) {
            gattCharacteristicWriteH3.setValue(value);
            if (!mBluetoothGatt.writeCharacteristic(gattCharacteristicWriteH3)) {
                isSending = false;
            }
        } else {
            mNotifyCharacteristic.setValue(value);
            if (!mBluetoothGatt.writeCharacteristic(mNotifyCharacteristic)) {
                isSending = false;
            }
        }
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        // Does nothing until initialize and connectDevice have set the adapter and client. The
        // descriptor write always asks to enable, whatever enabled is.
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        setCharacteristicServerNotification(characteristic, true);

    }

    /**
     * Enables notification on the client configuration descriptor of a given characteristic.
     *
     * @param characteristic Characteristic to act on.
     * @param enabled        If true, enable notification. Nothing is written otherwise.
     */
    public void setCharacteristicServerNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        // Only warns when not initialized, then goes on to the descriptor lookup.
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            LogUtils.w(TAG, "BluetoothAdapter not initialized");
        }
        try {
            // Notifications reach the app only after the standard client configuration descriptor
            // is written with the enable value; setCharacteristicNotification alone registers
            // locally.
            BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            if (clientConfig == null) {
                return;
            }
            if (enabled) {
                clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                mBluetoothGatt.writeDescriptor(clientConfig);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            characteristic.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    // 开启线程发送数据，每包最多20字节
    @Override
    protected synchronized void send(final byte[] sendBuffer) {
        // synchronized covers only starting the thread. Order between calls comes from sendLock
        // and isThreadSending. The buffer is split into full 20-byte chunks plus a final write of
        // the remainder. For 45 bytes that is two 20-byte writes and one of 5; for 40 bytes the
        // final write is empty.
        new Thread() {
            @Override
            public void run() {
                synchronized (sendLock) {
                    try {
                        int count = 0;
                        byte[] realSendData;
                        // A prior sender still marked active is polled every second before this
                        // one starts.
                        while (isThreadSending) {
                            Thread.sleep(1000);
                        }
                        byte[] partialBuffer = new byte[20];
                        isThreadSending = true;
                        for (count = 0; count < sendBuffer.length / 20; count++) {
                            // 直到isSending等于false之前，一直等待!
                            while (isSending) {
                                Thread.sleep(40);
                            }
                            for (int i = 0; i < 20; i++) {
                                partialBuffer[i] = sendBuffer[count * 20 + i];
                            }
                            isSending = true;
                            WriteValue(partialBuffer);
                        }
                        // The final chunk also waits for the last full chunk's write to complete.
                        while (isSending) {
                            Thread.sleep(40);
                        }
                        realSendData = new byte[sendBuffer.length - count * 20];
                        for (int j = 0; j < realSendData.length; j++) {
                            realSendData[j] = sendBuffer[count * 20 + j];
                        }
                        isSending = true;
                        WriteValue(realSendData);
                        isThreadSending = false;
                    } catch (Exception e) {
                        // Clears both flags after any failure, such as an interrupted sleep, so
                        // later sends are not blocked.
                        isSending = false;
                        isThreadSending = false;
                        LogUtils.e(TAG, "sendingException:" + CommonMethod.getTrace(e));
                    }

                }

            }
        }.start();
    }

}
