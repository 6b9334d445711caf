/*
 * Sends queued Beidou card messages one at a time, with a cool-down between sends. sendNext reads
 * the unsent messages from BeidouMessageDB. When no message is current, it schedules the first one
 * on the main thread after the remaining cool-down. That step sets a 60 s cool-down, passes the
 * message to BeidouFriendHelper with sendCallback and arms a 65 s timeout. A launch failure, a
 * delivery receipt or the timeout marks the message sent or failed, clears it and calls sendNext
 * again, which keeps the loop going; the cool-down end and the unsent count are posted as
 * EventCoolDownTimeChanged.
 */
package com.pelbevik.evrorel.tools.business.managers;

import android.os.Handler;
import android.os.Message;

import com.dradebex.hailiaosdk.constant.RdDeliverResult;
import com.dradebex.hailiaosdk.constant.RdLaunchResult;
import com.dradebex.hailiaosdk.dto.SendMsgResult;
import com.pelbevik.evrorel.bluetooth.BeidouFriendHelper;
import com.pelbevik.evrorel.bluetooth.device.DeviceCallbacks;
import com.pelbevik.evrorel.domain.events.EventBeidouSendCallback;
import com.pelbevik.evrorel.domain.events.EventCoolDownTimeChanged;
import com.pelbevik.evrorel.tools.business.models.chat.BeidouMessage;
import com.pelbevik.evrorel.tools.io.db.access.BeidouMessageDB;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import app.util.DelayedRunner;

import java.util.ArrayList;

/**
 * 北斗卡信息发送类。统一发送，便于控制发送间隔
 */
public class BeidouMessageSender {
	
	/**
	 * The message waiting for a launch result or receipt; sendNext starts another send only while
	 * this is null.
	 */
	private volatile BeidouMessage currentMessage;
	/**
	 * Set before the delayed runnable is queued and cleared inside it, so sendNext calls made
	 * during the wait don't queue a second send.
	 */
	private volatile boolean sendPending;//已安排延迟发送，尚未执行

