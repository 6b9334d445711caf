/*
 * Opens a serial device at 115200 baud when the service is created, starts a reader thread on it
 * and queues an initial pair of command writes on AsyncPool. Each chunk the reader gets is copied,
 * handed as a hex string to the static handler and broadcast inside this app's package under the
 * DEVELOPER action. Other code writes to the port either by sending the ICJC or SERVICEDEVELOPER
 * broadcast that onCreate registers for, or through writeByteOut on the instance from getInstance.
 * isReadThreading is the stop flag shared by closeSerialPort and the reader loop, and onDestroy
 * unregisters the receiver, closes the streams and then broadcasts the close action.
 */
package com.dradebex.hailiaosdk.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.dradebex.hailiaosdk.R;
import com.dradebex.hailiaosdk.beidou.DradebexHandler;
import com.dradebex.hailiaosdk.thread.AsyncPool;
import com.dradebex.hailiaosdk.thread.ExecuteTask;
import com.dradebex.hailiaosdk.util.BdCommonMethod;
import com.dradebex.hailiaosdk.util.LogUtils;
import com.dradebex.hailiaosdk.util.SendByteUtil;
import com.hwasmart.hwabd.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

public class BDService extends Service {

    private static final String TAG = "BDService";
    /**
     * Assigned at the end of onCreate, after the port has been opened or its failure shown, so
     * getInstance returns null until then.
     */
    private static BDService bdService;

    /**
     * Action that makes the receiver write OUT_ICCHECK_ICJC and then OUT_SYSTEM_XTZJ, the same
     * pair startP1 sends at startup.
     */
    private static final String BD_SENDMESSAGE_ICJC = "com.dradebex.handsetsdk.service.BDService.BD_SENDMESSAGE_ICJC";
    /**
     * Sent by the reader thread with the bytes read in the "buffer_developer" extra; it is also in
     * the receiver's filter, but onReceive has no branch for it, so those broadcasts are ignored
     * there.
     */
    private static final String BD_SENDMESSAGE_DEVELOPER = "com.dradebex.handsetsdk.service.BDService.BD_SENDMESSAGE_DEVELOPER";
    /**
     * Action whose "service_developer" string and "isString" boolean extras decide which bytes the
     * receiver writes.
     */
    private static final String BD_SENDMESSAGE_SERVICEDEVELOPER = "com.dradebex.handsetsdk.service.BDService.BD_SENDMESSAGE_SERVICEDEVELOPER";

    private static final String BD_SERVICE_CLOSE = "com.dradebex.handsetsdk.service.BDService.BD_SERVICE_CLOSE";


    public BDService() {
    }

    private SerialPort mSerialPort;

    private OutputStream mOutputStream;

    private InputStream mInputStream;

    private final String PATH_SERIALPORT_DEV =  "/dev/ttyMT0";

    /**
     * Becomes true only after the SerialPort constructor returns; the broadcast write paths do
     * nothing while it is false.
     */
    private boolean isOpen = false;

    /**
     * Volatile because it is cleared on the service's thread in closeSerialPort and read by the
     * reader loop on its own thread.
     */
    private volatile boolean isReadThreading = false;

    private ReceiveBroadcastReceiver mReceiveBroadcastReceiver;

