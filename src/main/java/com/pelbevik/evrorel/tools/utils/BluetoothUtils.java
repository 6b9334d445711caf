/*
 * Wraps Android Bluetooth calls for classic pairing, BLE state checks, scanning and file sending.
 * Several pairing calls go through the public BluetoothDevice API on KitKat and later, and fall
 * back to reflection on hidden methods of the device class on older releases. pair ties these
 * together: it validates the address, then runs createBond and setPin, and stores the device in
 * the shared static remoteDevice. Other shared state is a BluetoothManager that getConnectState
 * caches on its first use. scanBleByDeviceAddress returns its callback so that the caller can stop
 * the scan, and sendFileByBt hands a file to the first Bluetooth share activity it finds.
 */
package com.pelbevik.evrorel.tools.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import app.toast.ToastManager;

import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.tools.config.State;
import com.evrorel.model.ResultCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * Function 蓝牙工具类
 */
public class BluetoothUtils {

    public static final int INT = 1389;
    /**
     * Set by pair after a bonding attempt completes without an exception. It is shared by every
     * caller of this class, and a later successful pair overwrites it.
     */
    public static BluetoothDevice remoteDevice = null;

    //获取设备连接状态
    private static BluetoothManager bluetoothManager;

    /**
     * 获取某个设备的连接状态
     */
    public static int getConnectState(Context context, BluetoothDevice device){
        // A null device skips the system service entirely and reports STATE_DISCONNECTED.
        int state = BluetoothProfile.STATE_DISCONNECTED;
        if(device!=null){
            // The manager is fetched once and kept in the static field. Later calls reuse it and
            // ignore the context they are given.
            if(bluetoothManager==null){
                bluetoothManager = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE));
            }
            // The GATT profile is queried, so the answer describes a BLE connection, not a classic
            // Bluetooth link.
            state = bluetoothManager.getConnectionState(device, BluetoothProfile.GATT);
        }
        return state;
    }

    public static boolean isSupportBle(Context context){
        // The API-level check comes first and short-circuits, so the feature lookup only runs on
        // API 18 and later.
        return (Build.VERSION.SDK_INT>=18&&context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE));
    }

    /**
     * 指定的BLE设备是否已连接
     */
    public static boolean isBleConnected(Context context, @NonNull BluetoothDevice mappingDevice) {
        // Delegates to getConnectState, so any state other than STATE_CONNECTED, including
        // connecting, counts as not connected.
        return getConnectState(context, mappingDevice) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * @return 是否已经打开
     */
    public static boolean requestEnableBluetooth(Activity context, int requestCode){
        // Returns whether Bluetooth was already on before this call. When it is off, the system
        // enable dialog is launched, and the user's answer arrives later in the activity's
        // onActivityResult under requestCode.
        boolean enabled = isBtEnabled();
        if(!enabled) {
            Intent btIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            context.startActivityForResult(btIntent, requestCode);
        }
        return enabled;
    }

    /**
     * 蓝牙是否已打开
     */
    public static boolean isBtEnabled(){
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        // Devices without a Bluetooth adapter give a null default adapter and are reported as not
        // enabled.
        return btAdapter != null && btAdapter.isEnabled();
    }

    /**
     * 打开蓝牙适配器
     */
    public static boolean enableBtAdapter(){
        // When there is no adapter, isBtEnabled returns false and the enable call then throws.
        // That exception is caught and printed, and false is returned.
        boolean enabled = isBtEnabled();
        if (!enabled) {
            try {
                enabled = BluetoothAdapter.getDefaultAdapter().enable();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return enabled;
    }

    /**
     * Reads the public methods and fields of clsShow through reflection. Any exception is caught
     * and printed rather than thrown.
     */
    public static void printAllInform(Class clsShow) {
        try {
            // 取得所有方法
            Method[] hideMethod = clsShow.getMethods();
            int i = 0;
            for (int j = 0; j < hideMethod.length; j++) {
            }
            // 取得所有常量
            Field[] allFields = clsShow.getFields();
            for (; i < allFields.length; i++) {
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers pass device.getClass() as btClass. On KitKat and later, the public createBond is
     * used. Older releases invoke the hidden method of the same name and unbox its Boolean result,
     * and reflection failures propagate to the caller.
     */
    public static boolean createBond(Class btClass, BluetoothDevice btDevice)
            throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return btDevice.createBond();
        } else {
            Method createBondMethod = btClass.getMethod("createBond");
            Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
            return returnValue.booleanValue();
        }
    }

    public static BluetoothSocket createSocket(BluetoothDevice btDevice) {
        BluetoothSocket btSocket = null;
        try {
            // Opens an RFCOMM socket for the serial-port service UUID held in State. Failures are
            // printed and reported as null, so callers must check the result before connecting.
            btSocket = btDevice.createRfcommSocketToServiceRecord(State.SERIAL_PORT_SERVICE_UUID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return btSocket;
    }

    /**
     * removeBond, cancelBondProcess and cancelPairingUserInput all use the same pattern: a public
     * hidden method is looked up by name on btClass, invoked on btDevice, and its Boolean result
     * unboxed. Every reflection exception is thrown on to the caller.
     */
    public static boolean removeBond(Class btClass, BluetoothDevice btDevice) throws Exception {
        Method removeBondMethod = btClass.getMethod("removeBond");
        Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice);
        return returnValue.booleanValue();
    }

    public static boolean cancelBondProcess(Class btClass, BluetoothDevice btDevice) throws Exception {
        Method cancelBondProcessMethod = btClass.getMethod("cancelBondProcess");
        Boolean returnValue = (Boolean) cancelBondProcessMethod.invoke(btDevice);
        return returnValue.booleanValue();
    }

    public static boolean cancelPairingUserInput(Class btClass, BluetoothDevice btDevice) throws Exception {
        Method cancelPairingUserInputMethod = btClass.getMethod("cancelPairingUserInput");
        Boolean returnValue = (Boolean) cancelPairingUserInputMethod.invoke(btDevice);
        return returnValue.booleanValue();
    }

    public static boolean setPin(Class btClass, BluetoothDevice btDevice, String pinCode) throws Exception {
        boolean result = false;
        // The PIN is converted first. A null, empty or over-long PIN becomes null, and that null
        // is passed on to the platform call as it is.
        byte[] pinBytes = convertPinToBytes(pinCode);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result = btDevice.setPin(pinBytes);
        } else {
            // On older releases the hidden setPin(byte[]) is made accessible and invoked. Any
            // failure there is caught and printed, and false is returned, so only the KitKat path
            // can throw.
            try {
                Method m = btClass.getDeclaredMethod("setPin", byte[].class);
                m.setAccessible(true);
                boolean b = (Boolean) m.invoke(btDevice, new Object[]{pinBytes});
                result = b;
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Encodes the PIN as UTF-8 and accepts 1 to 16 bytes, returning null for anything else. For
     * example, "1234" gives 4 bytes, but 17 ASCII digits, or 6 characters of 3 bytes each (18
     * bytes), are rejected.
     */
    public static byte[] convertPinToBytes(String pinCode) {
        if (pinCode == null) {
            return null;
        }
        byte[] pinBytes;
        try {
            pinBytes = pinCode.getBytes("UTF-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
        if (pinBytes.length <= 0 || pinBytes.length > 16) {
            return null;
        }
        return pinBytes;
    }

    /**
     * Confirms or rejects a pending pairing request. Unlike setPin, reflection errors on older
     * releases are not caught and reach the caller.
     */
    public static void setPairingConfirmation(Class<?> aClass, BluetoothDevice btDevice,boolean confirmation) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            btDevice.setPairingConfirmation(confirmation);
        } else {
            Method pairMethod =aClass.getDeclaredMethod("setPairingConfirmation", boolean.class);
            pairMethod.invoke(btDevice, confirmation);
        }
    }

    /**
     * 配对蓝牙
     */
    public static boolean pair(String strAddr, String strPsw) {
        boolean result = true;
        final BluetoothAdapter bluetoothAdapter =
                BluetoothAdapter.getDefaultAdapter();

        // Discovery is cancelled before bonding because an ongoing scan competes with the
        // connection attempt for radio time.
        bluetoothAdapter.cancelDiscovery();

        if (!bluetoothAdapter.isEnabled()) {
            return false;
        }
        if (!BluetoothAdapter.checkBluetoothAddress(strAddr)) {
            LogUtil.d("devAdd un effient!");
            return false;
        }
        // An address rejected by the check above returns false. getRemoteDevice throws
        // IllegalArgumentException for a malformed address, and that happens outside the try
        // blocks.
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(strAddr);
        // An unbonded device gets createBond and then up to 101 setPin attempts. i runs from 0
        // through 100, and the loop stops early on the first attempt that returns true.
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            try {
                LogUtil.d("NOT BOND_BONDED");
                BluetoothUtils.createBond(device.getClass(), device);
                int i = 0;
                do {
                    if (BluetoothUtils.setPin(device.getClass(), device, strPsw)) {
                        break;
                    }
                    i ++;
                } while (i <= 100);
                // result becomes true once createBond and the loop finish without an exception,
                // whichever value the setPin calls returned.
                result = true;
                remoteDevice = device;
            } catch (Exception e) {
                LogUtil.d("setPiN failed!");
                e.printStackTrace();
                result = false;
            }
        }else {
            LogUtil.d("HAS BOND_BONDED");
            try {
                BluetoothUtils.createBond(device.getClass(), device);
                BluetoothUtils.setPin(device.getClass(), device, strPsw);
                BluetoothUtils.createBond(device.getClass(), device);
                result = true;
                remoteDevice = device;
            } catch (Exception e) {
                LogUtil.d("setPiN failed!");
                e.printStackTrace();
                result = false;
            }
        }

        return result;
    }

    /**
     * 根据地址获取远程蓝牙设备
     */
    public static BluetoothDevice getRemoteDevice(String address){
        // The address is not validated here, unlike in pair, and the default adapter is used
        // directly.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter.getRemoteDevice(address);
    }


    /**
     * 蓝牙名称
     */
    public static String getAliasName(BluetoothDevice bluetoothDevice){
        // Returns "" for a null device or when reflection fails. If getAliasName yields an empty
        // or null name, the hidden getAlias is tried next, and its value is returned even when it
        // is null.
        String name = "" ;
        if(bluetoothDevice != null){
            Class btDeviceInstance = bluetoothDevice.getClass();
            try {
                Method method = btDeviceInstance.getDeclaredMethod("getAliasName");
                method.setAccessible(true);

                name = (String)method.invoke(bluetoothDevice);
                if(TextUtils.isEmpty(name)){
                    method = btDeviceInstance.getDeclaredMethod("getAlias");
                    method.setAccessible(true);
                    name = (String)method.invoke(bluetoothDevice);
                }

            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return name;
    }

    /**
     * 通过反射判断经典蓝牙设备是否已连接
     */
    private boolean isClassicConnected(BluetoothDevice btDevice) {
        try {
            // Calls the hidden, parameterless isConnected on BluetoothDevice. Any of the three
            // reflection failures is printed and reported as not connected.
            Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class<?>[]) null);
            isConnectedMethod.setAccessible(true);
            return (Boolean) isConnectedMethod.invoke(btDevice, (Object[]) null);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static BluetoothLeAdvertiser getBtLeAdvertiser() {
        BluetoothLeAdvertiser btLeAdvertiser = null;
        // Below Lollipop the advertiser is always null. On later releases it can still be null
        // when the hardware cannot advertise, which isSupportAdvertiser relies on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btLeAdvertiser = BluetoothAdapter
                    .getDefaultAdapter().getBluetoothLeAdvertiser();
        }
        return btLeAdvertiser;
    }

    public static boolean isSupportAdvertiser() {
        return getBtLeAdvertiser()!=null;
    }

    /**
     * 根据蓝牙地址搜索设备
     */
    public static ScanCallback scanBleByDeviceAddress(final String deviceAddress, final ResultCallback<ScanResult> listener) {
        // Starts an unfiltered BLE scan whose results are batched over one second, and returns the
        // callback so the caller can stop the scan early with the same scanner.
        final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();

        final ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(2)
                .setReportDelay(1000L)
                .setUseHardwareBatchingIfSupported(false)
                .build();
        // The filter list is left empty so that every device is reported. Matching against
        // deviceAddress happens in code once each batch arrives.
        final List<ScanFilter> filters = new ArrayList<>();

        final ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onBatchScanResults(@NonNull final List<ScanResult> results) {
                // With a non-zero report delay, results arrive here in batches. The scan is
                // stopped on the first batch, so each call delivers at most one answer to the
                // listener.
                super.onBatchScanResults(results);
                // 收到一批结果后停止扫描
                scanner.stopScan(this);
                ScanResult lastScanResult = null;
                // The last result in the batch whose address exactly matches deviceAddress wins.
                // The comparison is case-sensitive, and an empty deviceAddress never matches, so
                // the listener then receives null.
                for (ScanResult scanResult : results) {
                    if (!TextUtils.isEmpty(deviceAddress) && deviceAddress.equals(scanResult.getDevice().getAddress())) {
                        lastScanResult = scanResult;
                    }
                }
                if (listener != null) {
                    listener.onResult(lastScanResult);
                }
            }

            @Override
            public void onScanFailed(final int errorCode) {
                super.onScanFailed(errorCode);
                if (listener != null) {
                    // A failed scan reports null to the listener, the same value as a batch with
                    // no match.
                    listener.onResult(null);
                }
            }

            @Override
            public void onScanResult(final int callbackType, @NonNull final ScanResult result) {
                // Single results are not used; only batches drive the listener.
                super.onScanResult(callbackType, result);
            }
        };
        scanner.startScan(filters, settings, scanCallback);
        return scanCallback;
    }


    /**
     * 用蓝牙传送文件
     */
    public static void sendAppByBt(Context context,String path) {
        // Shows a toast only when no Bluetooth share target was found or starting it threw.
        boolean result = sendFileByBt(context, new File(path));
        if (!result) {
            ToastManager.showResource(R.string.bluetooth_text, false);
        }
    }
    /**
     * 通过蓝牙传送文件
     */
    public static boolean sendFileByBt(Context context,File file) {
        boolean isok = true;
        // Builds an ACTION_SEND intent for any MIME type, with the file attached as a content Uri
        // from FileUtil. That intent is then used to list every activity able to receive it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("*/*");
        Uri uri = FileUtil.getUriForFile(context, file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(intent, 0);
        ResolveInfo resInfo = null;
        for (ResolveInfo info : resInfos) {
            // The first activity whose package name contains "bluetooth" or whose lowercased class
            // name does is picked. The package name check is case-sensitive.
            if (info.activityInfo.packageName.contains("bluetooth")
                    || info.activityInfo.name.toLowerCase().contains("bluetooth")
                    ) {
                resInfo = info;
                break;
            }
        }
        if (resInfo != null) {
            intent.setClassName(resInfo.activityInfo.packageName,
                    resInfo.activityInfo.name);
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            // Without it, startActivity throws and the method returns false.
            if(!(context instanceof Activity)){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
            }
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                isok = false ;
                e.printStackTrace();
            }
        } else {
            isok = false ;
        }
        return isok;
    }




    /**
     * Splits the int into four bytes, most significant first. For example, 258 (0x00000102) gives
     * {0, 0, 1, 2}, and -1 gives four 0xFF bytes.
     */
    public static byte[] parseInt2ByteArray(int integer) {
        byte[] result = new byte[4];
        result[0] = (byte) ((integer >> 24) & 0xFF);
        result[1] = (byte) ((integer >> 16) & 0xFF);
        result[2] = (byte) ((integer >> 8) & 0xFF);
        result[3] = (byte) (integer & 0xFF);
        return result;
    }
}
