/*
 * Keeps one shared Netty client connection to a fixed server address and port, retries it at paced
 * intervals and gates use behind a "ready" handshake. connect() turns on auto-connect (isStart)
 * and queues a background loop that calls connectOnce() until the channel is active, the user id
 * drops below 1, the network is unusable or disConnect() clears isStart. Once the handler reports
 * the channel active, isReady() starts requestReady(), which sends S5Req packets until a reply
 * with result 0 sets isReady and notifies the system listener. Outgoing commands go through
 * SendCommandManager, and flags shared between caller and executor threads are volatile.
 */
package com.pelbevik.android.connect;

import app.util.AppContext;
import app.util.NetworkUtils;

import com.pelbevik.android.ListenerManager;
import com.pelbevik.android.connect.handler.ByteBufferDecoder;
import com.pelbevik.android.connect.handler.ByteBufferEncoder;
import com.pelbevik.android.connect.handler.NettyClientHandler;
import com.pelbevik.android.entity.output.S5Req;
import com.pelbevik.android.listener.ISystemListener;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.FloatLogUtil;
import com.pelbevik.evrorel.tools.utils.LimitEndianByteBuf;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.net.InetSocketAddress;

public class SocketManager
{
	/**
	 * Created lazily by getInstance with double-checked locking; volatile so other threads see a
	 * fully constructed instance.
	 */
	private volatile static SocketManager instance = null;
	
	/** 连接超时时间*/
	private final static int TIME_OUT = 15000;
	
	/**
	 * Built once by init and reused for every connect attempt, so each new channel gets the same
	 * options and pipeline.
	 */
	private volatile Bootstrap bootstrap = null;
	
	/**
	 * Current channel; null before the first successful connect, after disConnect, or after
	 * connectOnce drops a shut-down or failing channel.
	 */
	private volatile SocketChannel socketChannel = null;
	
	private SocketManager()
	{
		init();
	}
	
