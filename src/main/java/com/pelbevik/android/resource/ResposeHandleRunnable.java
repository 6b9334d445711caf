/*
 * Consumes received responses one at a time: each call to loop takes the next response from
 * ResposeQueue, wraps it in a Task stamped with the current time and runs its action. If the
 * action throws, the listener registered for that sequence gets result code 1111 and is removed,
 * and the error is logged with the command bytes. Each pass then sleeps 20 ms.
 */
package com.pelbevik.android.resource;

import com.pelbevik.android.ListenerManager;
import com.pelbevik.android.listener.OnFileProgressListener;
import com.pelbevik.android.listener.OnHeartListener;
import com.pelbevik.android.listener.OnLoginOutListener;
import com.pelbevik.android.listener.OnResultListener;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.util.FlagLoopThread;
import com.pelbevik.android.util.Logger;

public class ResposeHandleRunnable extends FlagLoopThread{
	private static Logger log = Logger.getLogger(ResposeHandleRunnable.class);
	private ResposeQueue resposeQueue = null;

	public ResposeHandleRunnable(){
		resposeQueue = ResposeQueue.getInstance();
	}
	
	@Override
	public void loop() {
		AbstractCommData respose = null;
		// getRespose blocks until a response arrives and returns null if interrupted, in which
		// case this pass only sleeps.
		if (resposeQueue == null) {
			respose = ResposeQueue.getInstance().getRespose();
		} else {
			respose = resposeQueue.getRespose();
		}
		if(respose != null) {
			Task task = new Task();
			task.setSubmitTime(System.currentTimeMillis());
			task.setCommData(respose);
			try {
				task.action();
			} catch (Exception e) {// 数据解析异常，则通知相关监听并从MAP中移走该监听对象,结果返回1111,并写入日志.
				e.printStackTrace();
				short sequence = respose.getHead().getSequence();
				Object o = ListenerManager.getInstance().getListener(sequence);
				if (o != null) {
					// The listener kind is judged by the first interface its class declares
					// directly; a listener whose first such interface is none of those below gets
					// no callback but is still removed.
					Class<?> c = o.getClass().getInterfaces().length > 0 ? o.getClass().getInterfaces()[0] : null;
					// 目的是使调用相关Api的函数，及时清理监控对象.结果返回1111
					if (c == OnResultListener.class) {
						((OnResultListener) o).onResponse(sequence, 1111, "数据解析异常");
					} else if (c == OnResultTListener.class) {
						((OnResultTListener<?>) o).onResponse(sequence, 1111, "数据解析异常", null);
					} else if (c == OnFileProgressListener.class) {

						((OnFileProgressListener) o).onProgressChanged(sequence, 1111, "数据解析异常", 0, 0,System.currentTimeMillis());
					} else if (c == OnHeartListener.class) {
						((OnHeartListener) o).onResponse(sequence, 1111, "数据解析异常");
					} else if (c == OnLoginOutListener.class) {
						((OnLoginOutListener) o).onResponse(sequence, 1111, "数据解析异常");
					}
					ListenerManager.getInstance().remove(sequence);
				}
				// The first command byte is shown as a character and the second as its signed
				// number, joined in the log and in the showLog message.
				char cmd = (char)respose.getHead().getCmdCode()[0];
				byte sub = (byte) respose.getHead().getCmdCode()[1];

				log.info(cmd + "" + sub + "解析时出现错误!异常信息为-->"+ e );
				try {
					ListenerManager.getInstance().getShowLog().showLog(cmd + "" + sub + "解析时出现错误!异常信息为-->"+ e );
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		// 休息
		try {
			// The 20 ms pause runs after every pass, whether or not a response was handled.
			Thread.sleep(20);
		} catch (InterruptedException e) { 
			e.printStackTrace();
		}
	}
}
