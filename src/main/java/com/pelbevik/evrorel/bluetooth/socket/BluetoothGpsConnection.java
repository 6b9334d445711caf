/*
 * Keeps a Bluetooth GPS link open and turns the NMEA lines it sends into location state. connect()
 * checks the adapter and the device, then startConnectionLoop runs a task every two seconds on a
 * single-thread scheduler. That task opens a socket and submits a ReaderThread to the same
 * scheduler; with only one worker, no further tick runs until the reader's loop returns. Failed
 * ticks and finished readers both go through retryConnect, which spends the retry budget held in
 * the superclass. cancelPending stops the scheduler and closes the streams on a separate thread.
 */
package com.pelbevik.evrorel.bluetooth.socket;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.SystemClock;

import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.bluetooth.BluetoothPacketBuilder;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.storage.LocationCallback.ResultCallback;
import com.pelbevik.evrorel.tools.mockgps.NmeaParser;
import com.pelbevik.evrorel.tools.utils.BluetoothUtils;
import com.pelbevik.evrorel.tools.utils.IOUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BluetoothGpsConnection extends com.pelbevik.evrorel.bluetooth.BluetoothGpsConnection {

    private ScheduledExecutorService scheduler;

    private ReaderThread readerThread;

    /**
     * Latest socket created by a tick; it can differ from readerThread.socket, which is why the
     * closing code checks both.
     */
    private BluetoothSocket socket;

    public BluetoothGpsConnection(BluetoothDevice device, int source,
                                  ResultCallback<Integer> resultCallback) {
        super(device, source, resultCallback);
    }

    /**
     * connect() only acts when connected is false, so while connected is true this just spends one
     * retry and the next two-second tick makes the attempt. With no retries left it calls
     * disconnectWithCode.
     */
    private synchronized void retryConnect() {
        if (connected) {
            if (retryCount > 0) {
                retryCount--;
                connect();
            } else {
                disconnectWithCode(R.string.msg_two_many_connection_problems);
            }
        }
    }

    /**
     * 每隔2秒尝试连接蓝牙gps设备，失败时重试
     */
    public void startConnectionLoop() {
        // The budget is sourceType + 1 attempts, for example 3 when sourceType is 2.
        retryCount = sourceType + 1;

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {

                    // Reset on each tick; only a ReaderThread that obtains its input stream sets
                    // it to true. Any other outcome, including a disabled adapter, therefore
                    // spends a retry in finally.
                    bluetoothEnabled = false;

                    if (bluetoothAdapter.isEnabled()) {
                        if (retryCount > 0) {
                            if (readerThread != null) {
                                // The previous reader's stream and socket are closed before a new
                                // socket replaces them; the stored socket is closed separately
                                // only when that reader does not own it.
                                readerThread.closeStreams();
                            }
                            if (socket != null && (readerThread == null || readerThread.socket != socket)) {
                                IOUtil.closeQuietly(socket);
                            }

                            socket = BluetoothUtils.createSocket(device);
                            if (socket == null) {
                                disconnectWithCode(R.string.msg_bluetooth_gps_unavaible);
                            } else {
                                // Discovery is cancelled first because an active discovery slows
                                // the blocking connect() that follows, which throws IOException on
                                // failure.
                                bluetoothAdapter.cancelDiscovery();
                                socket.connect();
                                // A successful connect restores the full budget, so only
                                // consecutive failures count toward the limit.
                                retryCount = sourceType + 1;
                                // ReaderThread is never started as its own thread; its run()
                                // executes on the scheduler's worker.
                                readerThread = new ReaderThread(socket);
                                if (readerThread.inputStream != null) {
                                    scheduler.execute(readerThread);
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (!bluetoothEnabled) {
                        retryConnect();
                    }
                }
            }
        };

        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleWithFixedDelay(runnable, 0, 2, TimeUnit.SECONDS);
    }

    @Override
    synchronized public void connect() {
        // Does nothing while connected is true, so a second call does not start a second loop.
        if (!connected) {
            connected = true;
            ensureAdapter();

            if (bluetoothAdapter == null) {
                disconnectWithCode(R.string.msg_bluetooth_unsupported);
            } else if (!bluetoothAdapter.isEnabled()) {
                disconnectWithCode(R.string.msg_bluetooth_disabled);
            } else if (device == null) {
                disconnectWithCode(R.string.msg_bluetooth_gps_unavaible);
            } else {
                startConnectionLoop();
            }
        }
    }

    /**
     * 处理从输入流读取的一行NMEA语句
     *
     * @param line 阅读的字符串
     */
    private void onLineReceived(String line) {
        // GPS sentences stamp lastLocateTime and expose the line with CRLF in lastStatus only
        // around the updateState call. Waypoint sentences become mock locations, and any other
        // line is ignored.
        if (NmeaParser.isGpsSentence(line)) {
            lastLocateTime = System.currentTimeMillis();
            lastStatus = line + "\r\n";
            if (connected) {
                updateState(2, 4096);
            }
            lastStatus = "";
        } else if (NmeaParser.isWaypointSentence(line)) {
            lastStatus = line + "\r\n";

            NmeaParser.WaypointSentence sentenceWp = BluetoothPacketBuilder.parseGpwplSentence(lastStatus);
            if (sentenceWp != null) {
                LocationManager2.getInstance().addMockLocation(sentenceWp);
            }
            lastStatus = "";
        }
    }

    @Override
    synchronized public void cancelPending() {
        // shutdown stops new ticks but lets a running tick or reader finish, which the task below
        // waits for.
        scheduler.shutdown();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Allow 10 seconds to close without forcibly interrupting
                    scheduler.awaitTermination(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The scheduler is forced down only if the running task has not finished within
                // the 10 seconds; streams are closed either way.
                if (!scheduler.isTerminated()) {
                    scheduler.shutdownNow();
                }

                if (readerThread != null) {
                    readerThread.closeStreams();
                }
                if (socket != null && (readerThread == null || readerThread.socket != socket)) {
                    IOUtil.closeQuietly(socket);
                }
            }
        };
        // The wait runs on its own single-thread executor, so the caller is not blocked for up to
        // ten seconds; shutdown lets that thread exit once the task is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(runnable);
        executor.shutdown();
    }

    /**
     * 通过蓝牙从gps设备接收数据的线程
     */
    private class ReaderThread extends Thread {

        private final BluetoothSocket socket;

        private final InputStream inputStream;

        public ReaderThread(BluetoothSocket socket) {
            this.socket = socket;

            // If getInputStream fails, inputStream stays null and the tick spends a retry in finally.
            InputStream in = null;
            try {
                in = socket.getInputStream();
                bluetoothEnabled = true;
                // Setting bluetoothEnabled here is what keeps the tick's finally block from
                // calling retryConnect.
                updateState(1, 4096);
            } catch (IOException e) {
                e.printStackTrace();
            }
            inputStream = in;
        }

        public void closeStreams() {
            IOUtil.closeQuietly(inputStream, socket);
        }

        @Override
        public void run() {
            try {
                BufferedReader reader;
                reader = new BufferedReader(new InputStreamReader(inputStream, "US-ASCII"));

                long lastDataTime = SystemClock.uptimeMillis();
                long now = lastDataTime;

                // Check the last packet is no more than 50 seconds old
                while (connected && now < lastDataTime + 50000) {
                    // Polling ready() with 500 ms sleeps lets the loop re-check connected and the
                    // silence limit, instead of waiting in readLine while no data arrives.
                    if (reader.ready()) {
                        String line = reader.readLine();
                        onLineReceived(line);
                        lastDataTime = SystemClock.uptimeMillis();
                    } else {
                        SystemClock.sleep(500);
                    }
                    now = SystemClock.uptimeMillis();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // However the loop ends, the socket is closed and a retry is spent; the
                // scheduler's next tick can then reconnect.
                closeStreams();
                retryConnect();
            }
        }
    }

}
