/*
 * Android service that collects GPS fixes and sends them upstream by two separate routes: batched
 * uploads through DradebexBusiness, and a TCP stream of JT808-framed position messages sent about
 * once a second. Its background loops run on AsyncPool and are gated by the isLocating and
 * isNetUploading flags, so clearing a flag ends a loop at its next check. The location path fills
 * locationArrayList and timeList side by side and hands batches to sendTask. The TCP path
 * reconnects after drops and sends a power frame on every connect. Callers reach the running
 * instance through getInstance once onCreate has set it.
 */
package com.dradebex.hailiaosdk.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.util.Log;

import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.beidou.DradebexBusiness;
import com.dradebex.hailiaosdk.socket.TcpClient;
import com.dradebex.hailiaosdk.thread.AsyncPool;
import com.dradebex.hailiaosdk.thread.ExecuteTask;
import com.dradebex.hailiaosdk.util.CalendarUtils;
import com.dradebex.hailiaosdk.util.GpsUtil;
import com.dradebex.hailiaosdk.util.DradebexMethod;
import com.dradebex.hailiaosdk.util.LogUtils;
import com.dradebex.hailiaosdk.zhongdou.CmdGpsStream;
import com.dradebex.hailiaosdk.zhongdou.CmdPowerStream;
import com.dradebex.hailiaosdk.zhongdou.InstHead;
import com.dradebex.hailiaosdk.zhongdou.JT808;

import java.util.ArrayList;

public class LocationUploadService extends Service {
	private final String TAG = "LocationUploadService";
	/**
	 * Set in onCreate; getInstance returns null before the service has been created.
	 */
	private static LocationUploadService locationUploadService;
	private GpsUtil mgpsUtil;
	/**
	 * Parallel to timeList: entry i there is the timestamp of fix i here, and every add and clear
	 * touches both lists so their sizes match.
	 */
	private ArrayList<Location> locationArrayList;
	private ArrayList<String> timeList;
	private boolean isLocating = false;
	private Location mlocation;

	public static LocationUploadService getInstance(){
		return locationUploadService;
	}

