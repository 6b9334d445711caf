/*
 * Keeps a lazily created singleton that pairs each outgoing message's sequence number with the
 * callback awaiting its reply, plus one settable slot per feature listener and fixed signal and
 * log helpers. Replies go through the handle methods, which take the entry out under the map's
 * monitor and call onResponse on it. A daemon thread started by start sweeps the map and answers
 * entries older than 60 seconds with a fixed result code. Because both paths remove under the same
 * monitor, one registration is answered by at most one of them, and a new registration with a
 * reused short sequence replaces the older entry.
 */
package com.pelbevik.android;

import com.pelbevik.android.entity.input.AbstractRes;
import com.pelbevik.android.entity.input.FileProgress;
import com.pelbevik.android.inf.IShowLog;
import com.pelbevik.android.inf.ISingal;
import com.pelbevik.android.listener.IActivityListener;
import com.pelbevik.android.listener.IClosureListener;
import com.pelbevik.android.listener.IMatchListener;
import com.pelbevik.android.listener.IMessageListener;
import com.pelbevik.android.listener.ISystemListener;
import com.pelbevik.android.listener.IEvrorelAllianceListener;
import com.pelbevik.android.listener.ITribeListener;
import com.pelbevik.android.listener.IWelfareListener;
import com.pelbevik.android.listener.ISportsGroupListener;
import com.pelbevik.android.listener.IZTeamListener;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.listener.impl.BOutingListener;
import com.pelbevik.android.listener.impl.DynamicListener;
import com.pelbevik.android.listener.impl.FriendListener;
import com.pelbevik.android.listener.impl.OutingListener;
import com.pelbevik.android.listener.impl.ShowLogImpl;
import com.pelbevik.android.listener.impl.SingalImpl;
import com.pelbevik.android.listener.impl.TrackListener;
import com.pelbevik.android.util.ErrorCodeUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 回调监听器管理类
 */
public class ListenerManager
{

	/** 回调对象map<序列号,回调接口类> */
	private ConcurrentMap<Short, AppListener> callBackMap = new ConcurrentHashMap<Short, AppListener>();

	/** 实例化ListenerManager */
	private volatile static ListenerManager instance;

	/** 监听器 */
	private IMessageListener messageListener = null;

	/**
	 * Feature listener slots start null, and each getter returns null until its matching setter
	 * has run.
	 */
	private ISystemListener systemListener = null;

	private IZTeamListener zTeamListener = null;

	private IMatchListener matchListener = null;

	private IActivityListener activityListener = null;

	private ITribeListener tribeListener = null;

	private FriendListener friendListener = null;

	private OutingListener outingListener = null;
	
	private TrackListener trackListener = null;

	private DynamicListener dynamicListener = null;
	
	private IClosureListener closureListener = null;
	
	private BOutingListener bOutingListener = null;

	private IWelfareListener welfareListener = null;
	
	private IEvrorelAllianceListener evrorelAllianceListener = null;

	private ISportsGroupListener sportsGroupListener = null;
	/** 定时清理超时监听的线程 */
	private Thread timeoutChecker;
	/** 信号状态 */
	private ISingal singal = new SingalImpl();
	/** 日志输出 */
	private IShowLog showLog = new ShowLogImpl();
	
	private ListenerManager()
	{
	}

