/*
 * Queues outgoing packets and writes them to the socket channel from one background thread.
 * addSendCommand appends a command and starts a drain task unless one is already running. That
 * task waits while the channel is not writable. It fails a command through its listener when there
 * is no user id, no network or no ready socket, and otherwise sends it. sendInstance runs the same
 * checks but writes at once on the caller's thread. Sending writes the packet length into the
 * header and registers the listener under the command's sequence.
 */
package com.pelbevik.android.connect;

import com.pelbevik.android.ListenerManager;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.util.ErrorCodeUtil;
import com.pelbevik.android.util.SpCommUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class SendCommandManager {

	private final LinkedList<SendCommand> commands = new LinkedList<SendCommand>();

	private volatile static SendCommandManager instance;

	/**
	 * Set to true under the commands lock, so at most one drain task is submitted to the executor
	 * at a time.
	 */
	private volatile boolean isSending = false;

	public static class SendCommand {
		public SendCommand(short sequence, ByteBuf data, OnResultTListener listener) {
			this.sequence = sequence;
			this.data = data;
			this.listener = listener;
		}

		public short sequence;
		public ByteBuf data;
		public OnResultTListener listener;
	}

	private SendCommandManager() {
	}
	
	private Executor executor = Executors.newSingleThreadExecutor();

	/**
	 * Rewinds the reader, records the send time, writes the readable byte count as a short at
	 * offset 23 and trims the capacity to it; for example, a 40-byte packet gets 40 in bytes 23
	 * and 24.
	 */
	public static ByteBuf beforeSend(ByteBuf buf) {
		buf.readerIndex(0);
		// 上次发送成功或者接受成功时间（为心跳验证使用）
		BusinessConst.setLastCommTime(System.currentTimeMillis());
		int len = buf.readableBytes();
		// 将包长度写入报文头
		buf.setShort(23, (short) len);
		return buf.capacity(len);
	}

	/**
	 * Double-checked locking on the volatile field produces one shared instance.
	 */
	public static SendCommandManager getInstance() {
		if (instance == null)
			synchronized (SendCommandManager.class) {
				if (instance == null) {
					instance = new SendCommandManager();
				}
			}
		return instance;
	}

	private void sendCmd() {
		// Only one drain task runs at a time. The flag is cleared under the queue lock once the
		// queue is empty, or by the finally block on error, so later adds start another.
		synchronized (commands) {
		if (!isSending) {
			if (commands.isEmpty()) {
				return;
			}
		} else {
			return;
		}
		isSending = true;
		}
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					while (!stopIfEmpty()) {
						// An unwritable channel leaves the command in the queue; the loop sleeps
						// one second and checks again.
						if (!SocketManager.getInstance().getSocketChannel().isWritable()) {
							try {
								Thread.sleep(1000);
							} catch (Exception e) {
								LogUtil.e(getClass(), e.toString());
							}
							continue;
						}
						SendCommand newCmd = null;
						try {
							synchronized (commands) {
								newCmd = commands.removeFirst();
							}
						} catch (Exception e) {
							LogUtil.e(getClass(), e.toString());
						}
						if (newCmd == null) {
							continue;
						}
						// A failure in any of these three checks consumes the command and reports
						// an error code to its listener instead of sending it.
						if (BusinessConst.getUserId() < 1) {
							if (newCmd.listener != null) {
								newCmd.listener.onResponse(newCmd.sequence, 2147483545,
										ErrorCodeUtil.getErrorMessage(null, 2147483545), null);
							}
							continue;
						}
						// 判断网络是否正常
						if (!SpCommUtil.isNetEnable()) {
							if (newCmd.listener != null) {
								newCmd.listener.onResponse(newCmd.sequence, 2147483541,
										ErrorCodeUtil.getErrorMessage(null, 2147483541), null);
							}
							continue;
						}
						// 判断connect链接就绪
						if (!SocketManager.getInstance().isReady()) {
							if (newCmd.listener != null) {
								newCmd.listener.onResponse(newCmd.sequence, 2147483545,
										ErrorCodeUtil.getErrorMessage(null, 2147483545), null);
							}
							continue;
						}
						sendCmd(newCmd);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					isSending = false;
				}
			}

		});
	}

	/**
	 * Tests for emptiness and clears isSending under one lock, so a command added right afterwards
	 * sees the flag as false and starts a new task.
	 */
	private boolean stopIfEmpty() {
		synchronized (commands) {
			if (commands.isEmpty()) {
				isSending = false;
				return true;
			}
			return false;
		}
	}

	public void addSendCommand(SendCommand sc) {
		synchronized (commands) {
			commands.add(sc);
		}
		ListenerManager.getInstance().checkAndRemoveTimeoutListeners();
		sendCmd();
	}

	/**
	 * 取消缓冲的命令
	 */
	public void cancelCommands() {
		if (!commands.isEmpty()) {
			synchronized (commands) {
				// Every queued command that has a listener gets error 2147483545 before the queue
				// is emptied.
				for (SendCommand cmd : commands) {
					if (cmd.listener != null) {
						cmd.listener.onResponse(cmd.sequence, 2147483545,
								ErrorCodeUtil.getErrorMessage(null, 2147483545), null);
						cmd.listener = null;
					}
				}
				commands.clear();
			}
		}
	}

	/**
	 * Unlike the queued path, a failed check here drops the command without calling its listener.
	 */
	public void sendInstance(SendCommand newCmd) {
		if (BusinessConst.getUserId() < 1) {
			return;
		}
		// 判断网络是否正常
		if (!SpCommUtil.isNetEnable()) {
			return;
		}
		// 判断connect链接就绪
		if (!SocketManager.getInstance().isReady()) {
			return;
		}
		sendCmd(newCmd);
	}

	private void sendCmd(final SendCommand newCmd) {
		newCmd.data = beforeSend(newCmd.data);
		// 注册本次OnResultTListener
		if(newCmd.listener != null) {
			ListenerManager.getInstance().addListener(newCmd.sequence, newCmd.listener);
		}

		SocketManager.getInstance().getSocketChannel().writeAndFlush(newCmd.data).addListener(new ChannelFutureListener() {
			@Override
			public void operationComplete(ChannelFuture future) throws Exception {
				// On a failed write, the registered listener is removed by sequence and called
				// with error 2147483545, and then the socket manager checks for a disconnect.
				if (!future.isSuccess()) { // 写入失败
					if (newCmd.listener != null) {
						ListenerManager.getInstance().remove(newCmd.sequence);
						newCmd.listener.onResponse(newCmd.sequence, 2147483545,
								ErrorCodeUtil.getErrorMessage(null, 2147483545), null);
					}
					SocketManager.getInstance().checkDisConnnect();
				}
			}
		});
	}
}