	public static SocketManager getInstance()
	{
		if (instance == null)
		{
			synchronized (SocketManager.class)
			{
				if (instance == null)
				{
					instance = new SocketManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * The null guard makes repeated calls do nothing. Both timeouts are 15000 ms, and the pipeline
	 * order is idle detection, then encoder, decoder and finally the client handler.
	 */
	private void init()
	{
		if (bootstrap == null)
		{
			bootstrap = new Bootstrap();
			bootstrap.channel(NioSocketChannel.class);
			bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
			bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, TIME_OUT);
			bootstrap.option(ChannelOption.SO_TIMEOUT, TIME_OUT);
			bootstrap.option(ChannelOption.TCP_NODELAY, true);
			NioEventLoopGroup group = new NioEventLoopGroup();
			bootstrap.group(group);
			bootstrap.remoteAddress(CommConst.SOCKET_SVR_IP, CommConst.SVR_PORT);
			bootstrap.handler(new ChannelInitializer<SocketChannel>()
			{
				@Override
				protected void initChannel(SocketChannel ch) throws Exception
				{
					ChannelPipeline pipeline = ch.pipeline();
					// 指定时间没有交换数据，就认为通道被中断了
					pipeline.addLast(new IdleStateHandler(READ_IDEL_TIME_OUT, WRITE_IDEL_TIME_OUT, ALL_IDEL_TIME_OUT));
					pipeline.addLast(new ByteBufferEncoder());
					pipeline.addLast(new ByteBufferDecoder());
					pipeline.addLast(new NettyClientHandler());
				}
			});
		}
	}
	
	/**取消待发送的命令*/
	public void cancelCommands()
	{
		SendCommandManager.getInstance().cancelCommands();
	}
	
	/**套接字是否连接中*/
	private boolean isChannelActive()
	{
		try
		{
			return socketChannel != null && socketChannel.isActive();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	/**套接字是否可写*/
	private boolean isChannelWritable()
	{
		try
		{
			return socketChannel != null && socketChannel.isWritable();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Time of the last checkDisConnnect call that passed its 60-second throttle; zero lets the
	 * first call through.
	 */
	private long lastCheckTime = 0;
	/**检查是否连接，防止消息服务断开后，未能链接上服务器*/
	public void checkConnect()
	{
		// Runs off the caller's thread. connect() restarts the retry loop only if auto-connect is
		// still on and the channel is down.
		BoltsUtil.excuteInBackgroundWithExecutor(new Runnable()
		{
			@Override
			public void run()
			{
				if (isStart && !isChannelActive())
				{
					connect();
				}
				else
				{
					FloatLogUtil.w(AppContext.getLogTag(), "checkConnect  isStart = " + isStart + "  或 isChannelActive() = true");
				}
			}
		}, BoltsUtil.ExecutorBackgroundNet);
	}
	
	/**检查是否已断开连接*/
	public void checkDisConnnect()
	{
		// Does nothing without auto-connect, without a logged-in user (id <= 0) or without a
		// usable network.
		if (!isStart || BusinessConst.getUserId() <= 0 || !NetworkUtils.isUseable())
		{
			return;
		}
		long current = System.currentTimeMillis();
		// At most one check per 60 s: calls at 0 s and 45 s run only the first, and a call at 61 s
		// runs again.
		if (current - lastCheckTime <= 60 * 1000)
		{
			return;
		}
		lastCheckTime = current;
		BoltsUtil.excuteInBackgroundWithExecutor(new Runnable()
		{
			@Override
			public void run()
			{
				if (!isChannelActive())
				{
					// A single attempt, not the paced retry loop.
					connectOnce();
				}
			}
		}, BoltsUtil.ExecutorBackgroundNet);
	}
	
	/**
	 * 启用Socket自动连接
	 */
	private volatile boolean isStart = false;
	
	/**
	 * Non-null while a retry loop is queued or running, so repeated connect() calls start no
	 * second loop; cleared in finally so a later connect() can start another.
	 */
	private Runnable connectThread = null;
	
	/**
	 * Returns false only for a user id below 1; true means the loop was started or already
	 * running, not that the socket is connected.
	 */
	public boolean connect()
	{
		if (BusinessConst.getUserId() < 1)
		{
			return false;
		}
		isStart = true;
		if (connectThread == null)
		{
			connectThread = new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						FloatLogUtil.w(AppContext.getLogTag(), "连接tcp开始");
						long lastLinkTimeTicks = 0;
						int lastNetType = NetworkUtils.getNetType();
						int connectNum = 0;
						int wifiConnectNum = 0;
						while (isStart && BusinessConst.getUserId() > 0 && NetworkUtils.isUseable() && !isChannelActive())
						{
							long currentTimeTicks = System.currentTimeMillis();
							int netType = NetworkUtils.getNetType();
							// 连接间隔毫秒 
							int pause;
							if (netType != lastNetType)
							{
								// A change of network type resets the pause and counter, so the
								// next pass retries at once on the new network.
								pause = 0;
								connectNum = 0;
							}
							else if (netType == 1 && wifiConnectNum >= 2)
							{
								// On network type 1, after two or more attempts, the gap becomes 2
								// minutes.
								pause = 2 * 60 * 1000;
							}
							else
							{
								// The attempt count modulo 10 picks the gap: 0–2 give 3 s (60 s
								// without an activity), 3–5 give 9 s (180 s), 6–9 give 15 s (300
								// s), then it repeats; e.g. connectNum 13 gives 13 % 10 = 3, so 9
								// s during an activity.
								pause = connectNum % 10 < 3 ? (isHaveActivity ?3*1000 : 60*1000) : (connectNum % 10 < 6 ? (isHaveActivity ? 3*3*1000 : 180 * 1000) : (isHaveActivity ? 5*3*1000 : 300 * 1000));
							}
							// 检查间隔时间是否已经足够
							if (currentTimeTicks - lastLinkTimeTicks >= pause)
							{
								try
								{
									connectOnce();
								}
								catch (Exception e1)
								{
									e1.printStackTrace();
								}
								// Counted even when the attempt fails, which moves the loop to
								// longer gaps; the type-1 counter resets on any other type.
								connectNum ++;
								if(netType == 1){
									wifiConnectNum ++;
									lastLinkTimeTicks = currentTimeTicks;
								}else{
									wifiConnectNum = 0;
									lastLinkTimeTicks = currentTimeTicks;
								}
							}
							// 间隔时间
							try
							{
								// Conditions are rechecked every 3 s, so the actual gap is rounded
								// up to the next multiple of 3 s.
								Thread.sleep(3000);
							}
							catch (InterruptedException e)
							{
								e.printStackTrace();
							}
							// Updated after the pause is chosen, so a network change resets the
							// counter exactly once.
							lastNetType = netType;
						}
						FloatLogUtil.w(AppContext.getLogTag(), "连接tcp结束");
					}
					finally
					{
						connectThread = null;
					}
				}
			};
			BoltsUtil.excuteInBackgroundWithExecutor(connectThread, BoltsUtil.ExecutorBackgroundNet);
		}
		return true;
	}
	
	/** 连接一次 */
	public boolean connectOnce()
	{
		// Also checked here because checkDisConnnect calls this directly.
		if (!isStart || BusinessConst.getUserId() < 1)
		{
			FloatLogUtil.e(AppContext.getLogTag(), "connectOnce  return   isStart = " + isStart);
			return false;
		}
		
		// 检查已有通道的状态
		if (socketChannel != null)
		{
			try
			{
				if (socketChannel.isActive())
				{
					return true;
				}
				else if (socketChannel.isShutdown())
				{
					// A shut-down channel cannot be reused, so it is dropped and the bootstrap
					// creates a new one.
					socketChannel = null;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				try
				{
					socketChannel.close();
				}
				catch (Exception es)
				{
					es.printStackTrace();
				}
				socketChannel = null;
			}
		}
		LogUtil.w("tcp  connectOnce");
		FloatLogUtil.w(AppContext.getLogTag(), "tcp连接一次");
		ChannelFuture connectFuture = null;
		if (socketChannel == null)
		{
			try
			{
				// sync blocks until the connect completes; a failure is caught, leaving
				// connectFuture null and the method returning false.
				connectFuture = bootstrap.connect(new InetSocketAddress(CommConst.SOCKET_SVR_IP, CommConst.SVR_PORT)).sync();
			}
			catch (Exception es1)
			{
				es1.printStackTrace();
			}
		}
		else
		{
			try
			{
				// A channel that is neither active nor shut down is reconnected in place.
				connectFuture = socketChannel.connect(new InetSocketAddress(CommConst.SOCKET_SVR_IP, CommConst.SVR_PORT)).sync();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		if (connectFuture != null && connectFuture.isSuccess())
		{
			if (socketChannel == null)
			{
				// Only a channel from the bootstrap needs storing; a reconnected one is already in
				// the field.
				socketChannel = (SocketChannel)connectFuture.channel();
			}
			return true;
		}
		return false;
	}

    /**
     * 是否是活动中，主要用于活动消息服务器不准在连时快速连接用的，真正活动中能快速连接
     */
    private volatile boolean isHaveActivity = false;
    /**
     * Turning activity mode on shortens the retry gaps and triggers checkConnect right away.
     */
    public void setHaveActivity(boolean isHaveActivity)
    {
        this.isHaveActivity = isHaveActivity;
        if(isHaveActivity){
            checkConnect();
        }
    }
	
	/**断开连接*/
	public void disConnect()
	{
		// Clearing isStart makes the retry loop and requestReady stop at their next check.
		isStart = false;
		isReady = false;
		FloatLogUtil.e(AppContext.getLogTag(), "disConnect   isReady = false");
		if (socketChannel == null)
		{
			return;
		}
		// Captured so the background close acts on this channel after the field is cleared below.
		final SocketChannel finalChannel = socketChannel;
		BoltsUtil.excuteInBackgroundWithExecutor(new Runnable()
		{
			
			@Override
			public void run()
			{
				int count = 0;
				// Tries close at most 5 times while the channel still reports active.
				while (finalChannel.isActive() && count++ < 5)
				{
					try
					{
						finalChannel.close();
					}
					catch (Exception e2)
					{
						LogUtil.e(getClass(), e2.toString());
					}
				}
			}
		}, BoltsUtil.ExecutorBackgroundNet);
		// Cleared on the caller's thread so a later connectOnce builds a fresh channel rather than
		// reusing this one.
		socketChannel = null;
	}

	public SocketChannel getSocketChannel()
	{
		return socketChannel;
	}

	/**
	 * Set by a successful S5Req reply or when the ready loop ends; cleared by disConnect.
	 */
	private volatile boolean isReady = false;

	/** 连接后，发准备命令 */
	private void ready()
	{
		// Returns early only when the channel is both inactive and not writable.
		if (!isChannelActive() && !isChannelWritable())
		{
			return;
		}
		// 准备包
		S5Req command = new S5Req();
		LimitEndianByteBuf byteBuf = new LimitEndianByteBuf(44);
		command.objectToBuffer(byteBuf, command.getHead().getEncode());
		ByteBuf buf = SendCommandManager.beforeSend(byteBuf);
		try
		{
			final short sequence = command.getHead().getSequence();
			// The listener is keyed by the packet's sequence and removes itself on any reply; only
			// result 0 marks the connection ready.
			ListenerManager.getInstance().addListener(sequence, new OnResultTListener<Void>()
			{
				
				@Override
				public void onResponse(short seq, int result, String description, Void object)
				{
					ListenerManager.getInstance().remove(sequence);
					// 如果成功，则表示已经可写
					if (result == 0)
					{
						isReady = true;
						FloatLogUtil.e(AppContext.getLogTag(), "isReady = true");
						ISystemListener sysListener = ListenerManager.getInstance().getSystemListener();
						if (sysListener != null)
						{
							sysListener.onConnectReady();
						}
					}
				}
			});
			try
			{
				try
				{
					// On a successful write the listener stays registered to await the reply.
					ChannelFuture sendFuture = socketChannel.writeAndFlush(buf).sync();
					// 发送成功，表示已经可以写入了
					if (sendFuture != null && sendFuture.isSuccess())
					{
						return;
					}
				}
				catch (Exception es2)
				{
					es2.printStackTrace();
				}
			}
			catch (Throwable t)
			{
				// 出现未预期的错误时也要移除监听
				ListenerManager.getInstance().remove(sequence);
				throw t;
			}
			// The write failed, so the listener is removed; the next ready() registers one with a
			// fresh packet.
			ListenerManager.getInstance().remove(sequence);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**外面检查是否连接用*/
	public boolean isReady()
	{
		// Uses the handler's static active flag rather than socketChannel. When active but not
		// ready, it starts the ready loop and returns false for this call.
		boolean isActive = isStart && NettyClientHandler.isChannelActive;
		if (isActive && !isReady)
		{
			requestReady();
		}
		return isActive && isReady;
	}

	private Runnable readyThread = null;

	/**
	 * synchronized, so concurrent callers create and queue at most one ready runnable.
	 */
	public synchronized void requestReady()
	{
		if (!isStart)
		{
			return;
		}
		if (readyThread == null)
		{
			readyThread = new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						if (!isReady)
						{
							FloatLogUtil.w(AppContext.getLogTag(), "开始Ready循环");
							// 开始发准备包
							int waitNum = 10;
							// Up to 10 sends 5 s apart (about 50 s), stopping early once a reply
							// sets isReady.
							while (waitNum-- > 0 && !isReady)
							{
								ready();
								try
								{
									Thread.sleep(5000);
								}
								catch (InterruptedException e)
								{
									e.printStackTrace();
								}
							}
						}
						else
						{
							ready();
						}
					}
					finally
					{
						// Set whether or not a reply arrived, so once this loop ends isReady()
						// returns true whenever the channel is active.
						isReady = true;
						readyThread = null;
						FloatLogUtil.w(AppContext.getLogTag(), "isReady = true  finally");
					}
				}
			};
			BoltsUtil.excuteInBackgroundWithExecutor(readyThread, BoltsUtil.ExecutorBackgroundNet);
		}
	}

	public void send(ByteBuf byteBuf)
	{
		// Sequence 0 and no listener, so no reply is tracked.
		SendCommandManager.getInstance().addSendCommand(new SendCommandManager.SendCommand((short)0, byteBuf, null));
	}

	public void sendInstance(short sequence, ByteBuf byteBuf, OnResultTListener listener)
	{
		// Goes through SendCommandManager.sendInstance instead of being queued by addSendCommand.
		SendCommandManager.getInstance().sendInstance(new SendCommandManager.SendCommand(sequence, byteBuf, listener));
	}
	
	public void send(short sequence, ByteBuf byteBuf, OnResultTListener listener)
	{
		SendCommandManager.getInstance().addSendCommand(new SendCommandManager.SendCommand(sequence, byteBuf, listener));
	}

	/**
	 * IdleStateHandler reads these as seconds: 120 s without reading, 30 s without writing; 0
	 * turns off the combined check.
	 */
	private final static int READ_IDEL_TIME_OUT = 2 * 60;// 读超时
	private final static int WRITE_IDEL_TIME_OUT = 30;// 写超时
	private final static int ALL_IDEL_TIME_OUT = 0; // 所有超时
}