	/**
	 * 单例方法，获取ListenerManager实例
	 * 
	 * @return ListenerManager
	 */
	public static ListenerManager getInstance()
	{
		// Double-checked locking: the unlocked check skips the monitor once the instance exists,
		// the second check stops two racing threads from both constructing it, and the volatile
		// field makes the finished object visible to other threads.
		if (instance == null)
		{
			synchronized (ListenerManager.class)
			{
				if (instance == null)
				{
					instance = new ListenerManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 向监听管理器中添加消息序列号，以及对应的监听器和当前时间戳
	 * 
	 * @param sequence
	 *            消息序列号
	 * @param listener
	 *            监听器
	 */
	public void addListener(short sequence, OnResultTListener listener)
	{
		// A null listener registers nothing, so any older entry for that sequence stays; otherwise
		// the entry is stamped with the current time and replaces any entry already held for the
		// sequence.
		if (listener != null)
		{
			AppListener appListener = new AppListener();
			appListener.setObj(listener);
			appListener.setSendTime(System.currentTimeMillis());

			// Same monitor that the sweep and takeListener hold, so an insert cannot land in the
			// middle of a sweep.
			synchronized (callBackMap)
			{
				callBackMap.put(sequence, appListener);
			}
		}
	}

	/**
	 * <p>
	 * 检查并删除发送时间超过60s的消息
	 */
	public void checkAndRemoveTimeoutListeners()
	{
		// 不为空
		if (!callBackMap.isEmpty())
		{
			synchronized (callBackMap)
			{
				// 获取所有数据
				Iterator<Map.Entry<Short, AppListener>> iter = callBackMap.entrySet().iterator();
				// Cutoff is now minus 60000 ms: at now 165000 an entry sent at 100000 is below
				// 105000 and times out, while at now 160000 the cutoff is 100000 and that entry is
				// kept because the test is strictly less than.
				long curTime = System.currentTimeMillis() - 60 * 1000;

				while (iter.hasNext())
				{
					Map.Entry<Short, AppListener> entry = iter.next();
					if (entry.getValue().getSendTime() < curTime)
					{
						// 响应超时
						entry.getValue().getObj().onResponse(entry.getKey(), 2147483545,ErrorCodeUtil.getErrorMessage(null, 2147483545), null);
				 		// Removing through the iterator drops the entry while the map is walked;
				 		// onResponse runs first and inside the lock, so other threads registering
				 		// or taking listeners wait until every timed-out callback has returned.
				 		iter.remove();
					}
				}
			}
		}
	}

	/**
	 * 启动超时检查: every 5 s, listeners waiting longer than 60 s get the timeout reply. Calling
	 * start again while it runs does nothing.
	 */
	public synchronized void start() {
		if (timeoutChecker != null && timeoutChecker.isAlive()) {
			return;
		}
		timeoutChecker = new Thread(new Runnable() {
			@Override
			public void run() {
				// The loop ends on interrupt either when the flag is seen between sweeps or when
				// sleep throws, which clears the flag, hence the break.
				while (!Thread.currentThread().isInterrupted()) {
					checkAndRemoveTimeoutListeners();
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						break;
					}
				}
			}
		}, "ListenerTimeoutChecker");
		// As a daemon thread it does not keep the JVM running on its own.
		timeoutChecker.setDaemon(true);
		timeoutChecker.start();
	}

	/**
	 * 停止超时检查. Pending listeners stay registered.
	 */
	public synchronized void stop() {
		if (timeoutChecker != null) {
			// stop returns without waiting for the thread, so a sweep already under way may still
			// complete afterwards.
			timeoutChecker.interrupt();
			timeoutChecker = null;
		}
	}

	/**
	 * 消息序列号与等待回复的监听器
	 */
	public ConcurrentMap<Short, AppListener> getCallBackMap() {
		// The live map itself is returned, so callers see and change the same entries the sweep
		// and handlers work on.
		return callBackMap;
	}

	public ISingal getSingal() {
		return singal;
	}

	public IShowLog getShowLog() {
		return showLog;
	}

	public IActivityListener getActivityListener()
	{
		return activityListener;
	}

	public IClosureListener getClosureListener() {
		return closureListener;
	}

	public DynamicListener getDynamicListener() {
		return dynamicListener;
	}

	public FriendListener getFriendListener()
	{
		return friendListener;
	}

	public OnResultTListener getListener(short sequence)
	{
		// Reads without removing: the entry stays registered and can still be answered by a
		// handler or by the timeout sweep.
		AppListener listenerInfo = callBackMap.get(sequence);
		if (listenerInfo != null)
		{
			return listenerInfo.getObj();
		}
		return null;
	}

	public IMatchListener getMatchListener()
	{
		return matchListener;
	}

	public IMessageListener getMessageListener()
	{
		return messageListener;
	}

	public OutingListener getOutingListener() {
		return outingListener;
	}

	public ISystemListener getSystemListener()
	{
		return systemListener;
	}

	public IEvrorelAllianceListener getEvrorelAllianceListener()
	{
		return evrorelAllianceListener;
	}

	public TrackListener getTrackListener() {
		return trackListener;
	}

	public ITribeListener getTribeListener()
	{
		return tribeListener;
	}

	public IWelfareListener getWelfareListener()
	{
		return welfareListener;
	}

	public IZTeamListener getZTeamListener()
	{
		return zTeamListener;
	}

	public ISportsGroupListener getSportsGroupListener() {
		return sportsGroupListener;
	}

	public void setSportsGroupListener(ISportsGroupListener sportsGroupListener) {
		this.sportsGroupListener = sportsGroupListener;
	}

	public BOutingListener getbOutingListener() {
		return bOutingListener;
	}

	public Object handleFileProgressListenerResponse(AbstractRes res, long fileId)
	{
		// The reply header's sequence selects the pending callback; taking it removes the entry,
		// so a second reply with the same sequence gets null and does nothing.
		short sequence = res.getHead().getSequence();
		Object listener = takeListener(sequence);
		if (listener != null)
		{
			if (listener instanceof OnResultTListener)
			{
				((OnResultTListener) listener).onResponse(sequence, res.getResultCode(), res.getResultCodeMsg(),
						new FileProgress(GlobalFileTicketManager.getFileTicket(sequence), 0, 100, fileId));
				// The ticket is dropped only after it has been read into the FileProgress; if no
				// listener was registered, the ticket stays in GlobalFileTicketManager.
				GlobalFileTicketManager.remove(sequence);
			}
		}
		return listener;
	}

	/**
	 * 处理回调接口返回消息
	 */
	public Object handleHeartListenerResponse(AbstractRes res)
	{
		// Same flow as handleResultListenerResponse: take the entry, report the result code and
		// message with no payload, and return the listener or null so the caller can tell whether
		// anyone was waiting.
		short sequence = res.getHead().getSequence();
		Object listener = takeListener(sequence);
		if (listener != null)
		{
			((OnResultTListener) listener).onResponse(sequence, res.getResultCode(), res.getResultCodeMsg(), null);
		}
		return listener;
	}

	/**
	 * 处理普通回调接口返回消息
	 */
	public Object handleResultListenerResponse(AbstractRes res)
	{

		short sequence = res.getHead().getSequence();
		Object listener = takeListener(sequence);
		if (listener != null)
		{
			((OnResultTListener) listener).onResponse(sequence, res.getResultCode(), res.getResultCodeMsg(), null);
		}
		return listener;
	}

	/**
	 * 移除消息序列号
	 * 
	 * @param sequence
	 *            消息序列号
	 */
	public void remove(short sequence)
	{
		// Drops a pending callback without answering it, so neither a later reply nor the sweep
		// will call it.
		synchronized (callBackMap)
		{
			callBackMap.remove(sequence);
		}
	}

	/**
	 * Removes the sequence's entry under the sweep's lock and returns its listener, or null when
	 * the sequence has none, so a reply and the timeout sweep never both take it.
	 */
	private OnResultTListener takeListener(short sequence)
	{
		synchronized (callBackMap)
		{
			AppListener listenerInfo = callBackMap.remove(sequence);
			return listenerInfo != null ? listenerInfo.getObj() : null;
		}
	}

	public void setActivityListener(IActivityListener activityListener)
	{
		this.activityListener = activityListener;
	}

	public void setClosureListener(IClosureListener closureListener) {
		this.closureListener = closureListener;
	}

	public void setDynamicListener(DynamicListener dynamicListener) {
		this.dynamicListener = dynamicListener;
	}

	public void setFriendListener(FriendListener friendListener)
	{
		this.friendListener = friendListener;
	}

	public void setMatchListener(IMatchListener matchListener)
	{
		this.matchListener = matchListener;
	}

	public void setMessageListener(IMessageListener messageListener)
	{
		this.messageListener = messageListener;
	}

	public void setOutingListener(OutingListener outingListener) {
		this.outingListener = outingListener;
	}

	public void setSystemListener(ISystemListener systemListener)
	{
		this.systemListener = systemListener;
	}

	public void setEvrorelAllianceListener(IEvrorelAllianceListener evrorelAllianceListener)
	{
		this.evrorelAllianceListener = evrorelAllianceListener;
	}

	public void setTrackListener(TrackListener trackListener) {
		this.trackListener = trackListener;
	}

	public void setTribeListener(ITribeListener tribeListener)
	{
		this.tribeListener = tribeListener;
	}

	public void setWelfareListener(IWelfareListener welfareListener)
	{
		this.welfareListener = welfareListener;
	}

	public void setZTeamListener(IZTeamListener zTeamListener)
	{
		this.zTeamListener = zTeamListener;
	}

	public void setbOutingListener(BOutingListener bOutingListener) {
		this.bOutingListener = bOutingListener;
	}
}
