/*
 * Holds one shared Netty 3 TCP client. init builds the channel factory and bootstrap once,
 * reConnect opens the connection to the configured server and stores the channel, and send writes
 * byte buffers through the pipeline's ClientHandler. Liveness is tracked by a last-receive
 * timestamp and a timeout flag. Heartbeats are gated so only one is outstanding at a time. init
 * must succeed before reConnect, and close releases the factory, so init must run again before the
 * next reconnect.
 */
package com.pelbevik.android.client;

import com.pelbevik.android.ListenerManager;
import com.pelbevik.android.client.handle.ClientHandler;
import com.pelbevik.android.inf.impl.SystemImpl;
import com.pelbevik.android.listener.OnHeartListener;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpLogUtil;
import com.pelbevik.evrorel.tools.SendLogger;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFactory;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;

public class Client {

	private static Client instance = null;

	/**
	 * The channel is null until a reconnect succeeds and becomes null again after closeChannel or
	 * close; the handler is fetched from that channel's pipeline on the first send and cached.
	 */
	private Channel channel = null;
	private ClientHandler handler = null;
	private ChannelFactory factory = null;
	private ClientBootstrap bootstrap = null;
	/**
	 * 初始化是否成功
	 */
	public AtomicBoolean isInitSuccess = new AtomicBoolean(false);
	/**
	 * 是否正在重连
	 */
	private AtomicBoolean isReconnecting = new AtomicBoolean(false);
	/**
	 * 最近一次收包时间
	 */
	private AtomicLong lastRecvDateTime = new AtomicLong();
	/**
	 * 连续长时间没有收到回包的状态
	 */
	private AtomicBoolean isRecvTimeOut = new AtomicBoolean(false);
	/**发送下一个心跳包的标志，建立连接时重置为true，发送心跳包后重置为false,收到心跳包的响应后重置为true*/
	AtomicBoolean canheartCheck = new AtomicBoolean(true);
	
	public synchronized static Client getInstance() {
		if (instance == null) {
			instance = new Client();
		}
		return instance;
	}

	private Client() {
		
	}
	