    private ReadThread mReadThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mReceiveBroadcastReceiver = new ReceiveBroadcastReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(BD_SENDMESSAGE_ICJC);
        mIntentFilter.addAction(BD_SENDMESSAGE_DEVELOPER);
        mIntentFilter.addAction(BD_SENDMESSAGE_SERVICEDEVELOPER);
        if (Build.VERSION.SDK_INT >= 33) {
            // 仅接收本应用发出的广播
            registerReceiver(mReceiveBroadcastReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiveBroadcastReceiver, mIntentFilter);
        }
        // The receiver is registered before the port opens, so an ICJC broadcast that arrives
        // first sees isOpen false and writes nothing.
        openSerialPort();
        bdService = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mReceiveBroadcastReceiver != null){
            unregisterReceiver(mReceiveBroadcastReceiver);
        }
        // Closing happens before the close broadcast, so receivers of that action see a service
        // whose port is already shut.
        closeSerialPort();

        Intent mIntent = new Intent();
        mIntent.setAction(BD_SERVICE_CLOSE);
        sendBroadcast(mIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void openSerialPort() {
        try {
            // If the constructor throws, isOpen stays false and the streams stay null, so
            // writeByteOut returns false and no reader thread is started.
            mSerialPort = new SerialPort(new File(PATH_SERIALPORT_DEV), 115200, 0);
            isOpen = true;
            mOutputStream = mSerialPort.getOutputStream();
            mInputStream = mSerialPort.getInputStream();
            // Set before start so the new thread's loop condition is already true on its first
            // check.
            isReadThreading = true;
            mReadThread = new ReadThread();
            mReadThread.start();

            startP1();

        } catch (SecurityException e) {
            // SecurityException and IOException both show the same error_rootsecurity message.
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_rootsecurity), Toast.LENGTH_SHORT).show();
        } catch (InvalidParameterException e) {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_configuration), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_rootsecurity), Toast.LENGTH_SHORT).show();
        }catch (NullPointerException e) {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the pool rather than the service's thread: it waits 800 ms, then writes the two
     * command arrays in order; write failures and interruptions are only printed.
     */
    private void startP1(){
        ExecuteTask mTask = new ExecuteTask() {

            @Override
            public Object onDo() {

                try {
                    Thread.sleep(800);
                    final byte[] sendBuffer = SendByteUtil.OUT_ICCHECK_ICJC;
                    mOutputStream.write(sendBuffer);
                    final String hexSend = "发送IC检测___"+new String(sendBuffer,"GB2312");

                    mOutputStream.write(SendByteUtil.OUT_SYSTEM_XTZJ);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                return null;
            }
        };
        AsyncPool.getInstance().addTask(mTask);
    }

    /**
     * Clearing the flag first means that once the reader's pending read returns or fails, the loop
     * sees false and stops instead of reading again.
     */
    private void closeSerialPort() {
        isReadThreading = false;
        if (mSerialPort!= null) {
            try {
                mInputStream.close();
                mOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            isOpen = false;
            // The port reference is dropped only after both streams were closed or the close
            // failed.
            mSerialPort = null;
        }
    }
    /**
     * 获取北斗单例对象
     */
    public static BDService getInstance(){
        return bdService;
    }

    /**
     * Returns true only when the whole array was written without an IOException; returns false for
     * a null stream, a null array or a failed write. It checks the stream, not isOpen.
     */
    public boolean writeByteOut(byte[] buff){

        if(mOutputStream == null){
            LogUtils.e("串口未打开！");
            return false;
        }

        if(buff == null){
            LogUtils.e("byte数组为空！");
            return false;
        }

        try {
            mOutputStream.write(buff);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 接收发送信息的广播
     */
    private class ReceiveBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(BD_SENDMESSAGE_ICJC)){

                try {
                    // When the port is not open, nothing is written and no message is shown.
                    if(isOpen){
                        if(mOutputStream != null){
                            mOutputStream.write(SendByteUtil.OUT_ICCHECK_ICJC);
                            mOutputStream.write(SendByteUtil.OUT_SYSTEM_XTZJ);
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.serialportreadfailconnectagain).toString(), Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch(NullPointerException e) {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_rootsecurity), Toast.LENGTH_SHORT).show();
                }

            } else if(intent.getAction().equals(BD_SENDMESSAGE_SERVICEDEVELOPER)){

                Bundle mBundle = intent.getExtras();
                // A broadcast with no extras is ignored.
                if(mBundle == null){
                    return;
                }
                // If "service_developer" is absent and isString is true, getBytes throws a
                // NullPointerException, which is caught below and shown as the unknown-error
                // toast.
                String serviceDeveloper = mBundle.getString("service_developer");
                // getBoolean yields false when the key is absent, so a missing flag selects the
                // SendByteUtil.stringTObyte path.
                boolean isString = mBundle.getBoolean("isString");

                if(isString){
                    byte[] bytes = null;
                    try {
                        // The text is encoded as GB2312 and those bytes are written unchanged.
                        bytes = serviceDeveloper.getBytes("GB2312");
                        if(isOpen){
                            if(mOutputStream != null){
                                mOutputStream.write(bytes);
                                String string = "isString串口写入："+ new String(bytes,"GB2312");
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.serialportreadfailconnectagain).toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }catch (NullPointerException e){
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_rootsecurity), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Whatever array SendByteUtil.stringTObyte returns for the string is written
                    // as is.
                    byte[] bytes = SendByteUtil.stringTObyte(serviceDeveloper);

                    try {
                        if(isOpen){
                            if(mOutputStream != null){
                                mOutputStream.write(bytes);
                                String string = "串口写入："+ new String(bytes,"GB2312");
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.serialportreadfailconnectagain).toString(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }catch (NullPointerException e) {
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_rootsecurity), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Loops until isReadThreading is cleared, blocking in read on the port's input stream each
     * pass.
     */
    private class ReadThread extends Thread {

        @Override
        public void run() {
            super.run();
            String readttt = "hwasmart _______________isReadThreading="+isReadThreading;
            while(isReadThreading) {
                byte[] buffer = new byte[512];
                // Starting at 0 means a pass whose read threw, or that returned -1 at end of
                // stream, dispatches nothing and just loops again.
                int read_len = 0 ;
                try {
                    read_len = mInputStream.read(buffer);
                    readttt = "hwasmart _______________read_len="+read_len;
                    readttt = "hwasmart _______________buffer="+new String(buffer);
                } catch(NullPointerException e) {
                } catch (IOException e) {
                    Log.e(TAG,e.toString());
                }catch(Exception e){
                    Log.e(TAG,e.toString());
                }

                if(read_len >0 ){

                    // Only the bytes actually read are kept; a 37-byte read yields a 37-byte
                    // array, not the 512-byte buffer.
                    byte[] tmp = new byte[read_len];

                    for(int i=0;i<read_len;i++){
                        tmp[i] = buffer[i];
                    }

                    Intent intent = new Intent();
                    intent.setAction(BD_SENDMESSAGE_DEVELOPER);
                    // setPackage limits delivery of the data broadcast to this app.
                    intent.setPackage(getPackageName());
                    intent.putExtra("buffer_developer", tmp);
                    try {
                        readttt = "READ_BUFFER="+ new String(tmp,"GB2312");
                        // The handler gets the hex form of the same bytes before the broadcast
                        // goes out; if the GB2312 decode above throws, the handler call is skipped
                        // but the broadcast is still sent.
                        DradebexHandler.bdbleHandler.onMessageReceivered(BdCommonMethod.castBytesToHexString(tmp));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    sendBroadcast(intent);
                }
            }
        }
    }

}
