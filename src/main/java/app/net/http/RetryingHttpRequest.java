/*
 * Sends one HTTP request on a private HandlerThread, making at most two attempts spaced by the
 * timeout. send stores the method, content type and body and posts a message; each message runs
 * execute, which opens the connection, applies method and headers, writes any body, reads status
 * and response, and passes them to the subclass's onResponse. Request data, connection and retry
 * counters live in instance fields, and the running flag keeps a second send from starting while
 * one is active.
 */
package app.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public abstract class RetryingHttpRequest
{
    /**
     * Must hold a full URL before send; a malformed one makes the URL constructor throw inside
     * execute, which counts as a failed attempt.
     */
    public String url = "";

    private byte[] body;

    private Context context;
    private int method;            // 1 - post, 3 - put, 4 - delete, 5 - head, 6 - trace, else get
    private int contentType;              // 1 - json, 2 - stream, else none
    private int responseCode = -1;
    private byte[] responseBody = null;
    private String sessionId;               // 会话 id

    /**
     * Milliseconds; used for both the connect and read timeouts and also as the pause before a
     * retry.
     */
    private int timeout = 10000;
    private int maxRetries = 1;
    private int retryCount = 0;
    private boolean running = false;
    private HandlerThread handlerThread;
    private Handler handler;
    private HttpURLConnection connection = null;

    private boolean trustAllCerts=false;
    private static HostnameVerifier hostnameVerifier = new AcceptAllHostnameVerifier();

    public RetryingHttpRequest(Context context, String sessionId) {
        // A null or empty session id becomes an empty string, so the Cookie header is then just
        // sessionid= with no value.
        if (sessionId == null || sessionId.length() <= 0)
            sessionId = "";

        this.context = context;
        this.sessionId = sessionId;
    }

    /**
     * Unknown codes, such as 0 or 2, fall through to GET; it must run after the connection is
     * opened and before it connects.
     */
    private void applyMethod(int code_method) throws ProtocolException
    {
        String m = "GET";

        switch (code_method) {
            case 1:
                m = "POST";
                break;
            case 5:
                m = "HEAD";
                break;
            case 4:
                m = "DELETE";
                break;
            case 6:
                m = "TRACE";
                break;
            case 3:
                m = "PUT";
                break;
        }

        connection.setRequestMethod(m);
    }

    private boolean execute()
    {
        boolean success = false;

        try {
            URL u = new URL(url);
            if(trustAllCerts){
                TrustManager[] tms = new TrustManager[] { new AcceptAllTrustManager() };
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, tms, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
                connection = (HttpURLConnection)u.openConnection(Proxy.NO_PROXY);//无代理
            }else{//自动代理
                connection = (HttpURLConnection)u.openConnection();
            }
            if ("https".equals(u.getProtocol().toLowerCase())) {
                HttpsURLConnection httpsConn = (HttpsURLConnection)connection;
                httpsConn.setHostnameVerifier(hostnameVerifier);
            }

            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);

            // Method and headers are set before the body stream is opened, because
            // HttpURLConnection rejects these changes once the connection is made.
            applyMethod(method);
            applyHeaders(contentType);

            // An empty body is treated like null: no output stream is opened, so a POST then goes
            // out without a body.
            if (body != null && body.length > 0) {
                connection.setDoOutput(true);

                OutputStream os = connection.getOutputStream();
                os.write(body);
                os.flush();
                os.close();
            }

            connection.connect();


                InputStream is = null;
                responseCode = -1;
                responseBody = null;

                try {
                    // For a status of 400 or above getInputStream throws, so onResponse then gets,
                    // for example, 404 with a null body.
                    responseCode = connection.getResponseCode();
                    is = connection.getInputStream();

                    responseBody = readStream(is);
                } catch (Throwable ex) {
                    // a failed response read still counts as a completed request
                } finally {
                    if (is != null)
                        is.close();
                }

            success = true;
            
        } catch (Throwable ex) {
            // Any failure before this point leaves success false, so onResponse is skipped and the
            // handler schedules a retry.
            ex.printStackTrace();
        } finally {
            if (connection != null) {
                // Disconnect on every path and clear the field so the next attempt opens a new
                // connection.
                connection.disconnect();
                connection = null;
            }
        }

        if (success) {
            // Runs on the request thread, not the caller's, and its boolean result is ignored.
            onResponse(responseCode, responseBody);
        }
        return success;
    }

    private byte[] readStream(InputStream is) throws IOException
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024];
        int count;

        // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
        while ((count = is.read(bytes, 0, 1024)) > 0)
            os.write(bytes, 0, count);
        return os.toByteArray();
    }

    private void applyHeaders(int code_contentType)
    {
        String mimeType = "";

        switch (code_contentType) {
            case 1:
                mimeType = "application/json; charset=utf-8";
                break;
            case 2:
                mimeType = "application/octet-stream";
                break;
        }

        if (mimeType.length() > 0) {
            connection.addRequestProperty("Content-Type", mimeType);
        }

        connection.addRequestProperty("Cookie", "sessionid=" + sessionId);
        try {
            // Example: locale zh_CN gives zh_CN,zh;q=0.9, while en_US gives
            // en_US,en;q=0.9,en-US;q=0.6,en;q=0.4.
            String language = Locale.getDefault().getLanguage();
            if (language.equalsIgnoreCase("zh")) {
                connection.addRequestProperty("Accept-Language", Locale.getDefault().toString() + "," + language + ";q=0.9");
            } else {
                connection.addRequestProperty("Accept-Language", Locale.getDefault().toString() + "," + language + ";q=0.9" + ",en-US;q=0.6,en;q=0.4");
            }
        } catch (Throwable ex) {

        }
    }

    private void setRequestData(int method, int contentType, byte[] body) {
        this.method = method;
        this.contentType = contentType;
        this.body = body;
    }

    public abstract boolean onResponse(int responseCode, byte[] body);

    public synchronized void send(int method, int contentType, byte[] body) {
        // A call made while a request is still running returns without queuing anything, so its
        // data is dropped.
        if (running)
            return;

        // Allows at most two attempts in total, whatever maxRetries held before.
        int requests = 2;
        maxRetries = requests;

        setRequestData(method, contentType, body);
        running = true;
        retryCount = 0;

        // Each send starts a fresh HandlerThread, which quits once the request succeeds or the
        // attempts run out.
        handlerThread = new HandlerThread("request");
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Trace: attempt one fails, retryCount becomes 1, and after timeout ms attempt two
                // runs; if it fails too, retryCount becomes 2 and the next message quits here.
                if (retryCount >= maxRetries) {
                    running = false;
                    retryCount = 0;
                    handlerThread.quit();
                    return false;
                }

                if (execute()) {
                    running = false;
                    retryCount = 0;
                    handlerThread.quit();
                    return true;
                }

                handler.sendEmptyMessageDelayed(1, timeout * 1);
                retryCount += 1;
                return false;
            }
        });

        handler.sendEmptyMessage(1);
    }
}
