/*
 * Keeps one Bluetooth GPS link's state and drives it from updateState. On each change of Bluetooth
 * state, updateState runs disconnect cleanup, a guarded connect attempt, or starts
 * BluetoothGpsProvider, then reports both states to the result callback and a broadcast. While the
 * GPS state is 2, each updateState call re-arms a 35-second watchdog and forwards lastStatus
 * through dispatchMessage. A separate 15-second timeout, armed only while connected, downgrades
 * the state when no location arrives. Subclasses supply connect and cancelPending and share fields
 * such as connected and lastLocateTime.
 */
package com.pelbevik.evrorel.bluetooth;

import app.util.AppContext;
import app.util.MainHandler;
import app.toast.ToastManager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.location.LocationManager;
import androidx.collection.LruCache;
import android.text.TextUtils;

import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.tools.config.NmeaPatterns;
import com.pelbevik.evrorel.tools.config.State;
import com.pelbevik.evrorel.tools.storage.LocationCallback;
import com.pelbevik.evrorel.tools.utils.CustomGnssStatus;
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.SpGpsUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;

/**
 * Base for a Bluetooth GPS link: tracks link and fix states, announces changes, and passes each
 * NMEA batch to BluetoothGpsProvider in order on a single worker thread.
 */
public abstract class BluetoothGpsConnection implements ConnectableDevice {

    /**
     * Fixed for the life of the object; getAddress reads it directly.
     */
    protected final BluetoothDevice device;

    protected BluetoothAdapter bluetoothAdapter;
    protected LocationManager locationManager;

    /**
     * A single thread keeps batches reaching the provider in submission order, and messageCache is
     * touched only from this thread.
     */
    protected ExecutorService executor = Executors.newSingleThreadExecutor();

    protected boolean connected;
    protected boolean bluetoothEnabled;

    @State.Gps
    protected int gpsState;
    @State.Bluetooth
    protected int bluetoothState;

    protected long lastLocateTime;
    protected int timeoutCount;

    protected String lastStatus = "";
    /**
     * Set by tryConnect and cleared only in onBluetoothConnected, so connect is called at most
     * once until state 4096 is reached.
     */
    private boolean connecting;

    /**
     * Holds the last line seen for each six-character prefix, up to 10 prefixes; once a prefix is
     * evicted, its line passes again.
     */
    private LruCache<String, String> messageCache = new LruCache<>(10);

    protected int sourceType;
    private LocationCallback.ResultCallback<Integer> resultCallback;

    protected int retryCount;
    /**
     * Reset on each disconnect, so the connected announcement plays once per session.
     */
    protected boolean firstConnection = true;

