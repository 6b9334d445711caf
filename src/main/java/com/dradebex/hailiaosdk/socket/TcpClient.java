/*
 * Keeps one socket at a time. connect opens it on a new thread, and that thread then reads until
 * the stream ends, reporting each chunk through onReceive. The Transceiver writes on the caller's
 * thread through whichever socket is current. disConnect clears the socket before closing it,
 * which lets the reader thread tell a requested close from a broken link. Callbacks run on the
 * reader thread or on the sending thread, never on a UI thread.
 */
package com.dradebex.hailiaosdk.socket;

import com.dradebex.hailiaosdk.util.BdCommonMethod;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A TCP link for position uploads: connect starts a reader thread, the subclass hears connect,
 * failure, break, received text and sent messages.
 */
public abstract class TcpClient {
    /**
     * The socket is volatile so the reader thread, senders and disConnect all see the latest
     * value. Each of them copies it into a local before use, because another thread may set it to
     * null in between.
     */
    private volatile Socket socket;
    private final Transceiver transceiver = new Transceiver();

    public abstract void onConnect();

    public abstract void onConnectBreak();

    public abstract void onConnectFalied();

    public abstract void onReceive(String s);

    public abstract void onSendSuccess(String s);

    public boolean isConnected() {
        // The local copy keeps the three checks on one socket even if disConnect sets the field to
        // null meanwhile.
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    public Transceiver getTransceiver() {
        return transceiver;
    }

    /**
     * Returns at once. The connection outcome arrives later as onConnect or onConnectFalied on the
     * new thread. A second call starts a second thread whose socket replaces the first in the
     * field.
     */
    public void connect(final String ip, final int port) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                try {
                    // The connection attempt gives up after 10000 ms, or 10 s, and then reports
                    // onConnectFalied.
                    s.connect(new InetSocketAddress(ip, port), 10000);
                } catch (IOException e) {
                    onConnectFalied();
                    return;
                }
                // The socket is published only after connecting succeeds. Until then isConnected
                // is false and sendMSG does nothing.
                socket = s;
                onConnect();
                // Reads return up to 1024 bytes each, so one message can arrive split across
                // several onReceive calls, or several messages can arrive in one.
                byte[] buffer = new byte[1024];
                try {
                    InputStream in = s.getInputStream();
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        // The bytes are decoded with the platform default charset. A multibyte
                        // character split across two reads decodes wrongly at the split.
                        onReceive(new String(buffer, 0, n));
                    }
                } catch (IOException ignored) {
                }
                try {
                    s.close();
                } catch (IOException ignored) {
                }
                // The break is reported only if this socket is still the current one. After
                // disConnect, or after a newer connect replaced it, the reader ends without
                // calling onConnectBreak.
                if (socket == s) {
                    socket = null;
                    onConnectBreak();
                }
            }
        }).start();
    }

    /**
     * Clearing the field before closing is what makes the reader thread skip onConnectBreak once
     * the close makes its read fail.
     */
    public void disConnect() {
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Writes messages on the open link. */
    public class Transceiver {
        /**
         * Writes block the calling thread. When no socket is open, the data is dropped without any
         * callback.
         */
        public void sendMSG(byte[] data) {
            Socket s = socket;
            if (s == null) {
                return;
            }
            try {
                OutputStream out = s.getOutputStream();
                out.write(data);
                out.flush();
                // The sent bytes are reported as an upper-case hex string with two digits per
                // byte.
                onSendSuccess(BdCommonMethod.castBytesToHexString(data));
            } catch (IOException e) {
                // disConnect clears the field first, so the reader thread stays silent and this
                // call is the single onConnectBreak for the failure.
                disConnect();
                onConnectBreak();
            }
        }
    }
}