	/**
	 * 初始化netty客户端
	 * @return true成功，false失败
	 */
	public synchronized boolean init() {
		try {
			// The factory is built only once, so a second call just returns the flag from the
			// first; a new factory is made only after close has cleared it.
			if (factory == null) {
				factory = new NioClientSocketChannelFactory(Executors.newCachedThreadPool(), Executors.newCachedThreadPool());
				bootstrap = new ClientBootstrap(factory);
				bootstrap.setPipelineFactory(new ClientPipelineFactory());
				bootstrap.setOption("tcpNoDelay", true);
				bootstrap.setOption("keepAlive", true);
				bootstrap.setOption("connectTimeoutMillis", 15 * 1000);//15秒超时
				isInitSuccess.set(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			HttpLogUtil.e("netty channel disconnect.exception-->" + e.getMessage());
			isInitSuccess.set(false);
		}
		return isInitSuccess.get();
	}
	
	/**
	 * 重连，应该保证同时只有一个线程去执行重连
	 * @return true成功，false失败
	 */
	public synchronized boolean reConnect() {
		// Returns false at once when init has not built the factory or a reconnect is already
		// flagged as running.
		if (factory != null && !isReconnecting()) {
			isReconnecting.set(true);
			boolean result = false;
			SendLogger.send("tcp 连接中...");
			try {
				String ip = CommConst.SOCKET_SVR_IP;
				short port = CommConst.SVR_PORT;
				
				ChannelFuture future = bootstrap.connect(new InetSocketAddress(ip, port));
				future.awaitUninterruptibly();
				while (!future.isDone()) {
					// 暂停100毫秒
					Thread.sleep(100);
				}
				
				if (future.isSuccess()) {
					result = true;
					channel = future.getChannel();
					canheartCheck.set(true);//新连接重置之前心跳包发送的状态，下一个心跳包可以发送
					updateRecvDataTime();//重置时间戳
					//通知连接状态改变
					if(ListenerManager.getInstance().getSingal().isReadiness()){
						SystemImpl impl = new SystemImpl();
						impl.reportReadyState(null);
					}
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared after success, failure and caught exceptions alike, so a failed attempt does
			// not block the next one.
			isReconnecting.set(false);
			SendLogger.send("tcp 连接 " + (result ? "成功":"失败"));
			return result;
		} else {
			return false;
		}
	}

	/**
	 * 关闭连接
	 */
	public void closeChannel() {
		// 关闭连接
		if (channel != null) {
			try {
				channel.close().awaitUninterruptibly();
				channel = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			HttpLogUtil.i("netty client Channel close. ");
		}
	}
	
	/**
	 * 发送报文
	 * @param bf 需要发送的报文
	 * @return false-未成功 true-成功
	 */
	public boolean send(ByteBuffer bf) {
		boolean result = false;

		try {
			if (channel != null) {
				if (handler == null) {
					handler = channel.getPipeline().get(ClientHandler.class);
				}

				handler.process(channel, bf);
				// Logs byte 3 as a character and byte 4 as a number, the two message-type bytes
				// the decoder also reads; this needs an array-backed buffer of at least five
				// bytes, and any exception here leaves the result false.
				HttpLogUtil.i("finished sending command->" + (char)bf.array()[3] + bf.array()[4]);
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 关闭netty client
	 */
	public void close() {
		if (channel != null) {
			channel.close();
			channel = null;
		}
		if (factory != null) {
			factory.releaseExternalResources();
			factory = null;
		}
		
		handler = null;
	}

	/**
	 * 是否处于活动连接状态:连着并且没有连续多次(大于120秒)未收到回包
	 * 
	 * @return true活动，false关闭
	 */
	public synchronized boolean isActive() {
		// Still active when the timeout flag is set but the last packet came less than 120000 ms
		// ago: if flagged with the last packet 90 s ago, the result is true, and at 130 s ago it
		// is false; a connected, unflagged channel counts as active.
		if (channel != null && channel.isConnected() && (!isRecvTimeOut.get() || (System.currentTimeMillis() - lastRecvDateTime.get() < 120000L))) {
			return true;
		}
		return false;
	}
	
	/**
	 * 是否处于活动连接状态：连着
	 * @return
	 */
	public synchronized boolean isReveActive() {
		// Stricter than isActive: a set timeout flag makes this false however recent the last
		// packet was.
		if (channel != null && channel.isConnected() && (!isRecvTimeOut.get())) {
			return true;
		}
		return false;
	}

	/**
	 * 更新最近收包时间
	 */
	public synchronized void updateRecvDataTime() {
		lastRecvDateTime.set(System.currentTimeMillis());
		isRecvTimeOut.set(false);
	}
	/**
	 * 连续长时间没有收到回包
	 */
	public synchronized void recvTimeOut() {
		// Flags the timeout and probes the server with a heartbeat; the next call to
		// updateRecvDataTime, for example from CommandDecoder, clears the flag again.
		isRecvTimeOut.set(true);
		heartCheck();
	}
	
	/**
	 * 心跳检测
	 */
	public void heartCheck(){
		//如果用户ID==0允许重新登录,此时不允许发心跳包
		if(canheartCheck.get() && BusinessConst.getUserId()!=0){
			canheartCheck.set(false);//发送心跳包,只有等到收到心跳包的回包才重置为true
			SystemImpl impl = new SystemImpl();
			// If no reply arrives, the flag stays false until a successful reconnect sets it back,
			// so no further heartbeat is sent in the meantime.
			impl.sendHeart(new OnHeartListener() {
				@Override
				public void onResponse(short head, int version, String message) {
					canheartCheck.set(true);//收到回包重置为true，可以继续发送心跳包
				}
			});
		}
	}

	public boolean isReconnecting() {
		return isReconnecting.get();
	}

}
