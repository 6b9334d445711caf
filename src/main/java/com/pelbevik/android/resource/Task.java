/*
 * Runs one dispatched message: action asks CommandFactory for a handler matching the header's two
 * command bytes and calls its handle method. If no handler is found, it returns without handling.
 * Exceptions from the factory or the handler pass up to the caller.
 */
package com.pelbevik.android.resource;

import com.pelbevik.android.api.AbstractCommand;
import com.pelbevik.android.api.CmdInterface;
import com.pelbevik.android.api.CommandFactory;

/**
 * 
 * 队列任务处理
 */
public class Task {
	private AbstractCommData commData;
	private long submitTime;
	private long startTime;
	private long finishTime;

	/**
	 * 执行任务
	 */
	public void action() throws Exception {
		startTime = System.currentTimeMillis();
		byte[] cmdCode = this.commData.getHead().getCmdCode();
		// The branch byte is widened to short with its sign, so 0x80 arrives as -128.
		CmdInterface cmdInterface = CommandFactory.create(cmdCode[0], (short) cmdCode[1], commData);
		if (cmdInterface == null) {
			return;
		}
		cmdInterface.handle();
		finishTime = System.currentTimeMillis();
	}
	public void buffNotice(AbstractCommand abs) {
		abs.handle();
	}

	public AbstractCommData getCommData() {
		return commData;
	}

	public long getSubmitTime() {
		return submitTime;
	}

	public void setCommData(AbstractCommData commData) {
		this.commData = commData;
	}

	public void setSubmitTime(long submitTime) {
		this.submitTime = submitTime;
	}
}
