/*
 * Keeps one long-lived TCP connection to the configured server through a single shared Netty
 * Bootstrap, and runs a ready handshake over it. The volatile isStart flag gates nearly every
 * step. connect sets it and starts a retry thread that calls connectOnece with back-off, while
 * disConnect clears it and closes the channel in the background. Once the channel is active,
 * isReady and requestReady send an S5Req on a worker thread until a zero result code marks the
 * link ready. Outgoing messages are handed to SendCommandManager as queued commands rather than
 * written here.
 */
package com.pelbevik.android.connect;

import com.pelbevik.android.ListenerManager;
import com.pelbevik.android.connect.handler.ByteBufferDecoder;
import com.pelbevik.android.connect.handler.ByteBufferEncoder;
import com.pelbevik.android.connect.handler.NettyClientHandler;
import com.pelbevik.android.entity.output.S5Req;
import com.pelbevik.android.listener.ISystemListener;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.CommConst;
import app.util.AppContext;
import com.pelbevik.evrorel.tools.utils.AsyncTaskHelper;
import com.pelbevik.evrorel.tools.utils.ErrorLogger;
import com.pelbevik.evrorel.tools.utils.Logger;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

/**
 * TCP Socket长连接管理.
 */
public class SocketManeger {
    /**
     * 读超时时间（秒）
     */
    private static final int READ_IDEL_TIME_OUT = 40;
    /**
     * 写超时时间（秒）
     */
    private static final int WRITE_IDEL_TIME_OUT = 40;
    /**
     * 读写总超时时间（秒）
     */
    private static final int ALL_IDEL_TIME_OUT = 0;
    /**
     * Used in milliseconds as both the connect timeout and SO_TIMEOUT.
     */
    private final static int TIME_OUT = 15000;

    /**
     * Written from the caller, retry and background threads, hence volatile. socketChannel stays
     * null until an attempt produces a channel and after disConnect.
     */
    private volatile Bootstrap bootstrap = null;
    private volatile SocketChannel socketChannel = null;

    /**
     * Non-null while a retry thread runs, which keeps connect from starting a second one; the
     * thread nulls it in its finally block.
     */
    volatile Thread connectThread = null;
    volatile boolean isStart = false;
    volatile boolean isReady = false;
    volatile Thread readyThread = null;
    /**
     * Milliseconds of the last throttled check in checkDisConnnect. Starting at zero, the first
     * call always passes the 60 second test.
     */
    private long lastCheckTime = 0;

    /**
     * Double-checked locking; instance being volatile keeps other threads from seeing a half-built
     * manager.
     */
    public static SocketManeger getInstance() {
        if (instance == null) {
            synchronized (SocketManeger.class) {
                if (instance == null) {
                    instance = new SocketManeger();
                }
            }
        }
        return instance;
    }