    public BluetoothGpsConnection(BluetoothDevice device, int sourceType, LocationCallback.ResultCallback<Integer> callback) {
        this.device = device;
        this.sourceType = sourceType;
        this.resultCallback = callback;
        locationManager = (LocationManager) AppContext.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private void logLine(String message) {
        // Lines that fail the pattern are only logged at debug level and never reach the provider.
        Matcher matcher = NmeaPatterns.DOLLAR_ESCAPE_PATTERN.matcher(message);
        if (matcher.matches()) {
            BluetoothGpsProvider.INSTANCE.onNmeaSentence(message);
        } else {
            LogUtil.d(message + "不匹配");
        }
    }

    private void tryConnect() {
        if (!connecting) {
            connecting = true;
            connect();
        }
    }

    private void onBluetoothDisconnected() {
        // The spoken warning plays only when leaving state 4096, and the extra prompt plays only
        // when SpGpsUtil.getLocateType() returns 1.
        if (bluetoothState == 4096) {
            playTts(R.string.extra_gps_disconnected);
            if (SpGpsUtil.getLocateType() == 1) {
                playTts(R.string.extra_gps_disconnected_enable_sys_gps_function);
            }
        }
        BluetoothGpsProvider.INSTANCE.stop();
        firstConnection = true;
    }

    public void updateState(@State.Gps int gpsState, @State.Bluetooth int bluetoothState) {
        // Handlers run before the field is updated, so they see the previous Bluetooth state; a
        // repeated state triggers no handler, though the GPS branch and the notification still
        // run.
        if (this.bluetoothState != bluetoothState) {
            switch (bluetoothState) {
                case 1:
                    onBluetoothDisconnected();
                    break;
                case 65536:
                    tryConnect();
                    break;
                case 4096:
                    onBluetoothConnected();
                    break;
                default:
                    break;
            }
            this.bluetoothState = bluetoothState;

        }
        // Runs on every call with state 2, not just on transitions, so each call pushes the
        // 35-second watchdog forward.
        if (gpsState == 2) {
            startLocating(lastStatus);
        }
        this.gpsState = gpsState;
        notifyStateChanged();
    }

    public CustomGnssStatus getGnssStatus() {
        return BluetoothGpsProvider.INSTANCE.getGnssStatus();
    }

    @Override
    public boolean isDeviceConnected() {
        return connected;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getAddress() {
        return device.getAddress();
    }

    protected void ensureAdapter() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
    }

    protected void onBluetoothConnected() {
        if (connecting) {
            connecting = false;
        }
        BluetoothGpsProvider.INSTANCE.start();
    }

    protected void startLocateTimeout() {
        // Replaces any pending timeout; when not connected, none is armed.
        cancelLocateTimeout();
        if (!connected) {
            return;
        }
        MainHandler.schedule(State.GPS_MODE_H, 15000L, new MainHandler.TimeoutCallback() {
            @Override
            public void onTimeout() {
                if (gpsState != 4) {
                    long now = System.currentTimeMillis();
                    // Example: with lastLocateTime 20 seconds ago, the state becomes (4, 65536),
                    // which calls tryConnect if the Bluetooth state changed, and a timeout is
                    // counted; within 15 seconds the state stays at 4096 and invalid data is
                    // reported instead.
                    if (now - lastLocateTime > 15000) {
                        updateState(4, 65536);
                        playTts(R.string.get_gps_locate_data_time_out);
                        timeoutCount++;
                    } else {
                        updateState(4, 4096);
                        playTts(R.string.get_valid_gps_locate_data_time_out);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void stopLocate() {
        cancelLocateTimeout();
    }

    protected void cancelLocateTimeout() {
        MainHandler.cancel(State.GPS_MODE_H);
    }

    @Override
    public void disconnect() {
        stopLocate();
        retryCount = 0;
        // cancelPending runs only when connected, but updateState(1, 1) follows unconditionally,
        // so disconnect cleanup runs whenever the Bluetooth state was not already 1.
        if (connected) {
            cancelPending();
            connected = false;
        }
        updateState(1, 1);
        // Cleared after the notification inside updateState, so that broadcast still carries the
        // old status.
        lastStatus = "";
    }

    private void startLocating(String message) {
        // Cancelling and rescheduling under State.GPS_MODE_I means only the latest call's
        // 35-second timer can fire; it disconnects with state (1, 1).
        MainHandler.cancel(State.GPS_MODE_I);
        MainHandler.schedule(State.GPS_MODE_I, 35000L, new MainHandler.TimeoutCallback() {
            @Override
            public void onTimeout() {
                disconnect();
                playTts(R.string.bluetooth_get_locate_data_time_out);
            }

            @Override
            public void onCancel() {

            }
        });
        if (firstConnection) {
            firstConnection = false;
            playTts(R.string.extra_gps_connected);
        }
        dispatchMessage(message);
    }

    public synchronized void disconnectWithCode(int errorCodeResId) {
        ToastManager.showResource(errorCodeResId, false);
        disconnect();
    }

    public void dispatchMessage(String message) {
        executor.execute(() -> {
            // Checked on the worker thread, so null or empty messages are dropped there.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            // split drops trailing empty strings, so a batch ending in CRLF adds no blank line;
            // each kept line gets CRLF back before the pattern check.
            String[] lines = message.split("\r\n");
            for (String line : lines) {
                // Sentence type prefix; a line equal to the last one of its type is skipped
                String key = line.substring(0, Math.min(6, line.length()));

                // Example: a "$GPGSV" line identical to the cached one is skipped, but any change
                // in its text passes and replaces the cache entry.
                if (line.equals(messageCache.get(key))) {
                    continue;
                }

                logLine(line + "\r\n");
                messageCache.put(key, line);
            }
        });
    }

    public void notifyStateChanged() {
        // Called from every updateState, so listeners get the Bluetooth state even when nothing
        // changed.
        resultCallback.onResult(0, "", bluetoothState);
        LocateBroadcastUtil.onActionExtraGpsStateChanged(bluetoothState, gpsState, getDevice(), lastStatus);
    }

    protected void playTts(int stringRes) {
        LocateBroadcastUtil.playTtsWithToast(stringRes);
    }
}
