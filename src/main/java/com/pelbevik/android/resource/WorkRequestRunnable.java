/*
 * Runs as a repeating loop that moves tasks from the shared RequestQueue onto the Client
 * connection and tries to bring the connection back when it is down. Each loop() pass may first
 * trigger a heart check. It then sends one queued task if the client is active, or calls
 * repairChannel() if reconnection is enabled. When repair fails, the head task is dropped if it is
 * an S1 or U7 timer packet. The static flags isSendHeart and isReconnectOn are read on every pass,
 * so changing them from outside takes effect on the next pass.
 */
package com.pelbevik.android.resource;

import com.pelbevik.android.ListenerManager;
import com.pelbevik.android.client.Client;
import com.pelbevik.android.inf.IShowLog;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.FlagLoopThread;
import com.pelbevik.android.util.HttpLogUtil;
import com.pelbevik.android.util.Logger;
import com.pelbevik.android.util.NetWorkMonitor;
import com.pelbevik.evrorel.tools.SendLogger;

/**
 * 发送请求队列中的数据，负责心跳监测和断线重连。
 */
public class WorkRequestRunnable extends FlagLoopThread {

    private static Logger log = Logger.getLogger(WorkRequestRunnable.class);

    private SendTask task;

    /**
     * Last value read from the signal source in repairChannel(); reconnection is tried only while
     * it is 0, and any other value just waits 3 seconds and returns false.
     */
    private int SignalQuality = 0;

    private RequestQueue taskQueue = null;
    private ListenerManager listenerManager;

    private Client client = Client.getInstance();

    public static boolean isSendHeart = false; // 是否需要发送心跳
    public static boolean isReconnectOn = false; // 是否需要回连
    //两次重连之间休眠的时间，单位：毫秒
    private int cliAgainConnTime = 10 * 1000;

    public WorkRequestRunnable() {
        taskQueue = RequestQueue.getInstance();
        listenerManager = ListenerManager.getInstance();
    }

    @Override
    public void loop() {
        try {
            //取队首任务，用于判断是否为定时类型的包
            SendTask task = taskQueue.peek();
            if (isSendHeart) {
                client.heartCheck();
            }
            if (client.isActive()) {
                sendCommand();
            } else {
                if (isReconnectOn) {
                    if (!repairChannel() && isTimerTask(task)) {
                        taskQueue.getTask();
                    }
                }
            }
            // Pacing: waits 100 ms when nothing is queued and 20 ms between sends otherwise, so 50
            // queued tasks need about one second of sleep alone.
            if (taskQueue.isEmpty()) {
                Thread.sleep(100);
            } else {
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Any failure, including an interrupted sleep, is logged here and does not escape
            // loop().
            log.info("system send data exception. will be re-connected later.");
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the client is already active or a reconnect succeeds; every other
     * path, including caught exceptions, ends in false.
     */
    private boolean repairChannel() throws InterruptedException {
        IShowLog showLog = ListenerManager.getInstance().getShowLog();
        SignalQuality = ListenerManager.getInstance().getSingal().getCurSingal();
        if (SignalQuality == 0) {
            if (Client.getInstance().isActive()) { //已经能够正常连通了
                return true;
            } else if (!Client.getInstance().isReconnecting()) {

                boolean reConnect = false;
                try {
                    reConnect = Client.getInstance().reConnect(); //调用重连接入口
                    if (reConnect) return true;

                    // The first reconnect failed, so retries run only if the server address
                    // answers within NETWORK_DETECT_MAX_TIME; otherwise the listener gets status
                    // -3 and the thread waits cliAgainConnTime.
                    if (NetWorkMonitor.isAddressAvailable(CommConst.SOCKET_SVR_IP, CommConst.NETWORK_DETECT_MAX_TIME)) {
                        int cliAgainConnNum = 1;//记录重连次数
                        while (!reConnect) {
                            // The counter starts at 1, so with CLINET_KEEPALIVE_COUNT of 5 there
                            // are at most 4 retries, each preceded by a 10 s sleep and abandoned
                            // if isRun() turns false.
                            if (cliAgainConnNum < CommConst.CLINET_KEEPALIVE_COUNT) {
                                Thread.sleep(cliAgainConnTime); //休眠指定的时间再去重连
                                if (!isRun()) {
                                    break;
                                }
                                if (!Client.getInstance().isReconnecting()) {
                                    reConnect = Client.getInstance().reConnect();
                                    if (reConnect)
                                        return true; //动作成功，退出
                                    if (!NetWorkMonitor.isAddressAvailable(CommConst.SOCKET_SVR_IP, CommConst.NETWORK_DETECT_MAX_TIME) && listenerManager.getSystemListener() != null) {
                                        showLog.showLog("服务器端可能异常，重连无法成功...");
                                    }
                                    cliAgainConnNum++;
                                } else {
                                    // Another reconnect is already running, so this waits 5 s
                                    // without counting an attempt, then returns true if that
                                    // reconnect made the client active.
                                    Thread.sleep(5000);
                                    if (Client.getInstance().isActive()) return true; //已经作好连接，不需要再连接了
                                }
                            } else break;
                        }
                    } else {
                        if (listenerManager.getSystemListener() != null) {
                            listenerManager.getSystemListener().reposeNetworkStatus(-3, CommConst.CONNECT_TIME_NET_EXCEPTION_ERROR);
                        }
                        Thread.sleep(cliAgainConnTime);
                    }
                } catch (Exception e) {
                    log.error("重连出现异常.");
                }
                log.info("netty client reconnect:channel.isConnected()-->" + client.isActive());
            }
        } else {
            Thread.sleep(3000);
        }
        return false;
    }

    private void sendCommand() {
        // getTask() takes the task off the queue; loop() uses the same call to discard a timer
        // packet.
        task = taskQueue.getTask();
        if (task != null) {
            HttpLogUtil.e("sendCommand --> " + task.getCmd() + task.getSubcmd());
            SendLogger.log("send -->" + task.getCmd() + task.getSubcmd());
            Object listener = task.getListener();
            short sequence = task.getSequence();
            boolean isResend = task.isResend();
            // The listener is registered under the task's sequence before the bytes go out, and
            // only for resendable tasks.
            if (isResend && listener != null) {//需要重发且监听器不为空的
                listenerManager.addListener(sequence, listener, isResend);
            }
            if (task.getCmd() == 'L') {
                ListenerManager.getInstance().getShowLog().showLog("" + task.getCmd() + task.getSubcmd() + "数据已发出到服务器.");
            }

            client.send(task.getBuf());
        }
    }

    /**
     * 是否是定时发送的数据（S1、U7），未连接时这类数据直接从队列中丢弃。
     */
    private boolean isTimerTask(SendTask task) {
        boolean flag = false;
        if (task != null) {
            char cmd = task.getCmd();
            byte subcmd = task.getSubcmd();
            // A null task, which is what peek() gives on an empty queue, yields false, so loop()
            // removes nothing then.
            if ((cmd == 'S' && subcmd == 1) || (cmd == 'U' && subcmd == 7)) {
                flag = true;
            }
        }
        return flag;
    }
}