	/**
	 * Only the timeout message is handled: if no receipt or failure arrives within the timeout,
	 * the current message is failed and the queue moves on.
	 */
	public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == MSG_TIMEOUT) {//处理短信发送超时
                markCurrentFailed();
                resetCurrent();
            }
        }
    };
	private static final int MSG_TIMEOUT = 1;
	
	private long coolDownTime;//冷却结束的时间点
	/**
	 * Unsent messages not counting the one in flight; a change is posted together with the
	 * cool-down.
	 */
	private int unsentCount;
	
	private BeidouMessageSender(){
	}
	
	/**
	 * Cancels the timeout even when there is no current message.
	 */
	private void markCurrentFailed(){
	    if(currentMessage != null) {
            currentMessage.msgStatus = 2;//发送失败
            BeidouMessageDB.getInstance().update(currentMessage, true);
        }
        cancelTimeout();
	}
	
	private void markCurrentSent(){
	    if(currentMessage != null) {
    	    currentMessage.msgStatus = 1;//已发送
            currentMessage.utcTime = currentTimeMillis();
    	    BeidouMessageDB.getInstance().update(currentMessage, true);
	    }
        cancelTimeout();
	}
	
	private long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Clearing comes first because sendNext starts a new send only when currentMessage is null.
     */
    private void resetCurrent() {
        currentMessage = null;
        sendNext();
	}
	
    private void cancelTimeout() {
        handler.removeMessages(MSG_TIMEOUT);
    }

    /**
     * Clamped to 0..60000 ms; e.g. an end 90 s ahead gives 60000 and a passed end gives 0, which
     * sendNext uses as the delay before the next send.
     */
    private long getRemainingCoolDown(){
        long remaining = coolDownTime - currentTimeMillis();
        if(remaining < 0) {
            return 0;
        }else if(remaining > 60 * 1000){
            return 60 * 1000;
        }else{
            return remaining;
        }
    }

    private static volatile BeidouMessageSender instance;

    public static BeidouMessageSender getInstance() {
        synchronized (BeidouMessageSender.class) {
            if (instance == null) {
                instance = new BeidouMessageSender();
            }
        }
        return instance;
    }

    private void scheduleTimeout(long delayMS){
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, delayMS);
    }

    /**
     * Each change is logged and broadcast so that listeners can show the countdown.
     */
    private void setCoolDown(long coolDown){
        coolDownTime = coolDown;
        LogUtil.e("设置冷却时间："+ coolDownTime +",差值："+ getRemainingCoolDown());
        postCoolDownChanged();
    }

    public void postCoolDownChanged(){
        EventUtil.post(new EventCoolDownTimeChanged(coolDownTime, unsentCount));
    }

	private DeviceCallbacks.SendMessageCallback sendCallback = new DeviceCallbacks.SendMessageCallback() {
		
		// For FREQ and SUCCESS the cool-down ends seconds*1000 ms from now, e.g. 45 gives 45000
		// ms.
		@Override
		public void onLaunchResult(final RdLaunchResult result, int seconds) {
			String msg = result.str();
            LogUtil.e(msg);
			switch (result) {
                case BLEDISCONNECTED: {
                    msg = "发送失败，与设备的蓝牙连接断开了";
                    break;
                }
                case FAILUNKNOWN: {
                    msg = "发送失败";
                    break;
                }
                case FREQ: {
                    msg = "发送失败，一分钟只可发送一条消息";
                    setCoolDown(currentTimeMillis() + seconds * 1000);
                    break;
                }
                case OUTOFLENGTH: {
                    msg = "发送失败，字数超过最大长度，请减少或者分段发送";
                    break;
                }
                case OVERTIME: {
                    msg = "发送失败，超时请重试";
                    break;
                }
                case NOTACTIVE: {
                    msg = "发送失败，北斗卡未激活";
                    break;
                }
                case RESTRAIN: {
                    msg = RdLaunchResult.RESTRAIN.str();
                    break;
                }
                // On success the message stays current with its timeout armed until onSendCallBack
                // reports delivery.
                case SUCCESS: {
                    msg = "已发送，等待消息回执...";
                    setCoolDown(currentTimeMillis() + seconds * 1000);
				}
                default:
                    break;
			}

            // A failed launch fails the message at once. FREQ keeps the cool-down it just set, so
            // the next send waits; other failures reset it to now, so the next send starts without
            // delay.
            if (result != RdLaunchResult.SUCCESS) {
				markCurrentFailed();
				if (result != RdLaunchResult.FREQ) {
					//非频率限制导致的失败，无需等待冷却
                    setCoolDown(currentTimeMillis());
				}
                resetCurrent();
			}
			EventUtil.post(new EventBeidouSendCallback(0, msg));
		}
		
		/**
		 * 消息回执回调，更新消息发送状态
		 */
		@Override
		public void onSendCallBack(final SendMsgResult result) {
			// A failed delivery also ends the cool-down, so the next queued message goes out right
			// away.
			if (result.getSendResult() == RdDeliverResult.SUCCESS) {
				markCurrentSent();
			} else {
                markCurrentFailed();
                setCoolDown(currentTimeMillis());
			}
            resetCurrent();
            EventUtil.post(new EventBeidouSendCallback(0, result));
		}
	};
	
	public synchronized void sendNext() {
		final ArrayList<BeidouMessage> unsendMsgs = BeidouMessageDB.getInstance().queryUnsendMsgs();
		int count = unsendMsgs.size();
        if(currentMessage == null) {
            if(count > 0 && !sendPending) {
                sendPending = true;
                DelayedRunner.runDelayedOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the list captured when the send was scheduled, so changes to the
                        // database during the delay are not seen.
                        currentMessage = unsendMsgs.get(0);
                        sendPending = false;
                        unsentCount = unsendMsgs.size() - 1;
                        if(currentMessage != null) {
                            //避免一分钟之内发送多条北斗卡消息
                            setCoolDown(currentTimeMillis() + 60 * 1000);
                            //真实发送北斗卡消息
                            BeidouFriendHelper.sendBeidouMessage(currentMessage, sendCallback);
                            // If no failure or receipt arrives within 65 s, handler fails the
                            // message.
                            scheduleTimeout(65 * 1000);
                        }
                    }
                }, getRemainingCoolDown(), false);
            }
        }else{
            // Subtracts the message in flight, e.g. 3 unsent with one current gives an unsentCount
            // of 2.
            count -= 1;
        }

        if(count != unsentCount) {
            unsentCount = count;
            postCoolDownChanged();
        }
    }

	public boolean isCurrentMessage(long msgId) {
		// Matches by id, so a different instance with the same id counts as current.
		return currentMessage != null && currentMessage.id == msgId;
	}

}