	/**
	 * If no fix is available, the loop waits 5 s plus the 3 s pause below, so it retries about
	 * every 8 s.
	 */
	ExecuteTask sostask = new ExecuteTask() {
		@Override
		public Object onDo() {
			while (isLocating) {
				mlocation = mgpsUtil.getLocation();
				if (mlocation != null) {
					String time = CalendarUtils.getMsgTime();
					locationArrayList.add(mlocation);
					timeList.add(time);
					LogUtils.d("" + mlocation.getLatitude());
					LogUtils.d(time);
				}else {
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// A failed upload leaves both buffers intact, so the next pass retries, again
				// sending only the newest fix.
				if(MainApp.getInstance().sentWaitSec == 0 && locationArrayList.size()>=1) {
					boolean success = uploadSos();
					if(success) {
						locationArrayList.clear();
						timeList.clear();
					}
				}
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}
	};

	ExecuteTask sendTask = new ExecuteTask() {
		@Override
		public Object onDo() {
			// Retries every 3 s until one batch upload succeeds, then clears both buffers and
			// exits; it also stops when isLocating goes false. The lists stay locked from the
			// upload to the clear, so a fix taken meanwhile waits and is kept for the next batch.
			while(isLocating) {
				synchronized (locationArrayList) {
					boolean sucess = uploadLocation();
					if (sucess) {
						locationArrayList.clear();
						timeList.clear();
						break;
					}
				}
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}
	};

	private boolean uploadSos() {
		// With n buffered entries, subList(n-1, n) is a one-element view of the newest fix and its
		// time; the caller's size check of at least 1 keeps this range valid.
		boolean ret = DradebexBusiness.getInstance().uploadSOS(locationArrayList.subList(locationArrayList.size()-1, locationArrayList.size())
				, timeList.subList(timeList.size()-1, timeList.size()));
		return ret;
	}

	/**
	 * Set true after each streamed frame and cleared by onReceive.
	 */
	private boolean isWaitForReceipt = false;
	ExecuteTask socketSendTask = new ExecuteTask() {
		@Override
		public Object onDo() {
			// If the network is down, the loop disconnects and exits even while isNetUploading is
			// still true. A pass that finds no connection only starts a connect and sends nothing,
			// so the first position goes out on a later pass.
			while (isNetUploading){
				boolean connected = DradebexMethod.isOpenNetwork(LocationUploadService.this);
				if (connected) {
					if(!tcpClient.isConnected()){
						tcpClient.connect(remoteIp,remotePort);
					}else{
						Location location = mgpsUtil.getLocation();
						String time = CalendarUtils.getMillionSecTime()+"0";
						if (location != null) {
							CmdGpsStream cmdGpsStream = new CmdGpsStream(location.getLatitude(), location.getLongitude(),
									(int) (location.getAltitude()), time, (int) (location.getSpeed()), (int) (location.getBearing()));
							InstHead instHead = new InstHead(cmdGpsStream, uploadPhone, MainApp.getAutoIncreaseMsgID());
							JT808 jt808 = new JT808(instHead, cmdGpsStream.GenerateInstructionBody());
							byte[] data = jt808.GenerateInstructionStream();
							tcpClient.getTransceiver().sendMSG(data);
							isWaitForReceipt = true;
						}
					}
				}else{
					tcpClient.disConnect();
					break;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Reached on both exit paths, flag cleared or network lost, so the socket is closed
			// either way.
			tcpClient.disConnect();
			return null;
		}
	};

	private TcpClient tcpClient = new TcpClient() {
		@Override
		public void onConnect() {
			// Built with InstHead's two-argument form, without a message ID, unlike the position
			// frames.
			CmdPowerStream cmdPowerStream = new CmdPowerStream();
			InstHead instHead = new InstHead(cmdPowerStream,uploadPhone);
			JT808 jt808 = new JT808(instHead,cmdPowerStream.GenerateInstructionBody());
			byte [] data = jt808.GenerateInstructionStream();
			tcpClient.getTransceiver().sendMSG(data);
			Log.e(TAG,"onConnect");
		}

		@Override
		public void onConnectBreak() {
			Log.e(TAG,"onConnectBreak");
			// Reconnects only while streaming is requested and the network is open, so
			// closeNetUpload also stops reconnecting.
			if(isNetUploading && DradebexMethod.isOpenNetwork(LocationUploadService.this)){
				tcpClient.connect(remoteIp, remotePort);
			}
		}

		@Override
		public void onConnectFalied() {
			Log.e(TAG,"onConnectFalied");
		}

		@Override
		public void onReceive(String s) {
			isWaitForReceipt = false;
			Log.e("onReceive:",s);
		}

		@Override
		public void onSendSuccess(String s) {
			Log.e("onSendSuccess",s);
		}
	};

	ExecuteTask uploadLocationTask = new ExecuteTask() {
		@Override
		public Object onDo() {
			while (isLocating) {
				LogUtils.d(CalendarUtils.getMsgTime());
				mlocation = mgpsUtil.getLocation();
				if (mlocation != null) {
					String time = CalendarUtils.getMsgTime();
					// Locked on the same list as sendTask, so a fix is never added between an
					// upload and the clear that follows it.
					synchronized (locationArrayList) {
						locationArrayList.add(mlocation);
						timeList.add(time);
					}
					String lat = "" + mlocation.getLatitude();
					String second = "" + locationArrayList.size();
					// Once four or more fixes are buffered, sendTask is removed from AsyncPool and
					// added again on every further fix until a successful upload empties the
					// lists.
					if (locationArrayList.size() >= 4) {
						String result = "" + AsyncPool.getInstance().removeTask(sendTask);
						AsyncPool.getInstance().addTask(sendTask);
					}
					try {
						// Integer division: uploadFreq 60 gives 60/4 = 15, so 15300 ms, about four
						// fixes per period; any uploadFreq below 4 gives 300 ms.
						Thread.sleep(uploadFreq / 4 * 1000 + 300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}else {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}
	};

	/**
	 * Sends every buffered fix as its own frame, 3 s apart, after waiting 3 s for a fresh connect;
	 * nothing is sent when the network is closed.
	 */
	private void uploadLocationBySocket(){
		boolean connected = DradebexMethod.isOpenNetwork(this);
		if (connected) {
			if(!tcpClient.isConnected()){
				tcpClient.connect(remoteIp,remotePort);
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			for(int i=0; i<locationArrayList.size(); i++) {
				Location location = locationArrayList.get(i);
				CmdGpsStream cmdGpsStream = new CmdGpsStream(location.getLatitude(),location.getLongitude(),
						(int)(location.getAltitude()), timeList.get(i)+"7440",(int)(location.getSpeed()),(int)(location.getBearing()));
				InstHead instHead = new InstHead(cmdGpsStream,"13800000000",MainApp.getAutoIncreaseMsgID());
				JT808 jt808 = new JT808(instHead,cmdGpsStream.GenerateInstructionBody());
				byte [] data = jt808.GenerateInstructionStream();
				tcpClient.getTransceiver().sendMSG(data);
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Unlike startUpload it has no guard, so repeated calls queue sostask again.
	 */
	private void startSos() {
		isLocating = true;
		AsyncPool.getInstance().addTask(sostask);
	}

	private synchronized void startUpload() {
		// Guard under the instance lock, so a second call while locating starts no second loop.
		if(isLocating) {
			return;
		}
		isLocating = true;
		AsyncPool.getInstance().removeTask(uploadLocationTask);
		AsyncPool.getInstance().addTask(uploadLocationTask);
	}

	private void stopSos() {
		// isLocating is shared, so stopping either SOS or upload also ends uploadLocationTask,
		// sostask and sendTask.
		isLocating = false;
		AsyncPool.getInstance().removeTask(sostask);
	}

	private void stopUpload() {
		isLocating = false;
		AsyncPool.getInstance().removeTask(uploadLocationTask);
	}

	private boolean uploadLocation() {
		// Sends the whole buffer; sendTask calls this while holding the locationArrayList lock.
		boolean ret = DradebexBusiness.getInstance().uploadLocation(locationArrayList,timeList,uploadFreq,serverCard);
		return ret;
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		//初始化GpsUtil
		mgpsUtil = new GpsUtil(this);
		locationArrayList = new ArrayList<>();
		timeList = new ArrayList<>();
		locationUploadService = this;
	}

	@Override
	public void onDestroy() {
		// Flags are cleared before GPS is closed, so the loops stop asking for fixes.
		stopSos();
		stopUpload();
		super.onDestroy();
		mgpsUtil.closeGPS();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	public void stopService() {
		// Runs the same teardown as onDestroy but does not ask Android to stop the service.
		onDestroy();
	}

	private String serverCard="0";
	private int uploadFreq = 0;
	/**
	 * Fields are stored before startUpload, so the loop's sleep reads the new frequency; if
	 * locating is already on, the values change but no new loop starts.
	 */
	public void openBDUpload(String serverCard, int freq) {
		this.serverCard = serverCard;
		this.uploadFreq = freq;
		startUpload();
	}

	public void closeBDUpload() {
		stopUpload();
	}

	public boolean isLocating() {
		return isLocating;
	}
	private String remoteIp = "203.0.113.10",uploadPhone = "13800000000";
	private int remotePort = 7201;
	private boolean isNetUploading = false;

	public void openNetUpload(String remoteIp,int remotePort,String uploadPhone) {
		// A second call while streaming ignores the new address, port and phone until
		// closeNetUpload is called.
		if(isNetUploading) {
			return;
		}
		this.remoteIp = remoteIp;
		this.remotePort = remotePort;
		this.uploadPhone = uploadPhone;
		isNetUploading = true;
		AsyncPool.getInstance().removeTask(socketSendTask);
		AsyncPool.getInstance().addTask(socketSendTask);
	}

	public void closeNetUpload() {
		// socketSendTask notices within about a second and disconnects.
		isNetUploading = false;
		AsyncPool.getInstance().removeTask(socketSendTask);
	}

	public Location getLastGpsLocation() {
		// Reads GpsUtil directly; the loops above treat a null result as no fix yet.
		return mgpsUtil.getLocation();
	}
}