    /**
     * check一下当前连接状态，不正常就连接
     */
    public void checkConnect() {
        AsyncTaskHelper.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the calling thread, and does nothing after disConnect because isStart
                // is then false.
                if (isStart && !isChannelActive()) {
                    connect();
                } else {
                    Logger.i(AppContext.getContext(), "checkConnect  isStart = " + isStart + "  或 isChannelActive() = true");
                }
            }
        });
    }

    /**
     * 启动连接线程，未登录时返回false
     */
    public boolean connect() {
        boolean isLogin = true;
        // A user id below 1 means no login, so nothing is started and false is returned.
        if (BusinessConst.getUserId() < 1) {
            isLogin = false;
        } else {
            isStart = true;
            if (connectThread == null) {
                connectThread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            Logger.i(AppContext.getContext(), "连接tcp开始");
                            int count = 0;
                            // Loops until stopped, logged out, offline or connected; each pass is
                            // one attempt followed by a pause.
                            while (isStart && BusinessConst.getUserId() > 0 && NetworkUtil.isNetworkAvailable() && !isChannelActive()) {
                                try {
                                    connectOnece();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                int sleep;
                                // Back-off repeats every ten attempts: counts 0-2 wait 3 s, 3-5
                                // wait 6 s and 6-9 wait 10 s. Attempt 11 (11 % 10 = 1) is back to
                                // 3 s.
                                if (count % 10 < 3) {
                                    sleep = 3000;
                                } else if (count % 10 < 6) {
                                    sleep = 6000;
                                } else {
                                    sleep = 10000;
                                }
                                count++;
                                try {
                                    Thread.sleep(sleep);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            Logger.i(AppContext.getContext(), "连接tcp结束");
                        } finally {
                            connectThread = null;
                        }
                    }
                });
                connectThread.start();
            }
        }
        return isLogin;
    }

    public void disConnect() {
        isStart = false;
        isReady = false;
        Logger.d(AppContext.getContext(), "disConnect   isReady = false");
        if (socketChannel != null) {
            // The field is nulled below, so the background task works on this local copy.
            final SocketChannel socketChannel1 = socketChannel;
            AsyncTaskHelper.execute(new Runnable() {
                @Override
                public void run() {
                    int count = 0;
                    // Tries to close at most five times while the channel still reports active;
                    // errors are logged and the loop tries again.
                    while (socketChannel1.isActive() && count++ < 5) {
                        try {
                            socketChannel1.close();
                        } catch (Exception e) {
                            ErrorLogger.e(getClass(), e.toString());
                        }
                    }
                }
            });
            socketChannel = null;
        }
    }

    /**
     * 连接1次,连接成功返回true
     */
    public boolean connectOnece() {
        boolean isConnect = false;
        // Returns false without connecting unless started with a logged-in user.
        if (isStart && BusinessConst.getUserId() > 0) {
            if (socketChannel != null) {
                try {
                    // An active channel counts as connected with no new attempt; a shut-down one
                    // is dropped so a fresh channel is made.
                    if (socketChannel.isActive()) {
                        isConnect = true;
                        return isConnect;
                    } else if (socketChannel.isShutdown()) {
                        socketChannel = null;
                    }
                } catch (Exception e) {
                    // Any failure while probing the channel closes it and discards it.
                    e.printStackTrace();
                    try {
                        socketChannel.close();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    socketChannel = null;
                }
            }
            Logger.i(AppContext.getContext(), "tcp连接一次");
            ChannelFuture channelFuture = null;
            // With no channel, the shared bootstrap makes a new one. sync() blocks until the
            // attempt ends and throws if it failed; that leaves channelFuture null and the result
            // false.
            if (socketChannel == null) {
                // 没有连接成功，发起连接请求
                try {
                    // 发起连接请求并等待完成
                    channelFuture = bootstrap.connect(new InetSocketAddress(CommConst.SOCKET_SVR_IP, CommConst.SVR_PORT)).sync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // An existing but inactive channel is reconnected in place.
                    channelFuture = socketChannel.connect(new InetSocketAddress(CommConst.SOCKET_SVR_IP, CommConst.SVR_PORT)).sync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (channelFuture != null && channelFuture.isSuccess()) {
                // Only a new channel from the bootstrap needs storing; a reused one is already in
                // the field.
                if (socketChannel == null) {
                    socketChannel = (SocketChannel) channelFuture.channel();
                }
                isConnect = true;
            }
        } else {
            Logger.d(AppContext.getContext(), "connectOnece  return   isStart = " + isStart);
        }
        return isConnect;
    }

    /**
     * Synchronized together with the readyThread check, so at most one handshake thread runs at a
     * time.
     */
    public synchronized void requestReady() {
        if (isStart && readyThread == null) {
            readyThread = new Thread(new Runnable() {
                public void run() {
                    try {
                        if (!isReady) {
                            Logger.i(AppContext.getContext(), "开始Ready循环");
                            // Up to ten tries five seconds apart, about 50 seconds in all, ending
                            // early once a response sets isReady.
                            int count = 10;
                            while (count-- > 0 && !isReady) {
                                ready();
                                try {
                                    Thread.sleep(5000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            ready();
                        }
                    } finally {
                        isReady = true;
                        // Clearing readyThread lets a later requestReady start another handshake.
                        readyThread = null;
                        Logger.i(AppContext.getContext(), "isReady = true  finally");
                    }
                }
            });
            readyThread.start();
        }
    }

    final void ready() {
        // Sends nothing while the channel is inactive.
        if (isChannelActive()) {
            S5Req req = new S5Req();
            // The request is encoded into a 36-byte buffer, then passed through
            // SendCommandManager.beforeSend before it is written.
            ByteBuffer head = ByteBuffer.allocate(36);
            req.objectToBuffer(head, req.getHead().getEncode());
            // 发送前需先经beforeSend处理
            ByteBuffer by = SendCommandManager.getInstance().beforeSend(head);
            short sequence = req.getHead().getSequence();
            try {
                // The listener is registered under the request's sequence before the write, so a
                // fast reply still finds it. A zero result code marks the link ready and tells the
                // system listener.
                ListenerManager.getInstance().addListener(sequence, new OnResultTListener<Void>() {
                    @Override
                    public void onResponse(short socName, int resultCode, String des, Void t) {
                        if (resultCode == 0) {
                            isReady = true;
                            Logger.d(AppContext.getContext(), "isReady = true");
                            ISystemListener listener = ListenerManager.getInstance().getSystemListener();
                            if (listener != null) {
                                listener.onConnectReady();
                            }
                        }
                    }
                });
                ChannelFuture f = null;
                try {
                    f = socketChannel.writeAndFlush(by).sync();
                } finally {
                    // If the write failed or sync threw, no reply is expected, so the listener for
                    // this sequence is removed.
                    if (f == null || !f.isSuccess()) {
                        ListenerManager.getInstance().remove(sequence);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null channel, or any exception from it, counts as not connected.
     */
    final boolean isChannelActive() {
        boolean isConnected = false;
        try {
            if (socketChannel != null) {
                isConnected = socketChannel.isActive();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    public SocketChannel getSocketChannel() {
        return socketChannel;
    }

    public void send(ByteBuffer by) {
        // Nothing is written here; the command joins SendCommandManager's queue with socName 0 and
        // no response listener.
        SendCommandManager.getInstance().addSendCommand(new SendCommandManager.SendCommand((short) 0, by, null));
    }

    /**
     * 设置发送指令
     */
    public void send(short socName, ByteBuffer by, OnResultTListener responseListener) {
        SendCommandManager.getInstance().addSendCommand(new SendCommandManager.SendCommand(socName, by, responseListener));
    }

    private static volatile SocketManeger instance;

    private SocketManeger() {
        init();
    }

    /**
     * 是否已经完成连接和登录
     *
     * @return 是否已经完成连接和登录
     */
    public boolean isReady() {
        // Combines the handler's static channel flag with isStart. A connected link that is not
        // yet ready triggers requestReady, so polling this method also starts the handshake.
        boolean isConnected = NettyClientHandler.isChannelActive && isStart;
        if (isConnected && !isReady) {
            requestReady();
        }
        return isConnected && isReady;
    }

    private void init() {
        // Configures the bootstrap once, from the private constructor; every later connection
        // attempt reuses it.
        if (bootstrap == null) {
            bootstrap = new Bootstrap();
            // 设置通道类型
            bootstrap.channel(NioSocketChannel.class);
            // 设置持久化链接
            bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
            //设置超时
            bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, TIME_OUT);
            bootstrap.option(ChannelOption.SO_TIMEOUT, TIME_OUT);
            // 禁用Nagle算法
            bootstrap.option(ChannelOption.TCP_NODELAY, true);
            // The event loop group is created here and held only by the bootstrap.
            NioEventLoopGroup eventLoopGroup = new NioEventLoopGroup();
            bootstrap.group(eventLoopGroup);
            // 设置IP和端口
            bootstrap.remoteAddress(CommConst.SOCKET_SVR_IP, CommConst.SVR_PORT);
            // 绑定处理类
            bootstrap.handler(new ChannelInitializer<SocketChannel>() {
                // Each new channel gets idle detection (40 s read, 40 s write, and 0 turns off the
                // combined timer), then the encoder, the decoder and the client handler, in that
                // order.
                @Override
                protected void initChannel(SocketChannel ch) throws Exception {
                    // 设置读写超时
                    ch.pipeline().addLast(new IdleStateHandler(READ_IDEL_TIME_OUT, WRITE_IDEL_TIME_OUT, ALL_IDEL_TIME_OUT));
                    ch.pipeline().addLast(new ByteBufferEncoder());
                    ch.pipeline().addLast(new ByteBufferDecoder());
                    // 客户端（应用端）处理类
                    ch.pipeline().addLast(new NettyClientHandler());
                }
            });
        }
    }

    public void checkDisConnnect() {
        // Runs only while started, logged in and online, and at most one background attempt per 60
        // seconds: after a check at 0 s, a call at 30 s is ignored and one at 61 s runs.
        if (isStart && BusinessConst.getUserId() > 0 && NetworkUtil.isNetworkAvailable()) {
            long time = System.currentTimeMillis();
            if (time - lastCheckTime > 60000) {
                lastCheckTime = time;
                AsyncTaskHelper.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!isChannelActive()) {
                            connectOnece();
                        }
                    }
                });
            }
        }
    }

}
